/*
 * Bucket node whose key is fixed at construction, while values, prev and next are set by the list
 * that holds it; values starts null.
 */
package bitmappool;

import java.util.ArrayList;

// A bucket of values under one key, linked into a circular list; a new entry links to itself.
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry prev = this;
    public LinkedEntry next = this;

    public LinkedEntry(Object key) {
        this.key = key;
    }
}
