// Stand-in for TakePhoto 4 (com.jph.takephoto), not served by any registry here: the outcome of a
// take; its image is null when the take failed.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
