/*
 * Load callbacks match by LoadData identity, so two loads with equal source keys still count as
 * different.
 */
package modelload;

import com.bumptech.glide.load.data.DataFetcher;

// One load: the key of its source and the fetcher that loads it.
public final class LoadData {
    public final Object sourceKey;
    public final DataFetcher fetcher;

    public LoadData(Object sourceKey, DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
