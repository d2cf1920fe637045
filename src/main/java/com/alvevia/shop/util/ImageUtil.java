package com.alvevia.shop.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.alvevia.shop.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image loading through Glide (placeholder shown while loading and on failure; 0 means none),
 * and the bitmap and file helpers for saving posters and uploading picked photos.
 */
public class ImageUtil {
    /** Corner radius in dp of the rounded loaders when the caller gives none. */
    private static final int ROUND_DP = 8;

    public static void loadImageCrossFade(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, options(placeholder));
    }

    public static void loadImageCirclee(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, options(placeholder).circleCrop());
    }

    /** Cropped to fill the view, with rounded corners. */
    public static void loadImageCrossFadeRound(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, options(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(CommonUtil.dp2px(context, ROUND_DP))));
    }

    /** The whole image, uncropped, with rounded corners. */
    public static void loadImageFullCrossFadeRound(Context context, ImageView imageView, String url, int placeholder) {
        loadImageFullCrossFadeRound(context, imageView, url, ROUND_DP, placeholder);
    }

    public static void loadImageFullCrossFadeRound(Context context, ImageView imageView, String url, int radiusDp, int placeholder) {
        load(context, imageView, url, options(placeholder)
                .transform(new RoundedCorners(Math.max(1, CommonUtil.dp2px(context, radiusDp)))));
    }

    public static void loadLocalImage(Activity activity, ImageView imageView, int resId, int placeholder) {
        load(activity, imageView, resId, options(placeholder));
    }

    public static void loadImageFromUri(Activity activity, ImageView imageView, Uri uri) {
        load(activity, imageView, uri, new RequestOptions());
    }

    private static RequestOptions options(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    private static void load(Context context, ImageView imageView, Object model, RequestOptions options) {
        // Glide refuses a destroyed activity; a late callback has nothing left to show.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(model).apply(options)
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * Writes bitmap as a JPEG under the shared Pictures folder and has the media scanner add it to
     * the gallery; false if it could not be written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }

    /** Draws view as it is laid out; a view not laid out yet is measured at its wanted size. */
    public static Bitmap convertViewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The file behind a picked image: a file Uri's path, the media store's file path of a content
     * Uri, or else a copy of the content in the cache folder. Null if it cannot be read.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = queryPath(context, uri);
        return path != null && new File(path).canRead() ? path : copyToCache(context, uri);
    }

    /** As getRealFilePath; a document Uri of the system picker ends up as a cached copy. */
    public static String getRealFilePath2(Context context, Uri uri) {
        return getRealFilePath(context, uri);
    }

    private static String queryPath(Context context, Uri uri) {
        String column = MediaStore.Images.ImageColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            // no path column: the caller copies the content instead
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_"
                + (uri.getLastPathSegment() == null ? "image" : new File(uri.getLastPathSegment()).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A copy of the image at path in the cache folder, scaled to at most 1280 px a side and saved
     * as a JPEG of quality 80, for upload. The original path if it cannot be decoded.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File file = new File(MyApplication.getMyApplication().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
