/*
 * Drives CollageActivity under Robolectric with native graphics, feeding it solid-colour PNG
 * photos through the static ImagePickerActivity.mSelectedImages list and a frame drawable id in
 * the intent. Each test opens the screen with open, lets queued work finish with settle, then acts
 * through clicks or hand-built touch events and reads back the bitmaps the photo views show.
 * colorAt maps a point of the frame square to a pixel of one cell's bitmap using
 * MainActivity.width, so startApp has to run MainActivity first. Tests that never call
 * skipTutorial run with the first-use walk-through, which blocks two-finger gestures and adds its
 * own pages.
 */
package com.EvsaRa.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dreetfc.olaguem.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Native graphics mode draws real pixels into bitmaps, so getPixel returns what the collage drew
 * rather than a blank.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {
    /**
     * Holds the generated photo files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced by every open call, so the helpers always read views from the screen opened last.
     */
    private CollageActivity activity;

    @Before
    public void startApp() {
        // Launching MainActivity fills the static MainActivity.width that colorAt and the save
        // test scale by, as MainActivityTest checks.
        Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Marks the tutorial as done in the collage preferences before the screen opens; commit writes
     * at once, so the flag is in place when open builds the activity.
     */
    private void skipTutorial() {
        RuntimeEnvironment.getApplication().getSharedPreferences("collage", 0).edit()
                .putBoolean("tutorial_done", true).commit();
    }

    /**
     * Writes a 200 by 300 PNG filled with one colour to a fresh temporary file and returns its
     * file Uri; the 200 and 300 come back in the Original-mode checks.
     */
    private Uri photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void open(int frame, int... colors) throws Exception {
        // The picker's list is static and outlives each screen, so it is replaced before every
        // open; passing no colours leaves it empty.
        ImagePickerActivity.mSelectedImages = new ArrayList<>();
        for (int color : colors) {
            ImagePickerActivity.mSelectedImages.add(photo(color));
        }
        // The frame's drawable id travels in the selectedFrame extra; setup takes the activity
        // through create, start and resume.
        ActivityController<CollageActivity> controller = Robolectric.buildActivity(CollageActivity.class,
                new Intent().putExtra("selectedFrame", frame)).setup();
        activity = controller.get();
        settle();
    }

    /**
     * Runs the main looper 50 times with 20 ms pauses, about one second in all, so results that
     * other threads post back are handled before the test reads the views.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Throws ClassCastException if the view holds anything but a BitmapDrawable.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The colour that img shows at the point (x, y) of the 1080-unit frame square. */
    private int colorAt(int img, double x, double y) {
        ImageView view = (ImageView) activity.findViewById(img);
        int[] cell = new int[2];
        int[] square = new int[2];
        // Both locations are in window coordinates, so their difference is the cell's offset
        // inside the collage square.
        view.getLocationInWindow(cell);
        activity.findViewById(R.id.collage).getLocationInWindow(square);
        // Example: on a screen 540 pixels wide the scale is 0.5, so frame point (620, 400) lands
        // at (310, 200) in the square and is then shifted by the cell's offset into the cell's
        // bitmap.
        double scale = MainActivity.width / 1080.0;
        return shown(img).getPixel((int) (x * scale) - (cell[0] - square[0]), (int) (y * scale) - (cell[1] - square[1]));
    }

    /**
     * For frames with one, two and three slots, each photo's colour must show at a point inside
     * its slot, and a point outside that slot must stay transparent in the cell's bitmap.
     */
    @Test
    public void eachPhotoIsWarpedIntoItsSlotOfTheFrame() throws Exception {
        skipTutorial();
        open(R.drawable.pf_1_7, Color.RED);
        assertEquals(Color.RED, colorAt(R.id.img1, 620, 400));
        assertEquals(Color.TRANSPARENT, colorAt(R.id.img1, 100, 100));

        open(R.drawable.pf_2_1, Color.RED, Color.GREEN);
        assertEquals(Color.RED, colorAt(R.id.img1, 255, 523));
        assertEquals(Color.GREEN, colorAt(R.id.img2, 670, 560));
        assertEquals(Color.TRANSPARENT, colorAt(R.id.img2, 1000, 1000));

        open(R.drawable.pf_3_3, Color.RED, Color.GREEN, Color.BLUE);
        assertEquals(Color.RED, colorAt(R.id.img1, 277, 176));
        assertEquals(Color.GREEN, colorAt(R.id.img2, 712, 403));
        assertEquals(Color.BLUE, colorAt(R.id.img3, 628, 865));
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Builds a touch event with one pointer per x, y pair, pointer ids counting up from 0; for
     * example four floats give two pointers with ids 0 and 1.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, meta and button state are 0, x and y precision are 1, and
        // device id, edge flags, source and flags are 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Presses one finger at (10, 10), moves it by dx, dy and lifts it there.
     */
    private static void drag(View view, float dx, float dy) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10 + dx, 10 + dy));
    }

    /**
     * Perspective must change the first cell's bitmap size while keeping the photo's red at its
     * centre; Original must show the second photo at its 200 by 300 file size; Fit must restore
     * the first width and the same frame points as the warped start.
     */
    @Test
    public void perspectiveAndOriginalChangeTheCellsAndFitBringsTheWarpBack() throws Exception {
        skipTutorial();
        open(R.drawable.pf_2_1, Color.RED, Color.GREEN);
        Bitmap fitted = shown(R.id.img1);

        click(R.id.perspective);
        Bitmap perspective = shown(R.id.img1);
        assertNotEquals(fitted.getWidth(), perspective.getWidth());
        assertEquals(Color.RED, perspective.getPixel(perspective.getWidth() / 2, perspective.getHeight() / 2));

        click(R.id.original);
        assertEquals(200, shown(R.id.img2).getWidth());
        assertEquals(300, shown(R.id.img2).getHeight());

        click(R.id.fit);
        assertEquals(fitted.getWidth(), shown(R.id.img1).getWidth());
        assertEquals(Color.RED, colorAt(R.id.img1, 255, 523));
        assertEquals(Color.GREEN, colorAt(R.id.img2, 670, 560));
    }

    /**
     * The drag expects the photo to end exactly at the finger's offset, 30 and 50. Two fingers 100
     * apart spreading to 200 on one line give scale 2 and no turn; then a new second-finger down
     * at (200, 100) swung to (100, 200) around the still first finger keeps the distance at 100
     * but turns 90 degrees, so scale stays 2 and X stays 30.
     */
    @Test
    public void aDragMovesAPhotoAndTwoFingersScaleAndTurnIt() throws Exception {
        skipTutorial();
        open(R.drawable.pf_1_7, Color.RED);
        View photo = activity.findViewById(R.id.img1);
        drag(photo, 30, 50);
        assertEquals(30, photo.getX(), 0.01);
        assertEquals(50, photo.getY(), 0.01);

        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // Pointer index 1 is put in the action's index bits, marking the second pointer as the one
        // that went down.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(0, photo.getRotation(), 0.01);
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 100, 200));
        assertEquals(90, photo.getRotation(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(30, photo.getX(), 0.01);
    }

    /**
     * Without skipTutorial, moving the second finger from (200, 100) to (100, 300) doubles the
     * spread and turns it 90 degrees, yet the photo must keep scale 1 and rotation 0.
     */
    @Test
    public void duringTheTutorialTwoFingersNeitherScaleNorTurnAPhoto() throws Exception {
        open(R.drawable.pf_1_7, Color.RED);
        View photo = activity.findViewById(R.id.img1);
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        assertEquals(1, photo.getScaleX(), 0.01);
        assertEquals(0, photo.getRotation(), 0.01);
    }

    /**
     * Effect button 1 must turn the green photo into an opaque colour with red above 100 while the
     * point outside the slot stays transparent; the same tinted colour must then appear in
     * Original and Perspective mode, and button 0 must bring plain green back.
     */
    @Test
    public void anEffectTintsThePhotosInEveryModeAndNoneTakesItAway() throws Exception {
        skipTutorial();
        open(R.drawable.pf_1_7, Color.GREEN);
        ViewGroup effects = (ViewGroup) activity.findViewById(R.id.effects);
        effects.getChildAt(1).performClick();
        int tinted = colorAt(R.id.img1, 620, 400);
        assertNotEquals(Color.GREEN, tinted);
        assertEquals(255, Color.alpha(tinted));
        assertTrue(Color.red(tinted) > 100);
        assertEquals(Color.TRANSPARENT, colorAt(R.id.img1, 100, 100));

        click(R.id.original);
        // Pixel (100, 150) is the centre of the 200 by 300 photo shown at file size.
        assertEquals(tinted, shown(R.id.img1).getPixel(100, 150));
        click(R.id.perspective);
        Bitmap perspective = shown(R.id.img1);
        assertEquals(tinted, perspective.getPixel(perspective.getWidth() / 2, perspective.getHeight() / 2));

        effects.getChildAt(0).performClick();
        perspective = shown(R.id.img1);
        assertEquals(Color.GREEN, perspective.getPixel(perspective.getWidth() / 2, perspective.getHeight() / 2));
    }

    /**
     * Presses and lifts at one point with no move between, a tap rather than a drag.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
    }

    /**
     * False when the id is absent from the layout as well as when the view or a parent is hidden.
     */
    private boolean shows(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Runs without skipTutorial: btn_nxt leads to btn_normal, and each mode button followed by a
     * tap on the photo reveals the next one, btn_perpective then btn_fit. After the last tap page2
     * is gone, and a second open shows no page1, so the walk-through runs once.
     */
    @Test
    public void theFirstCollageWalksThroughTheThreeModesOnce() throws Exception {
        open(R.drawable.pf_1_7, Color.RED);
        View photo = activity.findViewById(R.id.img1);
        click(R.id.btn_nxt);
        assertTrue(shows(R.id.btn_normal));

        click(R.id.btn_normal);
        assertEquals(200, shown(R.id.img1).getWidth());
        tap(photo);
        assertTrue(shows(R.id.btn_perpective));
        assertFalse(shows(R.id.btn_normal));

        click(R.id.btn_perpective);
        // Perspective mode must give the bitmap a width other than the photo's 200.
        assertNotEquals(200, shown(R.id.img1).getWidth());
        tap(photo);
        assertTrue(shows(R.id.btn_fit));

        click(R.id.btn_fit);
        // Fit must size the bitmap to the width of the lay1 cell.
        assertEquals(activity.findViewById(R.id.lay1).getWidth(), shown(R.id.img1).getWidth());
        tap(photo);
        // Gives the tutorial time to take itself down before its page is looked for.
        settle();
        assertNull(activity.findViewById(R.id.page2));

        open(R.drawable.pf_1_7, Color.RED);
        assertNull(activity.findViewById(R.id.page1));
    }

    /**
     * For each of the first three font pages, opening text entry, typing Hi and the page number
     * and tapping font 1 must add a text view as the collage's last child with that text and a
     * non-default typeface. The last one is then dragged to (40, 60), and the saved image must
     * hold more than 20 near-white pixels inside the text's box there.
     */
    @Test
    public void typedTextGoesOverTheCollageInTheFontOfEachPageAndIntoTheSavedImage() throws Exception {
        skipTutorial();
        open(R.drawable.pf_1_7, Color.RED);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.font_pager);
        ViewGroup collage = (ViewGroup) activity.findViewById(R.id.collage);
        for (int page = 0; page < 3; page++) {
            click(R.id.text_button);
            ((EditText) activity.findViewById(R.id.text_input)).setText("Hi " + page);
            pager.setCurrentItem(page, false);
            settle();
            // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives the
            // page fragments it adds, which is how the page's font grid is reached.
            GridView grid = (GridView) activity.getFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + page).getView().findViewById(R.id.grid);
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            // The newest text view is expected as the collage's last child.
            TextView text = (TextView) collage.getChildAt(collage.getChildCount() - 1);
            assertEquals("Hi " + page, text.getText().toString());
            assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        }
        settle();
        TextView text = (TextView) collage.getChildAt(collage.getChildCount() - 1);
        drag(text, 40, 60);
        assertEquals(40, text.getX(), 0.01);
        settle();

        click(R.id.save);
        Bitmap saved = savedImage();
        int white = 0;
        // Scans the box the text covers after the drag, from (40, 60) across its width and height,
        // counting pixels whose three channels all exceed 220.
        for (int x = 40; x < 40 + text.getWidth(); x++) {
            for (int y = 60; y < 60 + text.getHeight(); y++) {
                int pixel = saved.getPixel(x, y);
                if (Color.red(pixel) > 220 && Color.green(pixel) > 220 && Color.blue(pixel) > 220) {
                    white++;
                }
            }
        }
        assertTrue(white > 20);
    }

    /**
     * Expects exactly one file in the app-named folder under the public Pictures directory and
     * decodes it; listFiles gives null if the folder was never made, which fails here with
     * NullPointerException.
     */
    private Bitmap savedImage() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name)).listFiles();
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    /**
     * The saved image must be a square MainActivity.width on a side and show the first photo's red
     * at frame point (255, 523) within small tolerances, and the screen must finish with
     * RESULT_OK.
     */
    @Test
    public void saveWritesTheCollageIntoThePicturesFolderAndReturnsOk() throws Exception {
        skipTutorial();
        open(R.drawable.pf_2_1, Color.RED, Color.GREEN);
        click(R.id.save);
        Bitmap saved = savedImage();
        assertEquals(MainActivity.width, saved.getWidth());
        assertEquals(MainActivity.width, saved.getHeight());
        double scale = MainActivity.width / 1080.0;
        int pixel = saved.getPixel((int) (255 * scale), (int) (523 * scale));
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * The toolbar icon must finish the screen with RESULT_CANCELED.
     */
    @Test
    public void backLeavesTheCollageWithNoResult() throws Exception {
        skipTutorial();
        open(R.drawable.pf_1_7, Color.RED);
        click(R.id.icon_toolbar);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * Opening with no photos, and opening frame pf_3_1 with two, must each finish the screen at
     * once.
     */
    @Test
    public void aFrameWithNoCollageClosesTheScreen() throws Exception {
        open(R.drawable.pf_1_7);
        assertTrue(activity.isFinishing());
        open(R.drawable.pf_3_1, Color.RED, Color.GREEN);
        assertTrue(activity.isFinishing());
    }
}
