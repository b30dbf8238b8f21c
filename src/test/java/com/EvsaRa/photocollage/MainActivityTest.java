/*
 * Checks that MainActivity records the screen size in its static width, height and ratio fields
 * and that its start button opens SelectGridActivity.
 */
package com.EvsaRa.photocollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

    @Test
    public void startRecordsTheScreenAndStartOpensTheFrameScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // xxhdpi means 3 pixels per dp, so 360 by 640 dp gives 1080 by 1920 pixels and a ratio of
        // 1080 / 1920 = 0.5625.
        assertEquals(1080, MainActivity.width);
        assertEquals(1920, MainActivity.height);
        assertEquals(0.5625f, MainActivity.ratio, 1e-6);

        activity.findViewById(R.id.start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectGridActivity.class.getName(), next.getComponent().getClassName());
    }
}
