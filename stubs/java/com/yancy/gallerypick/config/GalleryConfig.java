// Replaces GalleryPick's GalleryConfig: the picker's settings, made by its Builder (only the result callback matters to the stand-in picker).
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.List;

/**
 * Every Builder setter except iHandlerCallBack ignores its arguments and returns the builder, so
 * the built config carries only the callback. GalleryPick's own builder stores each setting for
 * its picker.
 */
public class GalleryConfig {
    IHandlerCallBack iHandlerCallBack;

    public static class Builder {
        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) {
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            config.iHandlerCallBack = callBack;
            return this;
        }

        public Builder provider(String provider) {
            return this;
        }

        public Builder pathList(List<String> pathList) {
            return this;
        }

        public Builder filePath(String filePath) {
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            return this;
        }

        public Builder maxSize(int maxSize) {
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            return this;
        }

        public Builder isOpenCamera(boolean isOpenCamera) {
            return this;
        }

        public Builder crop(boolean crop) {
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
