/*
 * Drives SelectGridActivity's three frame grids and checks the chain it starts: a tapped frame
 * opens ImagePickerActivity with a max extra, an OK pick opens CollageActivity with the frame's
 * drawable id, and an OK collage result finishes the screen. The tap helper returns the intent
 * each tap started, read from the shadow.
 */
package com.EvsaRa.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.dreetfc.olaguem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectGridActivityTest {

    /**
     * getNextStartedActivity pops the intent, so each started intent is read once; null means
     * nothing was started.
     */
    private Intent tap(SelectGridActivity activity, int gridId, int position) {
        GridView grid = (GridView) activity.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The grids hold 11, 10 and 10 frames. The second frame of grid_two must ask for 2 photos and,
     * after an OK pick, open the collage with frame pf_2_2; only the collage's OK result finishes
     * this screen.
     */
    @Test
    public void aTappedFrameOpensThePickerAndThenTheCollage() {
        SelectGridActivity activity = Robolectric.setupActivity(SelectGridActivity.class);
        assertEquals(11, ((GridView) activity.findViewById(R.id.grid_one)).getAdapter().getCount());
        assertEquals(10, ((GridView) activity.findViewById(R.id.grid_two)).getAdapter().getCount());
        assertEquals(10, ((GridView) activity.findViewById(R.id.grid_three)).getAdapter().getCount());

        Intent picker = tap(activity, R.id.grid_two, 1);
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("max", 0));

        // receiveResult delivers the result as if the picker had returned it, with no data intent.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(R.drawable.pf_2_2, collage.getIntExtra("selectedFrame", 0));
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(collage, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachGridAsksForItsNumberOfPhotos() {
        SelectGridActivity activity = Robolectric.setupActivity(SelectGridActivity.class);
        // The last frame of grid_one asks for 1 photo and the first of grid_three for 3.
        assertEquals(1, tap(activity, R.id.grid_one, 10).getIntExtra("max", 0));
        assertEquals(3, tap(activity, R.id.grid_three, 0).getIntExtra("max", 0));
    }

    /**
     * A cancelled pick must start nothing and keep the screen; the toolbar icon then finishes it.
     */
    @Test
    public void aCancelledPickKeepsTheScreenAndTheToolbarIconClosesIt() {
        SelectGridActivity activity = Robolectric.setupActivity(SelectGridActivity.class);
        Intent picker = tap(activity, R.id.grid_one, 0);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.icon_toolbar).performClick();
        assertTrue(activity.isFinishing());
    }
}
