package com.alvevia.shop.ui;

import com.previewlibrary.GPreviewActivity;

/**
 * Full-screen preview of goods, post and store images, started through
 * GPreviewBuilder.from(..).to(ImageLookActivity.class).
 */
public class ImageLookActivity extends GPreviewActivity {
}
