package com.EvsaRa.adapter;

import com.dreetfc.olaguem.R;

/**
 * The frames of the three grids. Res holds the frame drawables that go on to the collage; Img
 * what the grid shows for them, in the same order.
 */
public class GridsData {
    public static int[] gridOneRes = {R.drawable.pf_1_1, R.drawable.pf_1_2, R.drawable.pf_1_3,
            R.drawable.pf_1_4, R.drawable.pf_1_5, R.drawable.pf_1_6, R.drawable.pf_1_7,
            R.drawable.pf_1_8, R.drawable.pf_1_9, R.drawable.pf_1_10, R.drawable.pf_1_11};
    public static int[] gridOneImg = gridOneRes;

    public static int[] gridTwoRes = {R.drawable.pf_2_1, R.drawable.pf_2_2, R.drawable.pf_2_3,
            R.drawable.pf_2_4, R.drawable.pf_2_5, R.drawable.pf_2_6, R.drawable.pf_2_7,
            R.drawable.pf_2_8, R.drawable.pf_2_9, R.drawable.pf_2_10};
    public static int[] gridTwoImg = gridTwoRes;

    public static int[] gridThreeRes = {R.drawable.pf_3_1, R.drawable.pf_3_2, R.drawable.pf_3_3,
            R.drawable.pf_3_4, R.drawable.pf_3_5, R.drawable.pf_3_6, R.drawable.pf_3_7,
            R.drawable.pf_3_8, R.drawable.pf_3_9, R.drawable.pf_3_10};
    public static int[] gridThreeImg = gridThreeRes;
}
