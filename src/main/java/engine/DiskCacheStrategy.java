/*
 * Says whether data from the given data source should be written to the cache.
 */
package engine;

public interface DiskCacheStrategy {
    boolean isDataCacheable(Object dataSource);
}
