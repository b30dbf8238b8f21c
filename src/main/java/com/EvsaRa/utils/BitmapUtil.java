/*
 * Warps one, two or three photos into four-cornered slots of a frame by drawing each bitmap
 * through a 4x4 Canvas bitmap mesh. get3DBitmap, get3DBitmapTwo and get3DBitmapThree pick a
 * hard-coded table of four corner points per slot by frame resource id. They scale each point from
 * the 1080-wide reference to MainActivity.width and MainActivity.height, and shift the points of
 * later slots by the widths or heights of earlier layers. Each slot then goes to getFittedBitmap,
 * which places the quad inside an output bitmap of a given size, or to getPerspectiveBitmap, which
 * keeps only the edge angles and rebuilds the quad at the photo's own size. Both paths stretch the
 * photo with getScaledBitmap and subdivide the corners with getMeshVerts5x5 before calling
 * drawBitmapMesh.
 */
package com.EvsaRa.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.EvsaRa.photocollage.MainActivity;
import com.dreetfc.olaguem.R;

/**
 * All state is static and is rewritten at the start of, or during, each public call. For calls
 * made one after another, the result therefore depends only on the arguments and on
 * MainActivity.ratio, width and height as read during that call.
 */
public class BitmapUtil {

    // Reference frame size the vertex coordinates below are given in
    private static  int sw = 1080;
    /**
     * Recomputed from MainActivity.ratio at the top of each public method, so this initial value
     * is replaced before any vertex is scaled.
     */
    private static  int sh = 1920;
    /**
     * Eight corner coordinates of the slot being drawn, as x,y pairs in the order top-left,
     * top-right, bottom-left, bottom-right of the placed photo. A fresh array is assigned for
     * every layer and handed straight to the drawing helper, so no layer reuses another layer's
     * corners.
     */
    private static float[] mVerts1;
    /**
     * Result array of get3DBitmapTwo and get3DBitmapThree. Each of those calls allocates a new
     * array, so an array returned earlier keeps its bitmaps when the next call runs.
     */
    private static Bitmap[] bitArr;
    /**
     * Warps a single photo into the slot of the one-photo frame frameId. With isFitted the result
     * is a width x height bitmap with the photo drawn inside the scaled slot. Otherwise the result
     * is sized from the photo and the slot's edge angles, and the slot's position plays no part.
     * An id that matches no case leaves bitTemp at null, and null is returned.
     */
    public static Bitmap get3DBitmap(int frameId, Bitmap bit, int width, int height, boolean isFitted) {
        // Derives the reference height from the screen aspect ratio so y coordinates are divided
        // by a matching reference. A ratio of 0.75 gives 1080 / 0.75 = 1440, and a quotient with a
        // fraction is truncated by the int cast.
        sh = (int)(sw / MainActivity.ratio);
        Bitmap bitTemp = null;
        // Every case builds a new corner array before passing it on, so no case can pick up the
        // corners of a different frame.
        switch(frameId){
            case R.drawable.pf_1_1 :
                // Each reference coordinate is scaled per axis: x by MainActivity.width / 1080 and
                // y by MainActivity.height / sh. With a width of 720, the reference x of 419
                // becomes 720 * 419 / 1080 = 279.33. The division runs in double and the product
                // is then cast to float.
                mVerts1 = new float[] {
                        (float)(MainActivity.width * (419.0/sw)), (float)(MainActivity.height * (246.0/sh)),
                        (float)(MainActivity.width * (923.0/sw)), (float)(MainActivity.height * (407.0/sh)),
                        (float)(MainActivity.width * (114.0/sw)), (float)(MainActivity.height * (557.0/sh)),
                        (float)(MainActivity.width * (705.0/sw)), (float)(MainActivity.height * (795.0/sh))
                };
                // The fitted path keeps the scaled corners as positions inside a width x height
                // bitmap, so the photo lands where the slot is. The perspective path keeps only
                // the slot's edge directions and starts its quad at 0,0.
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_2 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (321.0/sw)), (float)(MainActivity.height * (336.0/sh)),
                    (float)(MainActivity.width * (695.0/sw)), (float)(MainActivity.height * (303.0/sh)),
                    (float)(MainActivity.width * (387.0/sw)), (float)(MainActivity.height * (742.0/sh)),
                    (float)(MainActivity.width * (762.0/sw)), (float)(MainActivity.height * (670.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_3 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (365.0/sw)), (float)(MainActivity.height * (328.0/sh)),
                    (float)(MainActivity.width * (799.0/sw)), (float)(MainActivity.height * (306.0/sh)),
                    (float)(MainActivity.width * (417.0/sw)), (float)(MainActivity.height * (665.0/sh)),
                    (float)(MainActivity.width * (871.0/sw)), (float)(MainActivity.height * (602.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_4 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (46.0/sw)), (float)(MainActivity.height * (415.0/sh)),
                    (float)(MainActivity.width * (595.0/sw)), (float)(MainActivity.height * (139.0/sh)),
                    (float)(MainActivity.width * (465.0/sw)), (float)(MainActivity.height * (930.0/sh)),
                    (float)(MainActivity.width * (1048.0/sw)), (float)(MainActivity.height * (515.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_5 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (491.0/sw)), (float)(MainActivity.height * (67.0/sh)),
                    (float)(MainActivity.width * (934.0/sw)), (float)(MainActivity.height * (174.0/sh)),
                    (float)(MainActivity.width * (484.0/sw)), (float)(MainActivity.height * (1009.0/sh)),
                    (float)(MainActivity.width * (942.0/sw)), (float)(MainActivity.height * (956.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_6 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (532.0/sw)), (float)(MainActivity.height * (288.0/sh)),
                    (float)(MainActivity.width * (979.0/sw)), (float)(MainActivity.height * (270.0/sh)),
                    (float)(MainActivity.width * (523.0/sw)), (float)(MainActivity.height * (861.0/sh)),
                    (float)(MainActivity.width * (978.0/sw)), (float)(MainActivity.height * (888.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_7 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (475.0/sw)), (float)(MainActivity.height * (200.0/sh)),
                    (float)(MainActivity.width * (764.0/sw)), (float)(MainActivity.height * (200.0/sh)),
                    (float)(MainActivity.width * (477.0/sw)), (float)(MainActivity.height * (599.0/sh)),
                    (float)(MainActivity.width * (766.0/sw)), (float)(MainActivity.height * (599.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_8 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (257.0/sw)), (float)(MainActivity.height * (36.0/sh)),
                    (float)(MainActivity.width * (650.0/sw)), (float)(MainActivity.height * (39.0/sh)),
                    (float)(MainActivity.width * (259.0/sw)), (float)(MainActivity.height * (598.0/sh)),
                    (float)(MainActivity.width * (656.0/sw)), (float)(MainActivity.height * (598.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_9 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (84.0/sw)), (float)(MainActivity.height * (198.0/sh)),
                    (float)(MainActivity.width * (658.0/sw)), (float)(MainActivity.height * (285.0/sh)),
                    (float)(MainActivity.width * (129.0/sw)), (float)(MainActivity.height * (676.0/sh)),
                    (float)(MainActivity.width * (967.0/sw)), (float)(MainActivity.height * (849.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            case R.drawable.pf_1_10 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (273.0/sw)), (float)(MainActivity.height * (435.0/sh)),
                    (float)(MainActivity.width * (677.0/sw)), (float)(MainActivity.height * (441.0/sh)),
                    (float)(MainActivity.width * (295.0/sw)), (float)(MainActivity.height * (1048.0/sh)),
                    (float)(MainActivity.width * (705.0/sw)), (float)(MainActivity.height * (1005.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;

            // These corners form an axis-aligned rectangle, with equal x on the left and right and
            // equal y on the top and bottom, so the mesh only stretches the photo. With a width of
            // 720 the x range 20..1060 becomes about 13.33..706.67.
            case R.drawable.pf_1_11 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (20.0/sw)), (float)(MainActivity.height * (20.0/sh)),
                    (float)(MainActivity.width * (1060.0/sw)), (float)(MainActivity.height * (20.0/sh)),
                    (float)(MainActivity.width * (20.0/sw)), (float)(MainActivity.height * (1015.0/sh)),
                    (float)(MainActivity.width * (1060.0/sw)), (float)(MainActivity.height * (1015.0/sh))
                };
                if(isFitted)
                    bitTemp = getFittedBitmap(bit, mVerts1, width, height);
                else
                    bitTemp = getPerspectiveBitmap(bit, mVerts1);
                break;
        }
        // Null when frameId matched no case.
        return bitTemp;
    }

    /**
     * Same lookup for two-photo frames, producing one bitmap per layer. When fitted, layer 0 is
     * drawn into a lay1w x height bitmap and layer 1 into a lay2w x height bitmap. bit must hold
     * at least two bitmaps. For an id with no case, both entries of the returned array stay null.
     */
    public static Bitmap[] get3DBitmapTwo(int frameId, Bitmap[] bit, int width, int height, int lay1w, int lay2w, boolean isFitted) {
        // Must run before the switch because every case divides by the reference height.
        sh = (int)(sw / MainActivity.ratio);
        // A fresh two-slot array per call. Entries not set by a case remain null.
        bitArr = new Bitmap[2];
        switch(frameId){
            case R.drawable.pf_2_1 :
                mVerts1 = new float[] {
                        (float)(MainActivity.width * (98.0/sw)), (float)(MainActivity.height * (232.0/sh)),
                        (float)(MainActivity.width * (411.0/sw)), (float)(MainActivity.height * (180.0/sh)),
                        (float)(MainActivity.width * (100.0/sw)), (float)(MainActivity.height * (826.0/sh)),
                        (float)(MainActivity.width * (410.0/sw)), (float)(MainActivity.height * (856.0/sh))
                };
                // The first layer's coordinates are not shifted: its bitmap is treated as starting
                // at the frame's left edge, so it is fitted into lay1w x height.
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                // The second layer's bitmap is treated as starting lay1w pixels to the right of
                // the frame origin, so lay1w is subtracted from every x to give corners in that
                // bitmap's own coordinates. With MainActivity.width 1080 and lay1w 500, the
                // reference x 599 becomes 99. Only x moves, since both layers use the full height.
                mVerts1 = new float[] {
                        (float)(MainActivity.width * (599.0/sw)) - lay1w, (float)(MainActivity.height * (339.0/sh)),
                        (float)(MainActivity.width * (737.0/sw)) - lay1w, (float)(MainActivity.height * (365.0/sh)),
                        (float)(MainActivity.width * (603.0/sw)) - lay1w, (float)(MainActivity.height * (776.0/sh)),
                        (float)(MainActivity.width * (741.0/sw)) - lay1w, (float)(MainActivity.height * (758.0/sh))
                };
                // Corners that fall outside lay2w x height after the shift are drawn off the
                // canvas and clipped, so lay2w and height decide how much of the warped photo is
                // kept.
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_2 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (560.0/sw)), (float)(MainActivity.height * (296.0/sh)),
                    (float)(MainActivity.width * (717.0/sw)), (float)(MainActivity.height * (267.0/sh)),
                    (float)(MainActivity.width * (565.0/sw)), (float)(MainActivity.height * (515.0/sh)),
                    (float)(MainActivity.width * (715.0/sw)), (float)(MainActivity.height * (514.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (759.0/sw)) - lay1w, (float)(MainActivity.height * (257.0/sh)),
                    (float)(MainActivity.width * (987.0/sw)) - lay1w, (float)(MainActivity.height * (199.0/sh)),
                        (float)(MainActivity.width * (762.0/sw)) - lay1w, (float)(MainActivity.height * (516.0/sh)),
                        (float)(MainActivity.width * (989.0/sw)) - lay1w, (float)(MainActivity.height * (511.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_3 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (458.0/sw)), (float)(MainActivity.height * (116.0/sh)),
                    (float)(MainActivity.width * (715.0/sw)), (float)(MainActivity.height * (44.0/sh)),
                    (float)(MainActivity.width * (456.0/sw)), (float)(MainActivity.height * (584.0/sh)),
                    (float)(MainActivity.width * (720.0/sw)), (float)(MainActivity.height * (602.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (766.0/sw)) - lay1w, (float)(MainActivity.height * (553.0/sh)),
                    (float)(MainActivity.width * (1059.0/sw)) - lay1w, (float)(MainActivity.height * (556.0/sh)),
                    (float)(MainActivity.width * (728.0/sw)) - lay1w, (float)(MainActivity.height * (988.0/sh)),
                    (float)(MainActivity.width * (1027.0/sw)) - lay1w, (float)(MainActivity.height * (1078.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_4 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (199.0/sw)), (float)(MainActivity.height * (27.0/sh)),
                    (float)(MainActivity.width * (569.0/sw)), (float)(MainActivity.height * (99.0/sh)),
                    (float)(MainActivity.width * (200.0/sw)), (float)(MainActivity.height * (718.0/sh)),
                    (float)(MainActivity.width * (569.0/sw)), (float)(MainActivity.height * (712.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (620.0/sw)) - lay1w, (float)(MainActivity.height * (109.0/sh)),
                    (float)(MainActivity.width * (908.0/sw)) - lay1w, (float)(MainActivity.height * (165.0/sh)),
                    (float)(MainActivity.width * (621.0/sw)) - lay1w, (float)(MainActivity.height * (712.0/sh)),
                    (float)(MainActivity.width * (906.0/sw)) - lay1w, (float)(MainActivity.height * (707.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_5 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (65.0/sw)), (float)(MainActivity.height * (365.0/sh)),
                    (float)(MainActivity.width * (365.0/sw)), (float)(MainActivity.height * (322.0/sh)),
                    (float)(MainActivity.width * (53.0/sw)), (float)(MainActivity.height * (677.0/sh)),
                    (float)(MainActivity.width * (381.0/sw)), (float)(MainActivity.height * (640.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (445.0/sw)) - lay1w, (float)(MainActivity.height * (157.0/sh)),
                    (float)(MainActivity.width * (856.0/sw)) - lay1w, (float)(MainActivity.height * (107.0/sh)),
                    (float)(MainActivity.width * (631.0/sw)) - lay1w, (float)(MainActivity.height * (657.0/sh)),
                    (float)(MainActivity.width * (1028.0/sw)) - lay1w, (float)(MainActivity.height * (519.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_6 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (274.0/sw)), (float)(MainActivity.height * (520.0/sh)),
                    (float)(MainActivity.width * (521.0/sw)), (float)(MainActivity.height * (519.0/sh)),
                    (float)(MainActivity.width * (267.0/sw)), (float)(MainActivity.height * (868.0/sh)),
                    (float)(MainActivity.width * (519.0/sw)), (float)(MainActivity.height * (864.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (681.0/sw)) - lay1w, (float)(MainActivity.height * (394.0/sh)),
                    (float)(MainActivity.width * (1009.0/sw)) - lay1w, (float)(MainActivity.height * (392.0/sh)),
                    (float)(MainActivity.width * (686.0/sw)) - lay1w, (float)(MainActivity.height * (862.0/sh)),
                    (float)(MainActivity.width * (1027.0/sw)) - lay1w, (float)(MainActivity.height * (859.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_7 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (201.0/sw)), (float)(MainActivity.height * (149.0/sh)),
                    (float)(MainActivity.width * (499.0/sw)), (float)(MainActivity.height * (126.0/sh)),
                    (float)(MainActivity.width * (170.0/sw)), (float)(MainActivity.height * (782.0/sh)),
                    (float)(MainActivity.width * (413.0/sw)), (float)(MainActivity.height * (588.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (541.0/sw)) - lay1w, (float)(MainActivity.height * (110.0/sh)),
                    (float)(MainActivity.width * (848.0/sw)) - lay1w, (float)(MainActivity.height * (78.0/sh)),
                    (float)(MainActivity.width * (509.0/sw)) - lay1w, (float)(MainActivity.height * (592.0/sh)),
                    (float)(MainActivity.width * (809.0/sw)) - lay1w, (float)(MainActivity.height * (603.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_8 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (109.0/sw)), (float)(MainActivity.height * (349.0/sh)),
                    (float)(MainActivity.width * (458.0/sw)), (float)(MainActivity.height * (386.0/sh)),
                    (float)(MainActivity.width * (106.0/sw)), MainActivity.height * 910 / sh,
                    (float)(MainActivity.width * (457.0/sw)), (float)(MainActivity.height * (868.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (609.0/sw)) - lay1w, (float)(MainActivity.height * (387.0/sh)),
                    (float)(MainActivity.width * (958.0/sw)) - lay1w, (float)(MainActivity.height * (347.0/sh)),
                    (float)(MainActivity.width * (608.0/sw)) - lay1w, (float)(MainActivity.height * (866.0/sh)),
                    (float)(MainActivity.width * (963.0/sw)) - lay1w, (float)(MainActivity.height * (909.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_9 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (482.0/sw)), (float)(MainActivity.height * (148.0/sh)),
                    (float)(MainActivity.width * (690.0/sw)), (float)(MainActivity.height * (81.0/sh)),
                    (float)(MainActivity.width * (482.0/sw)), (float)(MainActivity.height * (657.0/sh)),
                    (float)(MainActivity.width * (689.0/sw)), (float)(MainActivity.height * (653.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (701.0/sw)) - lay1w, (float)(MainActivity.height * (76.0/sh)),
                    (float)(MainActivity.width * (960.0/sw)) - lay1w, (float)(MainActivity.height * (2.0/sh)),
                    (float)(MainActivity.width * (702.0/sw)) - lay1w, (float)(MainActivity.height * (653.0/sh)),
                    (float)(MainActivity.width * (965.0/sw)) - lay1w, (float)(MainActivity.height * (644.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;

            case R.drawable.pf_2_10 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (65.0/sw)), (float)(MainActivity.height * (139.0/sh)),
                    (float)(MainActivity.width * (358.0/sw)), (float)(MainActivity.height * (209.0/sh)),
                    (float)(MainActivity.width * (61.0/sw)), (float)(MainActivity.height * (855.0/sh)),
                    (float)(MainActivity.width * (355.0/sw)), (float)(MainActivity.height * (790.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (493.0/sw)) - lay1w, (float)(MainActivity.height * (235.0/sh)),
                    (float)(MainActivity.width * (663.0/sw)) - lay1w, (float)(MainActivity.height * (279.0/sh)),
                    (float)(MainActivity.width * (496.0/sw)) - lay1w, (float)(MainActivity.height * (764.0/sh)),
                    (float)(MainActivity.width * (660.0/sw)) - lay1w, (float)(MainActivity.height * (728.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);
                break;
        }
        // Returns the static array just filled. A later call to either multi-layer method replaces
        // the field but does not touch this array.
        return bitArr;
    }

    /**
     * Three-photo variant. Each case shifts a layer's corners by the sizes of earlier layers: by
     * lay1w or lay1w+lay2w in x, by lay1h or lay1h+lay2h in y, or by a mix of both. For every
     * fitted layer, each case pairs the layer's width with either the full height or that layer's
     * own lay height. bit must hold at least three bitmaps, and entries stay null for an unmatched
     * id.
     */
    public static Bitmap[] get3DBitmapThree(int frameId, Bitmap[] bit, int width, int height, int lay1w, int lay2w, int lay3w, int lay1h, int lay2h, int lay3h, boolean isFitted) {
        sh = (int)(sw / MainActivity.ratio);
        bitArr = new Bitmap[3];
        switch(frameId){
            case R.drawable.pf_3_1 :
                mVerts1 = new float[] {
                        (float)(MainActivity.width * (136.0/sw)), (float)(MainActivity.height * (347.0/sh)),
                        (float)(MainActivity.width * (310.0/sw)), (float)(MainActivity.height * (400.0/sh)),
                        (float)(MainActivity.width * (115.0/sw)), (float)(MainActivity.height * (639.0/sh)),
                        (float)(MainActivity.width * (301.0/sw)), (float)(MainActivity.height * (654.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                        (float)(MainActivity.width * (426.0/sw)) - lay1w, (float)(MainActivity.height * (404.0/sh)),
                        (float)(MainActivity.width * (650.0/sw)) - lay1w, (float)(MainActivity.height * (416.0/sh)),
                        (float)(MainActivity.width * (422.0/sw)) - lay1w, (float)(MainActivity.height * (655.0/sh)),
                        (float)(MainActivity.width * (656.0/sw)) - lay1w, (float)(MainActivity.height * (661.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                // The third layer follows both earlier ones, so its x shift is their summed width.
                // With lay1w 300 and lay2w 350, a scaled x of 800 becomes 150.
                mVerts1 = new float[] {
                        (float)(MainActivity.width * (764.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (403.0/sh)),
                        (float)(MainActivity.width * (964.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (355.0/sh)),
                        (float)(MainActivity.width * (773.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (655.0/sh)),
                        (float)(MainActivity.width * (988.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (639.0/sh))
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, height);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            // A switch matches by value, so listing this case before pf_3_2 has no effect on which
            // branch runs.
            case R.drawable.pf_3_10 :
                mVerts1 = new float[] {
                        (float)(MainActivity.width * (48.0/sw)), (float)(MainActivity.height * (501.0/sh)),
                        (float)(MainActivity.width * (233.0/sw)), (float)(MainActivity.height * (325.0/sh)),
                        (float)(MainActivity.width * (226.0/sw)), (float)(MainActivity.height * (688.0/sh)),
                        (float)(MainActivity.width * (410.0/sw)), (float)(MainActivity.height * (507.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                        (float)(MainActivity.width * (413.0/sw)) - lay1w, (float)(MainActivity.height * (509.0/sh)),
                        (float)(MainActivity.width * (576.0/sw)) - lay1w, (float)(MainActivity.height * (345.0/sh)),
                        (float)(MainActivity.width * (578.0/sw)) - lay1w, (float)(MainActivity.height * (669.0/sh)),
                        (float)(MainActivity.width * (735.0/sw)) - lay1w, (float)(MainActivity.height * (507.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                mVerts1 = new float[] {
                        (float)(MainActivity.width * (729.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (509.0/sh)),
                        (float)(MainActivity.width * (867.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (375.0/sh)),
                        (float)(MainActivity.width * (859.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (641.0/sh)),
                        (float)(MainActivity.width * (1000.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (508.0/sh))
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, height);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            case R.drawable.pf_3_2 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (370.0/sw)), (float)(MainActivity.height * (9.0/sh)),
                    (float)(MainActivity.width * (531.0/sw)), (float)(MainActivity.height * (93.0/sh)),
                    (float)(MainActivity.width * (370.0/sw)), (float)(MainActivity.height * (160.0/sh)),
                    (float)(MainActivity.width * (527.0/sw)), (float)(MainActivity.height * (226.0/sh))
                };
                // Here later layers are shifted in y, not x. The first is unshifted and is fitted
                // into its own lay1w x lay1h bitmap.
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, lay1h);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                // lay1h is subtracted inside the double expression before the float cast, and x
                // stays in frame coordinates. This moves the corners up into the second layer's
                // own bitmap.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (497.0/sw)), (float)(MainActivity.height * (227.0/sh)-lay1h),
                    (float)(MainActivity.width * (756.0/sw)), (float)(MainActivity.height * (339.0/sh)-lay1h),
                    (float)(MainActivity.width * (499.0/sw)), (float)(MainActivity.height * (515.0/sh)-lay1h),
                        (float)(MainActivity.width * (766.0/sw)), (float)(MainActivity.height * (592.0/sh)-lay1h)
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, lay2h);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                // The third layer moves up by both earlier heights. With lay1h 200 and lay2h 300,
                // a scaled y of 600 becomes 100.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (699.0/sw)), (float)(MainActivity.height * (581.0/sh)-(lay1h+lay2h)),
                    (float)(MainActivity.width * (847.0/sw)), (float)(MainActivity.height * (622.0/sh)-(lay1h+lay2h)),
                    (float)(MainActivity.width * (710.0/sw)), (float)(MainActivity.height * (765.0/sh)-(lay1h+lay2h)),
                        (float)(MainActivity.width * (858.0/sw)), (float)(MainActivity.height * (788.0/sh)-(lay1h+lay2h))
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, lay3h);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            case R.drawable.pf_3_3 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (128.0/sw)), (float)(MainActivity.height * (28.0/sh)),
                    (float)(MainActivity.width * (429.0/sw)), (float)(MainActivity.height * (27.0/sh)),
                    (float)(MainActivity.width * (127.0/sw)), (float)(MainActivity.height * (325.0/sh)),
                    (float)(MainActivity.width * (426.0/sw)), (float)(MainActivity.height * (323.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                // Mixed layout: this layer is shifted left by lay1w only and fitted into lay2w x
                // lay2h.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (455.0/sw)) - lay1w, (float)(MainActivity.height * (147.0/sh)),
                    (float)(MainActivity.width * (969.0/sw)) - lay1w, (float)(MainActivity.height * (145.0/sh)),
                    (float)(MainActivity.width * (456.0/sw)) - lay1w, (float)(MainActivity.height * (662.0/sh)),
                    (float)(MainActivity.width * (971.0/sw)) - lay1w, (float)(MainActivity.height * (660.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, lay2h);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                // The third layer keeps the lay1w x shift and also moves up by lay2h, so its
                // bitmap is treated as starting lay1w right of and lay2h below the frame origin.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (482.0/sw)) - lay1w, (float)(MainActivity.height * (715.0/sh)-lay2h),
                    (float)(MainActivity.width * (777.0/sw)) - lay1w, (float)(MainActivity.height * (719.0/sh)-lay2h),
                    (float)(MainActivity.width * (481.0/sw)) - lay1w, (float)(MainActivity.height * (1014.0/sh)-lay2h),
                    (float)(MainActivity.width * (775.0/sw)) - lay1w, (float)(MainActivity.height * (1014.0/sh)-lay2h)
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, lay3h);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            case R.drawable.pf_3_4 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (84.0/sw)), (float)(MainActivity.height * (24.0/sh)),
                    (float)(MainActivity.width * (227.0/sw)), (float)(MainActivity.height * (53.0/sh)),
                    (float)(MainActivity.width * (90.0/sw)), (float)(MainActivity.height * (529.0/sh)),
                    (float)(MainActivity.width * (231.0/sw)), (float)(MainActivity.height * (533.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, height);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (263.0/sw)) - lay1w, (float)(MainActivity.height * (62.0/sh)),
                    (float)(MainActivity.width * (391.0/sw)) - lay1w, (float)(MainActivity.height * (87.0/sh)),
                    (float)(MainActivity.width * (265.0/sw)) - lay1w, (float)(MainActivity.height * (535.0/sh)),
                    (float)(MainActivity.width * (391.0/sw)) - lay1w, (float)(MainActivity.height * (535.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, height);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                // Three layers shifted in x only, each fitted to the full height. The offset grows
                // from 0 to lay1w to lay1w+lay2w.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (419.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (98.0/sh)),
                    (float)(MainActivity.width * (528.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (121.0/sh)),
                    (float)(MainActivity.width * (419.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (539.0/sh)),
                    (float)(MainActivity.width * (530.0/sw)) - (lay1w+lay2w), (float)(MainActivity.height * (541.0/sh))
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, height);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            case R.drawable.pf_3_5 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (435.0/sw)), (float)(MainActivity.height * (322.0/sh)),
                    (float)(MainActivity.width * (579.0/sw)), (float)(MainActivity.height * (289.0/sh)),
                    (float)(MainActivity.width * (432.0/sw)), (float)(MainActivity.height * (606.0/sh)),
                    (float)(MainActivity.width * (576.0/sw)), (float)(MainActivity.height * (612.0/sh))
                };
                // The first two layers are shifted only in x (0, then lay1w), yet each is fitted
                // to its own lay height.
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, lay1h);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (595.0/sw)) - lay1w, (float)(MainActivity.height * (283.0/sh)),
                    (float)(MainActivity.width * (792.0/sw)) - lay1w, (float)(MainActivity.height * (240.0/sh)),
                    (float)(MainActivity.width * (599.0/sw)) - lay1w, (float)(MainActivity.height * (616.0/sh)),
                    (float)(MainActivity.width * (788.0/sw)) - lay1w, (float)(MainActivity.height * (621.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, lay2h);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                // The third layer moves only in y, by lay1h, with x left in frame coordinates.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (807.0/sw)), (float)(MainActivity.height * (612.0/sh)-lay1h),
                    (float)(MainActivity.width * (1063.0/sw)), (float)(MainActivity.height * (622.0/sh)-lay1h),
                    (float)(MainActivity.width * (774.0/sw)), (float)(MainActivity.height * (989.0/sh)-lay1h),
                    (float)(MainActivity.width * (1037.0/sw)), (float)(MainActivity.height * (1070.0/sh)-lay1h)
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, lay3h);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            case R.drawable.pf_3_6 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (539.0/sw)), (float)(MainActivity.height * (134.0/sh)),
                    (float)(MainActivity.width * (786.0/sw)), (float)(MainActivity.height * (134.0/sh)),
                    (float)(MainActivity.width * (536.0/sw)), (float)(MainActivity.height * (368.0/sh)),
                    (float)(MainActivity.width * (786.0/sw)), (float)(MainActivity.height * (368.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, lay1h);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                // The second layer moves up by lay1h with x unshifted.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (194.0/sw)), (float)(MainActivity.height * (376.0/sh)-lay1h),
                    (float)(MainActivity.width * (420.0/sw)), (float)(MainActivity.height * (375.0/sh)-lay1h),
                    (float)(MainActivity.width * (190.0/sw)), (float)(MainActivity.height * (605.0/sh)-lay1h),
                        (float)(MainActivity.width * (422.0/sw)), (float)(MainActivity.height * (605.0/sh)-lay1h)
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, lay2h);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                // The third layer takes both shifts: lay2w in x, subtracted inside the cast, and
                // lay1h in y. Its bitmap is therefore treated as starting lay2w across and lay1h
                // down.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (426.0/sw)-lay2w), (float)(MainActivity.height * (373.0/sh)-lay1h),
                    (float)(MainActivity.width * (805.0/sw)-lay2w), (float)(MainActivity.height * (377.0/sh)-lay1h),
                    (float)(MainActivity.width * (424.0/sw)-lay2w), (float)(MainActivity.height * (752.0/sh)-lay1h),
                        (float)(MainActivity.width * (798.0/sw)-lay2w), (float)(MainActivity.height * (750.0/sh)-lay1h)
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, lay3h);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            case R.drawable.pf_3_7 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (309.0/sw)), (float)(MainActivity.height * (24.0/sh)),
                    (float)(MainActivity.width * (489.0/sw)), (float)(MainActivity.height * (57.0/sh)),
                    (float)(MainActivity.width * (308.0/sw)), (float)(MainActivity.height * (223.0/sh)),
                    (float)(MainActivity.width * (489.0/sw)), (float)(MainActivity.height * (241.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, lay1h);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (372.0/sw)), (float)(MainActivity.height * (272.0/sh)-lay1h),
                    (float)(MainActivity.width * (609.0/sw)), (float)(MainActivity.height * (298.0/sh)-lay1h),
                    (float)(MainActivity.width * (371.0/sw)), (float)(MainActivity.height * (543.0/sh)-lay1h),
                        (float)(MainActivity.width * (610.0/sw)), (float)(MainActivity.height * (548.0/sh)-lay1h)
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, lay2h);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (280.0/sw)), (float)(MainActivity.height * (578.0/sh)-(lay1h+lay2h)),
                    (float)(MainActivity.width * (466.0/sw)), (float)(MainActivity.height * (577.0/sh)-(lay1h+lay2h)),
                    (float)(MainActivity.width * (282.0/sw)), (float)(MainActivity.height * (776.0/sh)-(lay1h+lay2h)),
                        (float)(MainActivity.width * (468.0/sw)), (float)(MainActivity.height * (766.0/sh)-(lay1h+lay2h))
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, lay3h);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            case R.drawable.pf_3_8 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (91.0/sw)), (float)(MainActivity.height * (312.0/sh)),
                    (float)(MainActivity.width * (234.0/sw)), (float)(MainActivity.height * (326.0/sh)),
                    (float)(MainActivity.width * (117.0/sw)), (float)(MainActivity.height * (563.0/sh)),
                    (float)(MainActivity.width * (257.0/sw)), (float)(MainActivity.height * (552.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, lay1h);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                // The second layer is shifted in x by lay1w, and the third (next block) in y by
                // lay1h with x unshifted.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (546.0/sw)) - lay1w, (float)(MainActivity.height * (294.0/sh)),
                    (float)(MainActivity.width * (862.0/sw)) - lay1w, (float)(MainActivity.height * (277.0/sh)),
                    (float)(MainActivity.width * (549.0/sw)) - lay1w, (float)(MainActivity.height * (752.0/sh)),
                    (float)(MainActivity.width * (857.0/sw)) - lay1w, (float)(MainActivity.height * (777.0/sh))
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, lay2h);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                mVerts1 = new float[] {
                    (float)(MainActivity.width * (555.0/sw)), (float)(MainActivity.height * (909.0/sh)-lay1h),
                    (float)(MainActivity.width * (786.0/sw)), (float)(MainActivity.height * (945.0/sh)-lay1h),
                    (float)(MainActivity.width * (366.0/sw)), (float)(MainActivity.height * (1011.0/sh)-lay1h),
                    (float)(MainActivity.width * (618.0/sw)), (float)(MainActivity.height * (1058.0/sh)-lay1h)
                };
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, lay3h);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;

            case R.drawable.pf_3_9 :
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (246.0/sw)), (float)(MainActivity.height * (239.0/sh)),
                    (float)(MainActivity.width * (458.0/sw)), (float)(MainActivity.height * (62.0/sh)),
                    (float)(MainActivity.width * (458.0/sw)), (float)(MainActivity.height * 526.0 / sh),
                    (float)(MainActivity.width * (619.0/sw)), (float)(MainActivity.height * (330.0/sh))
                };
                if(isFitted)
                    bitArr[0] = getFittedBitmap(bit[0], mVerts1, lay1w, lay1h);
                else
                    bitArr[0] = getPerspectiveBitmap(bit[0], mVerts1);

                // The second layer moves up by lay1h with x unshifted.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (239.0/sw)), (float)(MainActivity.height * (770.0/sh)-lay1h),
                    (float)(MainActivity.width * (458.0/sw)), (float)(MainActivity.height * (519.0/sh)-lay1h),
                    (float)(MainActivity.width * (458.0/sw)), (float)(MainActivity.height * (1012.0/sh)-lay1h),
                        (float)(MainActivity.width * (625.0/sw)), (float)(MainActivity.height * (748.0/sh)-lay1h)
                };
                if(isFitted)
                    bitArr[1] = getFittedBitmap(bit[1], mVerts1, lay2w, lay2h);
                else
                    bitArr[1] = getPerspectiveBitmap(bit[1], mVerts1);

                // The third layer moves left by lay1w and keeps frame y coordinates.
                mVerts1 = new float[] {
                    (float)(MainActivity.width * (729.0/sw)) - lay1w, (float)(MainActivity.height * (476.0/sh)),
                    (float)(MainActivity.width * (887.0/sw)) - lay1w, (float)(MainActivity.height * (245.0/sh)),
                    (float)(MainActivity.width * (909.0/sw)) - lay1w, (float)(MainActivity.height * (773.0/sh)),
                        (float)(MainActivity.width * (1027.0/sw)) - lay1w, (float)(MainActivity.height * (522.0/sh))
                };
                // In this case, only this layer is fitted to the full height, matching its
                // unshifted y coordinates.
                if(isFitted)
                    bitArr[2] = getFittedBitmap(bit[2], mVerts1, lay3w, height);
                else
                    bitArr[2] = getPerspectiveBitmap(bit[2], mVerts1);
                break;
        }
        return bitArr;
    }

    /**
     * Draws bit stretched over the quad mVerts inside a new width x height bitmap. getScaledBitmap
     * first stretches the photo to width x height. Its mesh is then pinned to the 25 points from
     * getMeshVerts5x5, so the photo's corners land on the four given points and its interior
     * follows a bilinear grid between them. width and height must be positive, because
     * Bitmap.createBitmap throws IllegalArgumentException otherwise.
     */
    private static Bitmap getFittedBitmap(Bitmap bit, float[] mVerts, int width, int height){
        Bitmap bMapScaled = getScaledBitmap(bit, width, height);
        // The output bitmap's own coordinates are the ones the corner points are given in;
        // anything beyond its bounds is clipped.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bgCanvas= new Canvas(bmp);
        // 4x4 mesh, matching the 5x5 vertex grid produced by getMeshVerts5x5
        int w = 4, h = 4;
        float[] meshVerts = getMeshVerts5x5(mVerts);
        // drawBitmapMesh reads (4+1)*(4+1)*2 = 50 floats from meshVerts starting at offset 0. It
        // spreads the bitmap's full extent evenly over the 4x4 cells, with no per-vertex colors
        // and no paint.
        bgCanvas.drawBitmapMesh(bMapScaled, w, h, meshVerts, 0, null, 0, null);

        return bmp;
    }

    /**
     * Warps bit so its edges follow the directions of the slot described by mv, ignoring the
     * slot's position and size. It takes the top, left and bottom edge angles from mv and rebuilds
     * the quad with the photo's own size along those angles. It then shifts the quad so no corner
     * is negative and grows the output canvas to hold it.
     */
    private static Bitmap getPerspectiveBitmap(Bitmap bit, float[] mv) {

        Log.i("testing", "In perspective");

        // The output size starts as the input size and is adjusted below as the quad is shifted.
        int width = bit.getWidth();
        int height = bit.getHeight();
        // Redraws the photo at its own size. The quad lengths below come from this returned copy,
        // the bitmap actually drawn.
        Bitmap bMapScaled = getScaledBitmap(bit, width, height);
        // mv holds the corners as top-left (x1,y1), top-right (x2,y2), bottom-left (x3,y3) and
        // bottom-right (x4,y4).
        float x1 = mv[0];
        float y1 = mv[1];
        float x2 = mv[2];
        float y2 = mv[3];
        float x3 = mv[4];
        float y3 = mv[5];
        float x4 = mv[6];
        float y4 = mv[7];

        // a1 is the direction of the top edge, a2 of the left edge and a3 of the bottom edge. The
        // rebuilt right edge is simply the line joining the new top-right and bottom-right
        // corners.
        double a1 = getAngle(x1, y1, x2, y2);
        double a2 = getAngle(x1, y1, x3, y3);
        double a3 = getAngle(x3, y3, x4, y4);

        float mx1, my1, mx3, my3, mx7, my7, mx9, my9;
        // bw and bh come from the bitmap handed to drawBitmapMesh, so the rebuilt edge lengths
        // match what is drawn.
        int bw = bMapScaled.getWidth();
        int bh = bMapScaled.getHeight();

        // Rebuild the corners with the bitmap's own size, rotated along the frame's edges
        mx1 = 0;
        my1 = 0;
        // Top-right is bw along a1 from the origin, bottom-left is bh along a2, and bottom-right
        // is bw along a3 from bottom-left. For bw 200, bh 100, a1 0, a2 pi/2 and a3 0 this gives
        // (200,0), (0,100) and (200,100), a plain rectangle up to the rounding of cos(pi/2).
        mx3 = getX(0, bw, a1);
        my3 = getY(0, bw, a1);
        mx7 = getX(0, bh, a2);
        my7 = getY(0, bh, a2);
        mx9 = getX(mx7, bw, a3);
        my9 = getY(my7, bw, a3);

        // Shift into positive coordinates and grow the canvas to fit the rotated quad
        if (y1 > y2) {
            height = (int) (height - my3);
            my1 = my1 - my3;
            my7 = my7 - my3;
            my9 = my9 - my3;
            my3 = my3 - my3;
        }
        // Same for a left edge that leans left going down: cos(a2) is negative, so mx7 lies left
        // of the origin. Width grows by -mx7, every x moves right by that amount, and mx7 is
        // cleared last for the same reason.
        if (x1 > x3) {
            width = (int) (width - mx7);
            mx1 = mx1 - mx7;
            mx3 = mx3 - mx7;
            mx9 = mx9 - mx7;
            mx7 = mx7 - mx7;
        }
        // A bottom edge that falls to the right puts bottom-right below bottom-left, so the height
        // is extended by that drop, my9 - my7.
        if (y4 > y3) {
            height = (int) (height + (my9 - my7));
        }
        // A right edge that leans right puts bottom-right to the right of top-right, so the width
        // is extended by mx9 - mx3.
        if (x4 > x2) {
            width = (int) (width + (mx9 - mx3));
        }

        // Uses the same corner order as the frame tables, so getMeshVerts5x5 can subdivide it.
        float[] mv1 = new float[]{
                mx1, my1,
                mx3, my3,
                mx7, my7,
                mx9, my9
        };



        int w = 4, h = 4;
        // The canvas takes the adjusted size, truncated to whole pixels by the casts above; mesh
        // points beyond it are clipped.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bgDrawable = new Canvas(bmp);

        // The rebuilt corners are subdivided into 25 points exactly as in the fitted path.
        float[] meshVerts = getMeshVerts5x5(mv1);

        // Same mesh call as in getFittedBitmap: the scaled photo's four corners go to the rebuilt
        // quad.
        bgDrawable.drawBitmapMesh(bMapScaled, w, h, meshVerts, 0, null, 0, null);
        Log.i("testing", "ffdddddddBitmap " + (bmp == null));
        return bmp;
    }

    /**
     * Point at distance r from ox along angle, in radians, with cos giving the x offset. With r
     * 200 and angle 0 the result is ox + 200.
     */
    private static float getX(float ox, float r, double angle) {
        return (float) (ox + r * Math.cos(angle));
    }

    /**
     * y counterpart. With screen y pointing down, a positive angle moves the point down, so angle
     * pi/2 and r 100 put it 100 below oy.
     */
    private static float getY(float oy, float r, double angle) {
        return (float) (oy + r * Math.sin(angle));
    }

    /**
     * Arithmetic mean of two coordinates, the only operation used to build the mesh grids. The
     * midpoint of 10 and 30 is 20.
     */
    private static float getMidX(float x1, float x2) {
        return (x1 + x2) / 2;
    }

    private static float getMidY(float y1, float y2) {
        return (y1 + y2) / 2;
    }

    /**
     * Direction from (x1,y1) to (x2,y2) in radians, in the range -pi to pi from Math.atan2, which
     * returns 0 for a zero-length edge. From (0,0) to (0,10) it returns pi/2; to (10,-10) it
     * returns -pi/4.
     */
    private static float getAngle(float x1, float y1, float x2, float y2) {
        double delta_x = x2 - x1;
        double delta_y = y2 - y1;
        return (float) Math.atan2(delta_y, delta_x);
    }

    // Expands four corners into a 3x3 grid of vertices by midpoint subdivision
    private static float[] getMeshVerts3x3(float[] arr) {
        // Corners are numbered like a 3x3 keypad, with 1, 3, 7 and 9 at the corners.
        float mx1 = arr[0];
        float my1 = arr[1];
        float mx3 = arr[2];
        float my3 = arr[3];
        float mx7 = arr[4];
        float my7 = arr[5];
        float mx9 = arr[6];
        float my9 = arr[7];

        float mx2 = getMidX(mx1, mx3);
        float my2 = getMidY(my1, my3);
        float mx4 = getMidX(mx1, mx7);
        float my4 = getMidY(my1, my7);
        float mx6 = getMidX(mx3, mx9);
        float my6 = getMidY(my3, my9);
        float mx8 = getMidX(mx7, mx9);
        float my8 = getMidY(my7, my9);
        // The center is the midpoint of the left and right edge midpoints, which equals the
        // average of all four corners.
        float mx5 = getMidX(mx4, mx6);
        float my5 = getMidY(my4, my6);

        return new float[]{
                mx1, my1,
                mx2, my2,
                mx3, my3,
                mx4, my4,
                mx5, my5,
                mx6, my6,
                mx7, my7,
                mx8, my8,
                mx9, my9
        };
    }

    // Expands four corners into a 5x5 grid of vertices by midpoint subdivision
    private static float[] getMeshVerts5x5(float[] arr) {
        // Reads the corners in the same keypad numbering and builds 25 points by repeated
        // midpoints; a name such as mx12 or mx1245 marks the midpoint between the points in its
        // digits. Each midpoint is taken along a line of fixed horizontal or fixed vertical
        // fraction. Every point therefore equals the bilinear blend of the four corners at quarter
        // steps, evenly spaced along each edge.
        float mx1 = arr[0];
        float my1 = arr[1];
        float mx3 = arr[2];
        float my3 = arr[3];
        float mx7 = arr[4];
        float my7 = arr[5];
        float mx9 = arr[6];
        float my9 = arr[7];

        float mx12, my12, mx23, my23, mx14, my14, mx36, my36, mx78, my78, mx89, my89, mx69, my69, mx47, my47, mx58, my58;
        float mx25, my25, mx2356, my2356, mx45, my45, mx5689, my5689, mx56, my56, mx5, my5, mx4578, my4578, mx1245, my1245;

        // Top edge: point 2 at its middle, then 12 and 23 at the quarter points. With top-left
        // (0,0) and top-right (100,20), mx12 is 25 and my12 is 5.
        float mx2 = getMidX(mx1, mx3);
        float my2 = getMidY(my1, my3);
        mx12 = getMidX(mx1, mx2);
        my12 = getMidY(my1, my2);
        mx23 = getMidX(mx2, mx3);
        my23 = getMidY(my2, my3);

        // Left edge quarter points, built the same way.
        float mx4 = getMidX(mx1, mx7);
        float my4 = getMidY(my1, my7);
        mx14 = getMidX(mx1, mx4);
        my14 = getMidY(my1, my4);
        mx47 = getMidX(mx4, mx7);
        my47 = getMidY(my4, my7);

        // The right and bottom edges follow the same half-then-quarter pattern, completing the 16
        // border points.
        float mx6 = getMidX(mx3, mx9);
        float my6 = getMidY(my3, my9);
        mx36 = getMidX(mx3, mx6);
        my36 = getMidY(my3, my6);
        mx69 = getMidX(mx6, mx9);
        my69 = getMidY(my6, my9);

        float mx8 = getMidX(mx7, mx9);
        float my8 = getMidY(my7, my9);
        mx78 = getMidX(mx7, mx8);
        my78 = getMidY(my7, my8);
        mx89 = getMidX(mx8, mx9);
        my89 = getMidY(my8, my9);

        // Point 5 is the midpoint of the left and right edge midpoints, the average of the four
        // corners. Points 45 and 56 split the middle row at the quarter points.
        mx5 = getMidX(mx4, mx6);
        my5 = getMidY(my4, my6);
        mx45 = getMidX(mx4, mx5);
        my45 = getMidY(my4, my5);
        mx56 = getMidX(mx5, mx6);
        my56 = getMidY(my5, my6);

        // Interior points are midpoints between a border quarter point and a middle-row point.
        // Point 1245 sits halfway between 12 and 45, one quarter across and one quarter down; 4578
        // is its counterpart three quarters down.
        mx1245 = getMidX(mx12, mx45);
        my1245 = getMidY(my12, my45);
        mx4578 = getMidX(mx45, mx78);
        my4578 = getMidY(my45, my78);
        // Points 25, 58, 2356 and 5689 complete the second and fourth rows in the same way.
        mx25 = getMidX(mx2, mx5);
        my25 = getMidY(my2, my5);
        mx58 = getMidX(mx5, mx8);
        my58 = getMidY(my5, my8);
        mx2356 = getMidX(mx23, mx56);
        my2356 = getMidY(my23, my56);
        mx5689 = getMidX(mx56, mx89);
        my5689 = getMidY(my56, my89);


        // Row-major order, five points per row from top to bottom, the layout drawBitmapMesh
        // reads. 25 points give the 50 floats a 4x4 mesh needs.
        return new float[]{
                mx1, my1,
                mx12, my12,
                mx2, my2,
                mx23, my23,
                mx3, my3,
                mx14, my14,
                mx1245, my1245,
                mx25, my25,
                mx2356, my2356,
                mx36, my36,
                mx4, my4,
                mx45, my45,
                mx5, my5,
                mx56, my56,
                mx6, my6,
                mx47, my47,
                mx4578, my4578,
                mx58, my58,
                mx5689, my5689,
                mx69, my69,
                mx7, my7,
                mx78, my78,
                mx8, my8,
                mx89, my89,
                mx9, my9,
        };
    }

    /**
     * Stretches the whole of bit to exactly width x height, ignoring its aspect ratio. It returns
     * whatever Util.cropBitmapTransparency gives back for that bitmap, so callers read the size
     * from the result rather than assuming width x height.
     */
    public static Bitmap getScaledBitmap(Bitmap bit, int width, int height){

        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of zero or
        // less, so a zero layer size passed in by the frame methods fails here.
        Bitmap bmpS = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bgS = new Canvas(bmpS);
        RectF dstRectScaled = new RectF(0, 0, width, height);
        // A null source rectangle selects the whole bitmap, which is scaled into the destination
        // rectangle; a null paint draws with default settings.
        bgS.drawBitmap(bit, null,dstRectScaled ,null);

        bmpS = Util.cropBitmapTransparency(bmpS);

        return bmpS;
    }
}
