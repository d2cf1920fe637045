// Stand-in for TakePhoto 4 (com.jph.takephoto), not served by any registry here: the image a take
// produced, as a file path.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
