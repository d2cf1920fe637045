// Stand-in for the image preview library com.previewlibrary, not served by any registry here: one
// image of a preview, by its URL.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
