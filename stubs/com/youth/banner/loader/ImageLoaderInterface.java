// Stand-in for Banner 1.4 (com.youth.banner), not served by any registry here: makes the view of a
// page and draws one image (whatever setImages held: a URL, a resource id, a Uri) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
