/*
 * Runs ImagePickerActivity against a FakeMediaProvider holding three small PNG photos, two under
 * DCIM and one under Pictures. The grid first lists folders with their photo counts; tapping one
 * lists its photos, and tapping a photo picks it, which updates the count label, the selected
 * strip and the photo's mark. Each test launches with a max extra and checks refused picks,
 * removal from the strip, back navigation or the Done rule. Helpers idle the main looper after
 * each action so adapter updates land before the asserts.
 */
package com.EvsaRa.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dreetfc.olaguem.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /**
     * Registered under MediaStore.AUTHORITY so the resolver's media queries reach it; shut down
     * after each test.
     */
    private FakeMediaProvider mediaStore;
    private ImagePickerActivity activity;

    /** Three photos in the media store: two in DCIM, one in Pictures. */
    @Before
    public void insertPhotos() throws Exception {
        mediaStore = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        insertPhoto("DCIM/", "a.png");
        insertPhoto("DCIM/", "b.png");
        insertPhoto("Pictures/", "c.png");
    }

    @After
    public void closeMediaStore() {
        mediaStore.shutdown();
    }

    /**
     * With max 2 the label reads picked over max. The folder grid shows DCIM with 2 and Pictures
     * with 1; tapping DCIM lists its two photos with loaded images, and picking both fills the
     * label, strip, marks and static selection list. Done then finishes with RESULT_OK.
     */
    @Test
    public void pickFlow_foldersThenPhotosThenDoneWithMax() {
        launch(2);
        assertEquals("0/2", text(R.id.txt_count));
        assertEquals(2, grid().getChildCount());
        assertFolder(0, "DCIM", "2");
        assertFolder(1, "Pictures", "1");

        tap(0);
        assertEquals(2, grid().getChildCount());
        ImageView photo = (ImageView) grid().getChildAt(0).findViewById(R.id.photo_image);
        assertNotNull(photo.getDrawable());
        tap(0);
        tap(1);

        assertEquals("2/2", text(R.id.txt_count));
        assertEquals(2, strip().getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.selected_photos_empty).getVisibility());
        assertPicked(0, true);
        assertPicked(1, true);
        assertEquals(2, ImagePickerActivity.mSelectedImages.size());

        click(R.id.layout_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * The first tap opens DCIM and the second picks a.png; the third picks it again and must be
     * refused with a toast, leaving one pick.
     */
    @Test
    public void repeatedPickIsRefused() {
        launch(2);
        tap(0);
        tap(0);
        tap(0);

        assertEquals("This photo is already picked", ShadowToast.getTextOfLatestToast());
        assertEquals("1/2", text(R.id.txt_count));
        assertEquals(1, strip().getAdapter().getItemCount());
    }

    /**
     * With max 1, picking a.png fills the quota, so picking b.png is refused with a toast and gets
     * no mark.
     */
    @Test
    public void pickPastMaxIsRefused() {
        launch(1);
        tap(0);
        tap(0);
        tap(1);

        assertEquals("You can pick only 1 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", text(R.id.txt_count));
        assertPicked(1, false);
    }

    /**
     * The remove button on the strip's only item must undo the pick everywhere: label back to 0/2,
     * an empty strip with its empty view shown, and no mark on the photo.
     */
    @Test
    public void removingFromStripUpdatesCountStripAndGrid() {
        launch(2);
        tap(0);
        tap(0);
        assertPicked(0, true);

        // The click goes to a view inside the strip rather than an id on the activity, so it needs
        // its own idle.
        strip().getChildAt(0).findViewById(R.id.selected_remove).performClick();
        idle();

        assertEquals("0/2", text(R.id.txt_count));
        assertEquals(0, strip().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selected_photos_empty).getVisibility());
        assertPicked(0, false);
    }

    /**
     * Inside a folder, both the toolbar icon and the first back press return to the folder list
     * without finishing; a back press from the folder list finishes.
     */
    @Test
    public void backInsideFolderReturnsToFolders() {
        launch(2);
        tap(1);
        click(R.id.icon_toolbar);
        assertFolder(1, "Pictures", "1");

        tap(1);
        activity.onBackPressed();
        idle();
        assertFolder(1, "Pictures", "1");
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * One pick out of two must make Done refuse with a toast and keep the screen.
     */
    @Test
    public void doneNeedsExactlyMax() {
        launch(2);
        tap(0);
        tap(0);
        click(R.id.layout_done);

        assertEquals("Pick 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private void insertPhoto(String folder, String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        // The inserted row gives the Uri that the photo's byte stream is tied to.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The provider's own file streams need java.io opened to Robolectric, so the photo's bytes
        // are served through the shadow instead.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40 by 30 PNG; its pixels are never checked, only that a drawable gets loaded.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        final byte[] png = out.toByteArray();
        // Each call returns a new stream over the same bytes, since a stream can be read only
        // once.
        shadowOf(resolver).registerInputStreamSupplier(uri, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                return new ByteArrayInputStream(png);
            }
        });
    }

    private void launch(int max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class);
        // The max extra sets how many photos have to be picked.
        intent.putExtra("max", max);
        ActivityController<ImagePickerActivity> controller =
                Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        activity = controller.get();
        // Lets the folder list load and the grid fill before the test reads it.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.gallery_grid);
    }

    private RecyclerView strip() {
        return (RecyclerView) activity.findViewById(R.id.rc_selected_photos);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the grid cell at this position, a folder or a photo. */
    private void tap(int position) {
        GridView grid = grid();
        // Clicks as the user would, with the view and id at that position; the cell must already
        // be laid out, or getChildAt returns null.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        idle();
    }

    /**
     * Checks the folder cell's name and photo count labels.
     */
    private void assertFolder(int position, String name, String count) {
        View cell = grid().getChildAt(position);
        assertEquals(name, ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        assertEquals(count, ((TextView) cell.findViewById(R.id.grid_text_count)).getText().toString());
    }

    /**
     * The pick mark is visible on a picked photo and gone otherwise.
     */
    private void assertPicked(int position, boolean picked) {
        View mark = grid().getChildAt(position).findViewById(R.id.photo_picked);
        assertEquals(picked ? View.VISIBLE : View.GONE, mark.getVisibility());
    }
}
