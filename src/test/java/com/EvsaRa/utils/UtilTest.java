/*
 * Checks Util.cropBitmapTransparency on a 10 by 10 bitmap and ImageUtils.getResampleImageBitmap on
 * a large and an empty file, with native graphics so pixels are real.
 */
package com.EvsaRa.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cropKeepsTheBoundsOfThePixelsThatShow() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is all transparent, so no pixel shows and the same instance comes
        // back.
        assertSame(bitmap, Util.cropBitmapTransparency(bitmap));

        bitmap.setPixel(3, 2, Color.RED);
        bitmap.setPixel(5, 7, Color.BLUE);
        // Shown pixels at (3, 2) and (5, 7) give left 3, right 5, top 2, bottom 7, so 3 by 6, with
        // red at (0, 0) and blue at (5 - 3, 7 - 2) = (2, 5).
        Bitmap cropped = Util.cropBitmapTransparency(bitmap);
        assertEquals(3, cropped.getWidth());
        assertEquals(6, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(2, 5));
    }

    @Test
    public void photosAreSampledDownToTheScreenAndAnUnreadableOneFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        File file = folder.newFile("big.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(screen * 3, screen, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The source is three screen widths wide; the expected width is three quarters of one
        // screen width, for example 240 from 960 on a 320-pixel screen.
        assertEquals(screen * 3 / 4, ImageUtils.getResampleImageBitmap(Uri.fromFile(file), context).getWidth());

        try {
            // A zero-byte file cannot be decoded and must raise IOException.
            ImageUtils.getResampleImageBitmap(Uri.fromFile(folder.newFile("empty.png")), context);
            fail();
        } catch (IOException expected) {
        }
    }
}
