package com.EvsaRa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads picked photos.
 */
public class ImageUtils {

    /**
     * Decodes the photo through the ContentResolver, sampled down to no larger than the screen's
     * width on either side.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context) throws IOException {
        return getResampleImageBitmap(uri, context, context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Decodes the photo through the ContentResolver, sampled down by powers of two until neither
     * side is larger than maxSize.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, context, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxSize
                || options.outHeight / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(uri, context, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        return bitmap;
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
