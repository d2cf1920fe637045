// Stand-in for Matisse (com.zhihu.matisse), not served by any registry here: one picked image, as a
// Filter sees it.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    private final Uri uri;

    public Item(Uri uri) {
        this.uri = uri;
    }

    public Uri getContentUri() {
        return uri;
    }
}
