// Stand-in for the image-loading library's data callback (the library isn't usable here): told when a load has
// its data or has failed.
package com.bumptech.glide.load.data;

public interface u9004 {
    // The data is ready; it may be null.
    void 怅(Object data);

    // The load failed.
    void 怆(Exception e);
}
