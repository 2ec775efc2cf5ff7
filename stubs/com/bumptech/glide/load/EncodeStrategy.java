// Stand-in for the image-loading library's encode strategy (the library isn't usable here): what an encoder writes.
package com.bumptech.glide.load;

public enum EncodeStrategy {
    SOURCE,
    TRANSFORMED,
    NONE
}
