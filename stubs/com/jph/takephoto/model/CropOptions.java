// Stand-in for TakePhoto 4 (com.jph.takephoto), not served by any registry here: the aspect ratio a
// taken image is cropped to (the largest centred part of that shape).
package com.jph.takephoto.model;

public class CropOptions {
    public final int aspectX;
    public final int aspectY;

    private CropOptions(Builder builder) {
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
    }

    public static class Builder {
        private int aspectX = 1;
        private int aspectY = 1;

        public Builder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        /** The crop is always done here, so no crop app is asked either way. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}
