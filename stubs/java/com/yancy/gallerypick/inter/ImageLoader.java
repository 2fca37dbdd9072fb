// Replaces GalleryPick's ImageLoader: the type of the loader the picker is given (the stand-in picker draws no images, so it calls none of it).
package com.yancy.gallerypick.inter;

/**
 * GalleryPick's ImageLoader declares displayImage and clearMemoryCache; this one is empty.
 */
public interface ImageLoader {
}
