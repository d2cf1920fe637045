// Stand-in for TransformersLayout (com.zaaach.transformerslayout), not served by any registry here:
// the grid of one page, lines rows of spanCount items.
package com.zaaach.transformerslayout;

public class TransformersOptions {
    final int lines;
    final int spanCount;

    private TransformersOptions(Builder builder) {
        lines = builder.lines;
        spanCount = builder.spanCount;
    }

    public static class Builder {
        private int lines = 2;
        private int spanCount = 5;

        public Builder lines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public TransformersOptions build() {
            return new TransformersOptions(this);
        }
    }
}
