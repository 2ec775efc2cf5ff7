/*
 * Receives the outcome of a source load. In the load test, a failure reports the original key, and
 * readiness passes both the source key and the original key.
 */
package engine;

import com.bumptech.glide.load.data.DataFetcher;

// Told by a SourceGenerator when its load has data, has failed, or must run again to cache its data.
public interface FetcherReadyCallback {
    void onDataFetcherReady(Object sourceKey, Object data, DataFetcher fetcher, Object dataSource, Object attemptedKey);

    void onDataFetcherFailed(Object attemptedKey, Exception e, DataFetcher fetcher, Object dataSource);

    void reschedule();
}
