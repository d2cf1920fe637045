// Stand-in for TakePhoto 4 (com.jph.takephoto), not served by any registry here: a taken image is
// scaled to at most maxPixel on its longer side and saved as JPEG of at most maxSize bytes.
package com.jph.takephoto.compress;

public class CompressConfig {
    public final int maxSize;
    public final int maxPixel;

    private CompressConfig(Builder builder) {
        maxSize = builder.maxSize;
        maxPixel = builder.maxPixel;
    }

    public static class Builder {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
