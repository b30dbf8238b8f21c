/*
 * Chooses the collage fragment from how many images are selected: one gives CollageOne, two
 * CollageTwo, three CollageThree, and any other count a plain empty Fragment. Each collage gets
 * the frame drawable id. For two or three images, that id also selects the LayoutType through a
 * switch, and an id the switch doesn't list yields null instead of a fragment. For example, two
 * images with pf_2_7 give a CollageTwo with layout HR46.
 */
package com.EvsaRa.fragment;

import android.app.Fragment;

import com.EvsaRa.photocollage.ImagePickerActivity;
import com.dreetfc.olaguem.R;

public class FragmentManager {
    public static Fragment getFragment(int frameId){
        int collType = ImagePickerActivity.mSelectedImages.size();
        // With zero images or four or more, a bare Fragment is returned, which shows nothing of
        // the collage.
        return collType == 1? generateFragmentOne(frameId):collType==2 ?generateFragmentTwo(frameId):collType==3?generateFragmentThree(frameId):new Fragment();
    }

    /**
     * Single-image collages get only the frame id; no layout type is set.
     */
    private static Fragment generateFragmentOne(int frameId){
        CollageOne collageOne = new CollageOne();
        collageOne.setFrameId(frameId);
        return collageOne;
    }

    private static Fragment generateFragmentTwo(int frameId){
        CollageTwo collageTwo = new CollageTwo();
        collageTwo.setFrameId(frameId);
        // Each two-image frame drawable maps to exactly one layout. CollageTwo then uses that
        // layout to choose its XML.
        switch (frameId){
            case R.drawable.pf_2_1:
                collageTwo.setLayoutType(LayoutType.H55);
                break;
            case R.drawable.pf_2_2:
                collageTwo.setLayoutType(LayoutType.H73);
                break;
            case R.drawable.pf_2_3:
                collageTwo.setLayoutType(LayoutType.H45);
                break;
            case R.drawable.pf_2_4:
                collageTwo.setLayoutType(LayoutType.H37);
                break;
            case R.drawable.pf_2_5:
                collageTwo.setLayoutType(LayoutType.H54);
                break;
            case R.drawable.pf_2_6:
                collageTwo.setLayoutType(LayoutType.H72);
                break;
            case R.drawable.pf_2_7:
                collageTwo.setLayoutType(LayoutType.HR46);
                break;
            case R.drawable.pf_2_8:
                collageTwo.setLayoutType(LayoutType.H52);
                break;
            case R.drawable.pf_2_9:
                collageTwo.setLayoutType(LayoutType.H53);
                break;
            case R.drawable.pf_2_10:
                collageTwo.setLayoutType(LayoutType.H63);
                break;
            default:
                // An unknown frame id returns null, so the caller has to cope with a null
                // fragment.
                collageTwo=null;
        }
        return collageTwo;
    }

    private static Fragment generateFragmentThree(int frameId){
        CollageThree collageThree = new CollageThree();
        collageThree.setFrameId(frameId);
        // Each three-image frame drawable maps to exactly one layout, in the same pattern as the
        // two-image case.
        switch (frameId){
            case R.drawable.pf_3_1:
                collageThree.setLayoutType(LayoutType.H324);
                break;
            case R.drawable.pf_3_2:
                collageThree.setLayoutType(LayoutType.H423);
                break;
            case R.drawable.pf_3_3:
                collageThree.setLayoutType(LayoutType.H234);
                break;
            case R.drawable.pf_3_4:
                collageThree.setLayoutType(LayoutType.H334);
                break;
            case R.drawable.pf_3_5:
                collageThree.setLayoutType(LayoutType.H225);
                break;
            case R.drawable.pf_3_6:
                collageThree.setLayoutType(LayoutType.H343);
                break;
            case R.drawable.pf_3_7:
                collageThree.setLayoutType(LayoutType.H333);
                break;
            case R.drawable.pf_3_8:
                collageThree.setLayoutType(LayoutType.V5H64);
                break;
            case R.drawable.pf_3_9:
                collageThree.setLayoutType(LayoutType.H64V4);
                break;
            case R.drawable.pf_3_10:
                collageThree.setLayoutType(LayoutType.H531);
                break;
            default:
                // An unknown three-image frame id also returns null rather than a fragment.
                collageThree=null;
        }
        return collageThree;
    }
}
