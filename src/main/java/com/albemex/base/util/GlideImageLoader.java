package com.albemex.base.util;

import com.yancy.gallerypick.inter.ImageLoader;

/**
 * The photo picker's image loader. The picker here shows no images, so it asks nothing of it.
 */
public class GlideImageLoader implements ImageLoader {
}
