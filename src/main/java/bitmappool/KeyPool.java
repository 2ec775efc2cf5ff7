/*
 * Key pool whose create() makes AttributeKeys that offer themselves back to this pool.
 */
package bitmappool;

public final class KeyPool extends BaseKeyPool {
    public final int kind;

    public KeyPool(int kind) {
        this.kind = kind;
    }

    @Override
    protected Poolable create() {
        return new AttributeKey(this);
    }
}
