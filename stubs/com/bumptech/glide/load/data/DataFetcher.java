// Stand-in for the image-loading library's data fetcher (the library isn't usable here): it loads data from a data
// source, and tells its callback when the data is ready or the load has failed.
package com.bumptech.glide.load.data;

/**
 * Unlike Glide, getDataSource returns Object, not DataSource.
 */
public interface DataFetcher {
    // The data source this fetcher loads from.
    Object getDataSource();

    interface DataCallback {
        // The data is ready; it may be null.
        void onDataReady(Object data);

        // The load failed.
        void onLoadFailed(Exception e);
    }
}
