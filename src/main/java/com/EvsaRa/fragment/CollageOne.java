/*
 * Shows one picked image inside a frame and lets the user switch between three renderings: fitted
 * to the frame, in perspective, or the unframed original. onViewCreated starts a background task
 * that decodes the first selected image, builds the fitted frame bitmap and then calls
 * applyEffect, which draws the rendering named by choice with the current effect. The fitted and
 * perspective bitmaps are cached after their first build, so later switches reuse them. setFrameId
 * must be called before the view is created, because the task reads frameId.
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

public class CollageOne extends Fragment implements CollageInterface {
    private ImageView img1;
    private RelativeLayout layout1;
    private Bitmap bitmapOne = null;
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
     * launched in onViewCreated.
     */
    private int choice = 1;
    /**
     * Each array holds one bitmap once built and is never rebuilt, so switching back to a mode
     * reuses it.
     */
    Bitmap[] fitBitmaps = null;
    Bitmap[] perspectiveBitmaps = null;
    /**
     * Effect resource last applied, kept so that a newly built rendering is drawn with the same
     * effect.
     */
    private int effectId = CollageActivity.NO_EFFECT;

    public CollageOne() {
        // Required empty public constructor
    }

    public static CollageOne newInstance() {
        CollageOne fragment = new CollageOne();
        // The arguments bundle stays empty; the frame id reaches the fragment through setFrameId
        // instead.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_collage_one, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        layout1 = view.findViewById(R.id.lay1);
        img1 = view.findViewById(R.id.img1);

        // This rotate-and-zoom listener stays until setTouchUpListener replaces it.
        img1.setOnTouchListener(new MultiTouchListener().enableRotation(true).enableZoom(true));
        getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);

        // Both sides come from the display width, so the frame is built for a square: on a
        // 1080-pixel-wide screen, 1080 by 1080.
        width = displaySize.x;
        height = displaySize.x;
        // Mode 1 builds the fitted rendering, matching the initial choice of 1.
        new AsyncTaskRunner(1).execute();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setPerspectiveToFrame() {
        // The guard skips a new task when perspective is already shown; choice is set before the
        // task starts so that onPostExecute draws perspective.
        if (choice != 2) {
            choice = 2;
            new AsyncTaskRunner(2).execute();
        }
    }

    @Override
    public void setOriginalToFrame() {
        // Original mode needs no frame bitmap, so it draws straight from bitmapOne without a task;
        // if the effect resource gives no bitmap, the image is shown unchanged.
        choice = 3;
        Bitmap effectBitmap = BitmapFactory.decodeResource(getResources(), effectId);
        if (effectBitmap == null) {
            img1.setImageBitmap(bitmapOne);
        } else {
            img1.setImageBitmap(Util.applyEffect(bitmapOne, effectBitmap));
        }
    }

    @Override
    public void setFitToFrame() {
        if (choice != 1) {
            choice = 1;
            new AsyncTaskRunner(1).execute();
        }
    }

    @Override
    public void applyEffect(int resourceId) {
        effectId = resourceId;
        Bitmap effectBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        // Reads the cached array for the current choice, so it must run after that mode's task has
        // built it; onPostExecute calls it only after a successful build. Only the fitted
        // rendering resets the view's zoom, rotation and position.
        if (choice == 1) {
            initImageView();
            img1.setImageBitmap(Util.applyEffect(fitBitmaps[0], effectBitmap));
        }
        if (choice == 2) {
            img1.setImageBitmap(Util.applyEffect(perspectiveBitmaps[0], effectBitmap));
        }
        if (choice == 3) {
            img1.setImageBitmap(Util.applyEffect(bitmapOne, effectBitmap));
        }
        // The effect bitmap is recycled here, so nothing may hold on to it after this method.
        if (effectBitmap != null) {
            effectBitmap.recycle();
        }
    }

    @Override
    public void setTouchUpListener(MultiTouchListener.TouchCallbackListener touchUpListener) {
        // A new listener replaces the one set in onViewCreated; enableRotation and enableZoom are
        // not called on it here.
        MultiTouchListener multiTouchListener = new MultiTouchListener();
        multiTouchListener.setOnTouchCallbackListener(touchUpListener);
        img1.setOnTouchListener(multiTouchListener);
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
            // The source image is decoded once per fragment from the first picked image. If an
            // IOException is printed, bitmapOne stays null and no collage is built.
            if (bitmapOne == null) {
                try {
                    bitmapOne = ImageUtils.getResampleImageBitmap(ImagePickerActivity.mSelectedImages.get(0), getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmapOne == null) {
                return null;
            }
            // The last get3DBitmap argument chooses fitted (true) or perspective (false), and each
            // result is stored in its own array.
            if (mode == 1) {
                if (fitBitmaps == null) {
                    fitBitmaps = new Bitmap[1];
                    fitBitmaps[0] = BitmapUtil.get3DBitmap(frameId, bitmapOne, width, height, true);
                }
                return fitBitmaps;
            } else {
                if (perspectiveBitmaps == null) {
                    perspectiveBitmaps = new Bitmap[1];
                    perspectiveBitmaps[0] = BitmapUtil.get3DBitmap(frameId, bitmapOne, width, height, false);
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
            // A null result means the image could not be read. Otherwise the result is ignored:
            // the image shown depends on choice, which was set before the task started.
            if (result == null) {
                pd.dismiss();
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                // Finishing the activity closes the collage screen when the source image cannot be
                // read.
                getActivity().finish();
                return;
            }
            // Redraws with the stored effect id, so the new rendering keeps the effect the user
            // last picked.
            applyEffect(effectId);
            pd.dismiss();
        }
    }

    /**
     * Undoes the scale, rotation and offset that touch gestures may have put on img1, so a fitted
     * rendering starts aligned with its frame.
     */
    public void initImageView() {
        img1.setScaleX(1);
        img1.setScaleY(1);
        img1.setRotation(0);
        img1.setX(0);
        img1.setY(0);
    }
}
