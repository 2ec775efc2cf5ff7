package engine;

// Told by a SourceGenerator when its load has data, has failed, or must run again to cache its data.
public interface FetcherReadyCallback {
    void onDataFetcherReady(Object sourceKey, Object data, modelload.DataFetcher fetcher, Object dataSource, Object attemptedKey);

    void onDataFetcherFailed(Object attemptedKey, Exception e, modelload.DataFetcher fetcher, Object dataSource);

    void reschedule();
}
