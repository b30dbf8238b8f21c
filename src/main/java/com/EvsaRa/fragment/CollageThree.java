/*
 * Shows three picked images in one of several three-slot frame layouts and switches them between
 * fitted, perspective and original renderings. setLayoutType selects the layout file in
 * onCreateView and setFrameId gives the frame, so both must be called before the view exists.
 * onViewCreated waits for the three slots to report their sizes, then starts a background task
 * that decodes the first three selected images and builds all three framed bitmaps in one call.
 * applyEffect then draws the rendering named by choice, with the current effect, into the three
 * image views. The fitted and perspective arrays are cached after their first build, so later
 * switches reuse them.
 */
package com.EvsaRa.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.EvsaRa.listeners.MultiTouchListener;
import com.EvsaRa.photocollage.CollageActivity;
import com.EvsaRa.photocollage.ImagePickerActivity;
import com.EvsaRa.utils.BitmapUtil;
import com.EvsaRa.utils.ImageUtils;
import com.EvsaRa.utils.Util;
import com.dreetfc.olaguem.R;

import java.io.IOException;

public class CollageThree extends Fragment implements CollageInterface {
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private Bitmap bitmapOne = null;
    private Bitmap bitmapTwo = null;
    private Bitmap bitmapThree = null;
    private int frameId;
    /**
     * Shared by every task run: each onPreExecute stores a new dialog here and onPostExecute
     * dismisses whichever one is stored.
     */
    ProgressDialog pd;
    Point displaySize = new Point();
    int width;
    int height;
    /**
     * Current rendering: 1 fitted, 2 perspective, 3 original. It starts at 1 to match the fit task
     * launched once the slots are measured.
     */
    private int choice = 1;
    /**
     * Once built, each array holds the framed bitmaps in slot order and is never rebuilt;
     * applyEffect reads indices 0 to 2, so the builder must return at least three.
     */
    Bitmap[] fitBitmaps = null;
    Bitmap[] perspectiveBitmaps = null;
    /**
     * Widths and heights of the three slots, passed to the frame builder. They stay 0 until the
     * posted runnables in onViewCreated have run, so a task started earlier would get zero sizes.
     */
    private int lay1w, lay1h, lay2w, lay2h, lay3w, lay3h;
    /**
     * A null value, or any value not matched in onCreateView, selects the final layout file.
     */
    private LayoutType layoutType;
    /**
     * Effect resource last applied, kept so that a newly built rendering is drawn with the same
     * effect.
     */
    private int effectId = CollageActivity.NO_EFFECT;

    public CollageThree() {
        // Required empty public constructor
    }

    public static CollageThree newInstance() {
        CollageThree fragment = new CollageThree();
        // The arguments bundle stays empty; frame and layout reach the fragment through the
        // setters instead.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setLayoutType(LayoutType layoutType) {
        // Read only in onCreateView, so it must be set before the view is inflated; a later change
        // does not re-inflate.
        this.layoutType = layoutType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (layoutType == LayoutType.H324) {
            // Each LayoutType value tested here picks one layout file; a null layoutType fails
            // every comparison and reaches the final else branch.
            return inflater.inflate(R.layout.fragment_collage_three_h324, container, false);
        } else if (layoutType == LayoutType.H423) {
            return inflater.inflate(R.layout.fragment_collage_three_h512, container, false);
        } else if (layoutType == LayoutType.H234) {
            return inflater.inflate(R.layout.fragment_collage_three_h611, container, false);
        } else if (layoutType == LayoutType.H334) {
            return inflater.inflate(R.layout.fragment_collage_three_h334, container, false);
        } else if (layoutType == LayoutType.H225) {
            return inflater.inflate(R.layout.fragment_collage_three_h225, container, false);
        } else if (layoutType == LayoutType.H343) {
            return inflater.inflate(R.layout.fragment_collage_three_h332, container, false);
        } else if (layoutType == LayoutType.H333) {
            return inflater.inflate(R.layout.fragment_collage_three_h413, container, false);
        } else if (layoutType == LayoutType.V5H64) {
            return inflater.inflate(R.layout.fragment_collage_three_h325, container, false);
        } else if (layoutType == LayoutType.H64V4) {
            return inflater.inflate(R.layout.fragment_collage_three_h612, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_collage_three_h531, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);

        // Each view gets its own rotate-and-zoom listener until setTouchUpListener replaces them.
        img1.setOnTouchListener(new MultiTouchListener().enableRotation(true).enableZoom(true));
        img2.setOnTouchListener(new MultiTouchListener().enableRotation(true).enableZoom(true));
        img3.setOnTouchListener(new MultiTouchListener().enableRotation(true).enableZoom(true));

        getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);

        // Both sides come from the display width, so the frame is built for a square: on a
        // 720-pixel-wide screen, 720 by 720.
        width = displaySize.x;
        height = displaySize.x;
        layout1 = view.findViewById(R.id.lay1);
        layout2 = view.findViewById(R.id.lay2);
        layout3 = view.findViewById(R.id.lay3);

        // The slot sizes are read in posted runnables rather than here, since the slots have not
        // been laid out yet during onViewCreated and would report 0.
        layout1.post(new Runnable() {
            @Override
            public void run() {
                lay1w = layout1.getWidth();
                lay1h = layout1.getHeight();
            }
        });
        layout2.post(new Runnable() {
            @Override
            public void run() {
                lay2w = layout2.getWidth();
                lay2h = layout2.getHeight();
            }
        });
        layout3.post(new Runnable() {
            @Override
            public void run() {
                lay3w = layout3.getWidth();
                lay3h = layout3.getHeight();
                // The fit task starts from the runnable posted last, relying on the two earlier
                // runnables having already stored the sizes of the first two slots.
                new AsyncTaskRunner(1).execute();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setFitToFrame() {
        // The guard skips a rebuild when fitted is already shown; choice is set first so that
        // onPostExecute draws the fitted rendering.
        if (choice != 1) {
            choice = 1;
            new AsyncTaskRunner(1).execute();
        }
    }

    private class AsyncTaskRunner extends AsyncTask<Void, Void, Bitmap[]> {

        /**
         * 1 builds the fitted rendering; any other value builds the perspective one.
         */
        int mode = 1;

        public AsyncTaskRunner(int mode) {
            this.mode = mode;
        }

        @Override
        protected Bitmap[] doInBackground(Void... params) {
            // If any of the three is missing, all three are decoded again. mSelectedImages must
            // hold at least three entries, or get() throws. An IOException on one image leaves it
            // and the later ones as they were, and no collage is built.
            if (bitmapOne == null || bitmapTwo == null || bitmapThree == null) {
                try {
                    bitmapOne = ImageUtils.getResampleImageBitmap(ImagePickerActivity.mSelectedImages.get(0), getActivity());
                    bitmapTwo = ImageUtils.getResampleImageBitmap(ImagePickerActivity.mSelectedImages.get(1), getActivity());
                    bitmapThree = ImageUtils.getResampleImageBitmap(ImagePickerActivity.mSelectedImages.get(2), getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmapOne == null || bitmapTwo == null || bitmapThree == null) {
                return null;
            }
            if (mode == 1) {
                if (fitBitmaps == null) {
                    // Slot sizes go in as the three widths, then the three heights; the last
                    // argument chooses fitted (true) or perspective (false).
                    fitBitmaps = BitmapUtil.get3DBitmapThree(frameId, new Bitmap[]{bitmapOne, bitmapTwo, bitmapThree}, width, height, lay1w, lay2w, lay3w, lay1h, lay2h, lay3h, true);
                }
                return fitBitmaps;
            } else {
                if (perspectiveBitmaps == null) {
                    perspectiveBitmaps = BitmapUtil.get3DBitmapThree(frameId, new Bitmap[]{bitmapOne, bitmapTwo, bitmapThree}, width, height, lay1w, lay2w, lay3w, lay1h, lay2h, lay3h, false);
                }
                return perspectiveBitmaps;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pd = new ProgressDialog(getActivity());
            pd.setMessage(getActivity().getResources().getString(R.string.loading));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected void onPostExecute(Bitmap[] result) {
            // A null result means an image could not be read. Otherwise the result is ignored:
            // the images shown depend on choice, which was set before the task started.
            if (result == null) {
                pd.dismiss();
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                // Finishing the activity closes the collage screen when any of the three images
                // cannot be read.
                getActivity().finish();
                return;
            }
            // Redraws with the stored effect id, so the new rendering keeps the effect the user
            // last picked.
            applyEffect(effectId);
            pd.dismiss();
        }
    }

    @Override
    public void setOriginalToFrame() {
        // Original mode shows the three decoded images without frame bitmaps, so it draws at once
        // with no task; if the effect resource gives no bitmap, they are shown unchanged.
        choice = 3;
        Bitmap effectBitmap = BitmapFactory.decodeResource(getResources(), effectId);
        if (effectBitmap == null) {
            img1.setImageBitmap(bitmapOne);
            img2.setImageBitmap(bitmapTwo);
            img3.setImageBitmap(bitmapThree);
        } else {
            img1.setImageBitmap(Util.applyEffect(bitmapOne, effectBitmap));
            img2.setImageBitmap(Util.applyEffect(bitmapTwo, effectBitmap));
            img3.setImageBitmap(Util.applyEffect(bitmapThree, effectBitmap));
        }
    }

    @Override
    public void setPerspectiveToFrame() {
        // The guard skips a new task when perspective is already shown; choice is set before the
        // task starts so onPostExecute draws perspective.
        if (choice != 2) {
            choice = 2;
            new AsyncTaskRunner(2).execute();
        }
    }

    @Override
    public void applyEffect(int resourceId) {
        effectId = resourceId;
        Bitmap effectBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        // Reads the cached array for the current choice, so it must run after that mode's task has
        // built it; onPostExecute calls it only after a successful build. Only the fitted
        // rendering resets the views' zoom, rotation and position.
        if (choice == 1) {
            initImageView();
            img1.setImageBitmap(Util.applyEffect(fitBitmaps[0], effectBitmap));
            img2.setImageBitmap(Util.applyEffect(fitBitmaps[1], effectBitmap));
            img3.setImageBitmap(Util.applyEffect(fitBitmaps[2], effectBitmap));
        }
        if (choice == 2) {
            img1.setImageBitmap(Util.applyEffect(perspectiveBitmaps[0], effectBitmap));
            img2.setImageBitmap(Util.applyEffect(perspectiveBitmaps[1], effectBitmap));
            img3.setImageBitmap(Util.applyEffect(perspectiveBitmaps[2], effectBitmap));
        }
        if (choice == 3) {
            img1.setImageBitmap(Util.applyEffect(bitmapOne, effectBitmap));
            img2.setImageBitmap(Util.applyEffect(bitmapTwo, effectBitmap));
            img3.setImageBitmap(Util.applyEffect(bitmapThree, effectBitmap));
        }
        // The effect bitmap is recycled after all three views are set, so it must not be used after
        // this method.
        if (effectBitmap != null) {
            effectBitmap.recycle();
        }
    }

    @Override
    public void setTouchUpListener(MultiTouchListener.TouchCallbackListener touchUpListener) {
        // One new listener instance is attached to all three views, replacing the separate
        // listeners from onViewCreated; enableRotation and enableZoom are not called on it here.
        MultiTouchListener multiTouchListener = new MultiTouchListener();
        multiTouchListener.setOnTouchCallbackListener(touchUpListener);
        img1.setOnTouchListener(multiTouchListener);
        img2.setOnTouchListener(multiTouchListener);
        img3.setOnTouchListener(multiTouchListener);
    }

    /**
     * Undoes the scale, rotation and offset that touch gestures may have put on each of the three
     * views, so a fitted rendering starts aligned with its slots.
     */
    public void initImageView() {
        img1.setScaleX(1);
        img1.setScaleY(1);
        img1.setRotation(0);
        img1.setX(0);
        img1.setY(0);

        img2.setScaleX(1);
        img2.setScaleY(1);
        img2.setRotation(0);
        img2.setX(0);
        img2.setY(0);

        img3.setScaleX(1);
        img3.setScaleY(1);
        img3.setRotation(0);
        img3.setX(0);
        img3.setY(0);
    }

}
