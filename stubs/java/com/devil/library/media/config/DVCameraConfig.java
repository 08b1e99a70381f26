// Stand-in for the devil media selector library: camera capture options (nothing reads them,
// since there is no camera screen).
package com.devil.library.media.config;

import com.devil.library.media.enumtype.DVMediaType;

public class DVCameraConfig {

    private DVCameraConfig() {
    }

    public static class Builder {

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder mediaType(DVMediaType type) {
            return this;
        }

        public Builder maxDuration(int seconds) {
            return this;
        }

        public Builder flashLightEnable(boolean enable) {
            return this;
        }

        public DVCameraConfig build() {
            return new DVCameraConfig();
        }
    }
}
