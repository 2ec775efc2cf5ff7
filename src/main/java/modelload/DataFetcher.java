package modelload;

public interface DataFetcher {
    // The data source this fetcher loads from.
    Object 怄();
}
