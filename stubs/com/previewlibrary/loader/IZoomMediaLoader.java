// Stand-in for the image preview library com.previewlibrary, not served by any registry here: the
// app's image loader, which draws one preview image (by URL) into a full-screen ImageView.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
