// Stand-in for the devil media selector library: grid picker options (nothing reads them, since
// there is no picker screen).
package com.devil.library.media.config;

import com.devil.library.media.enumtype.DVMediaType;

public class DVListConfig {

    private DVListConfig() {
    }

    public static class Builder {

        public Builder listSpanCount(int count) {
            return this;
        }

        public Builder sureBtnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder mediaType(DVMediaType type) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder quickLoadVideoThumb(boolean quick) {
            return this;
        }

        public Builder hasPreview(boolean hasPreview) {
            return this;
        }

        public DVListConfig build() {
            return new DVListConfig();
        }
    }
}
