// Stand-in for TakePhoto 4 (com.jph.takephoto), not served by any registry here: picks an image
// from the system's gallery or takes one with the camera app, crops it to the CropOptions' aspect
// ratio (the largest centred part), scales and compresses it by the CompressConfig, writes it as
// JPEG to the given file Uri and reports that file to takeSuccess; a cancelled request goes to
// takeCancel, an unreadable image to takeFail.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TakePhoto {
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAMERA = 1002;

    private final TakePhotoActivity activity;
    private CompressConfig compressConfig;
    private File outFile;
    private File cameraFile;
    private CropOptions cropOptions;

    TakePhoto(TakePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * showCompressDialog is ignored here, so no progress dialog shows while the image is
     * compressed, unlike TakePhoto, which shows one when it is true.
     */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
        cameraFile = new File(outFile.getParentFile(), "camera_" + outFile.getName());
        Uri cameraUri;
        try {
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        } catch (IllegalArgumentException e) {
            activity.takeFail(new TResult(null), e.getMessage());
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
            return;
        }
        try {
            Bitmap bitmap = requestCode == REQUEST_GALLERY ? decode(data.getData()) : decode(Uri.fromFile(cameraFile));
            if (bitmap == null) {
                activity.takeFail(new TResult(null), "图片读取失败");
                return;
            }
            // The crop runs here with no screen and keeps the largest centred part of the aspect
            // ratio, whereas TakePhoto opens a crop screen (the system's or its own) where the
            // user frames the image.
            save(crop(bitmap));
            activity.takeSuccess(new TResult(new TImage(outFile.getPath())));
        } catch (IOException e) {
            activity.takeFail(new TResult(null), e.getMessage());
        }
    }

    private InputStream open(Uri uri) throws IOException {
        return activity.getContentResolver().openInputStream(uri);
    }

    /** Decodes the image, halving it while its shorter side (which any crop keeps) stays at least maxPixel. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int shorter = Math.min(bounds.outWidth, bounds.outHeight);
        while (compressConfig != null && shorter / (options.inSampleSize * 2) >= compressConfig.maxPixel) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = open(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private Bitmap crop(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = h;
        if ((long) w * cropOptions.aspectY > (long) h * cropOptions.aspectX) {
            cw = (int) ((long) h * cropOptions.aspectX / cropOptions.aspectY);
        } else {
            ch = (int) ((long) w * cropOptions.aspectY / cropOptions.aspectX);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        int longer = Math.max(cropped.getWidth(), cropped.getHeight());
        if (compressConfig != null && longer > compressConfig.maxPixel) {
            float scale = compressConfig.maxPixel / (float) longer;
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        return cropped;
    }

    /** Writes the JPEG, lowering its quality until it fits maxSize. */
    private void save(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (compressConfig != null && out.size() > compressConfig.maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        outFile.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(outFile)) {
            out.writeTo(file);
        }
    }
}
