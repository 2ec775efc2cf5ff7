/*
 * Per-source load state shared with the load callbacks: the cache strategy via helper, the
 * callback to notify, and the key reported back on failure and readiness.
 */
package engine;

import modelload.LoadData;

// Loads data from its source; loadData is the load it is waiting on, and dataToCache holds data kept for caching.
public final class SourceGenerator {
    public final DecodeHelper helper;
    public final FetcherReadyCallback callback;
    public final Object originalKey;
    /**
     * volatile so a callback on another thread compares against the most recently assigned load.
     * Callbacks for any other LoadData are ignored, even one with an equal source key.
     */
    public volatile LoadData loadData;
    public Object dataToCache;

    public SourceGenerator(DecodeHelper helper, FetcherReadyCallback callback, Object originalKey) {
        this.helper = helper;
        this.callback = callback;
        this.originalKey = originalKey;
    }
}
