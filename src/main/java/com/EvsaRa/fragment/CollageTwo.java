/*
 * Shows the two selected images in one of several two-pane collage layouts, picked by layoutType
 * before the view is inflated. onViewCreated adds touch handling to both image views and takes the
 * screen width as both the width and the height. It then measures the two panes in posted
 * runnables, and the second runnable starts the first background build. AsyncTaskRunner decodes
 * the two picked images and asks BitmapUtil for frame-fitted or perspective versions, caching each
 * set. Its onPostExecute calls applyEffect, which draws the set that `choice` selects with the
 * remembered effect, so `choice`, the caches and effectId are state shared by the mode setters,
 * the task and applyEffect.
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
import android.util.Log;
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

public class CollageTwo extends Fragment implements CollageInterface{
    private ImageView img1,img2;
    private RelativeLayout layout1,layout2;
    private Bitmap bitmapOne=null,bitmapTwo=null;
    /**
     * Both are set from the screen width, so the collage canvas passed to BitmapUtil is square.
     */
    int height,width;
    private int frameId;
    /**
     * Pane widths are read only after layout, inside posted runnables, so they are not zero when
     * the build uses them.
     */
    private int lay1w,lay2w;
    private LayoutType layoutType;
    Point displaySize = new Point();
    /**
     * 1 means fit, 2 perspective and 3 original. It starts at 1, so setFitToFrame does nothing
     * until another mode has been chosen.
     */
    private int choice=1;
    /**
     * fitBitmaps caches the option 1 result and perspectiveBitmaps the option 2 result. Each is
     * built once and reused after that.
     */
    Bitmap[] fitBitmaps = null;
    Bitmap[] perspectiveBitmaps = null;
    /**
     * The last effect resource id, kept so that a rebuild or setOriginalToFrame applies the same
     * effect again.
     */
    private int effectId = CollageActivity.NO_EFFECT;
    /**
     * Shared by onPreExecute and onPostExecute of whichever task runs; each new task replaces it.
     */
    ProgressDialog pd;
    /**
     * The arguments bundle is empty, so layoutType and frameId still have to be set through the
     * setters.
     */
    public static CollageTwo newInstance() {
        CollageTwo fragment = new CollageTwo();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setLayoutType(LayoutType layoutType){
        this.layoutType = layoutType;
    }

    public void setFrameId(int id){
        frameId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("col 2", "layoutType = "+ layoutType);
        // A null or unlisted layoutType falls through to the h63 layout, the same one H63 uses.
        return layoutType == LayoutType.H55 ? inflater.inflate(R.layout.fragment_collage_two_h55, container, false)
                :layoutType == LayoutType.H73 ? inflater.inflate(R.layout.fragment_collage_two_h73, container, false)
                :layoutType == LayoutType.H45 ? inflater.inflate(R.layout.fragment_collage_two_h45, container, false)
                :layoutType == LayoutType.H37 ? inflater.inflate(R.layout.fragment_collage_two_h37, container, false)
                :layoutType == LayoutType.H54 ? inflater.inflate(R.layout.fragment_collage_two_h54, container, false)
                :layoutType == LayoutType.H72 ? inflater.inflate(R.layout.fragment_collage_two_h72, container, false)
                :layoutType == LayoutType.HR46 ? inflater.inflate(R.layout.fragment_collage_two_hr46, container, false)
                :layoutType == LayoutType.H52 ? inflater.inflate(R.layout.fragment_collage_two_h52, container, false)
                :layoutType == LayoutType.H53 ? inflater.inflate(R.layout.fragment_collage_two_h53, container, false)
                :layoutType == LayoutType.H63 ? inflater.inflate(R.layout.fragment_collage_two_h63, container, false)
                :inflater.inflate(R.layout.fragment_collage_two_h63, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);

        // Each view gets its own listener with rotation and zoom turned on, so the two images move
        // independently.
        img1.setOnTouchListener(new MultiTouchListener()
                .enableRotation(true).enableZoom(true));
        img2.setOnTouchListener(new MultiTouchListener()
                .enableRotation(true).enableZoom(true));
        getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
        width = displaySize.x;
        height = width;
        layout1 = view.findViewById(R.id.lay1);
        layout1.post(new Runnable() {
            @Override
            public void run() {
                lay1w = layout1.getWidth();
            }
        });
        layout2 = view.findViewById(R.id.lay2);
        layout2.post(new Runnable() {
            @Override
            public void run() {
                lay2w = layout2.getWidth();
                // Option 1 matches the initial choice of 1. The task starts only once lay2 has a
                // measured width.
                new AsyncTaskRunner(1).execute();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setFitToFrame() {
        // Skips the work when fit is already showing. A repeat switch back to fit reuses the
        // cached fitBitmaps.
        if(choice!=1) {
            choice = 1;
            new AsyncTaskRunner(1).execute();
        }
    }

    @Override
    public void setPerspectiveToFrame() {
        if(choice!=2) {
            choice = 2;
            new AsyncTaskRunner(2).execute();
        }
    }

    @Override
    public void applyEffect(int eResId) {
         // Stored before decoding so that a later rebuild or a switch to original mode uses the
         // same effect.
         effectId = eResId;
        Bitmap effectBitmap = BitmapFactory.decodeResource(getResources(),eResId);
        if(choice==1){
         // Only in fit mode are the touch-driven scale, rotation and offset reset before the new
         // bitmaps go in; the perspective and original modes keep them.
         initImageView();
        // Relies on fitBitmaps having been built. This method is reached from onPostExecute after
        // the build has finished.
        img1.setImageBitmap(Util.applyEffect(fitBitmaps[0],effectBitmap));
        img2.setImageBitmap(Util.applyEffect(fitBitmaps[1],effectBitmap));
        }
        if(choice==2){
            img1.setImageBitmap(Util.applyEffect(perspectiveBitmaps[0],effectBitmap));
            img2.setImageBitmap(Util.applyEffect(perspectiveBitmaps[1],effectBitmap));
        }
        if(choice==3){
            img1.setImageBitmap(Util.applyEffect(bitmapOne,effectBitmap));
            img2.setImageBitmap(Util.applyEffect(bitmapTwo,effectBitmap));
        }

        // Recycled only after both applyEffect calls have returned, so it is used only within
        // those calls.
        if(effectBitmap!=null){
            effectBitmap.recycle();
        }
    }

    /**
     * Puts both views back to their untransformed state, undoing whatever MultiTouchListener has
     * applied.
     */
    public void initImageView(){
        img1.setScaleX(1.0f);
        img1.setScaleY(1.0f);
        img1.setRotation(0f);
        img1.setX(0f);
        img1.setY(0f);
        img2.setScaleX(1.0f);
        img2.setScaleY(1.0f);
        img2.setRotation(0f);
        img2.setX(0f);
        img2.setY(0f);
    }

    @Override
    public void setOriginalToFrame() {
        // Switches without background work, showing the decoded source bitmaps directly with the
        // stored effect if it decodes.
        choice = 3;
        Bitmap effectBitmap = BitmapFactory.decodeResource(getResources(),effectId);
        if(effectBitmap==null) {
            img1.setImageBitmap(bitmapOne);
            img2.setImageBitmap(bitmapTwo);
        }else {
            img1.setImageBitmap(Util.applyEffect(bitmapOne, effectBitmap));
            img2.setImageBitmap(Util.applyEffect(bitmapTwo, effectBitmap));
        }
    }

    @Override
    public void setTouchUpListener(MultiTouchListener.TouchCallbackListener callback) {
        // A single listener is shared by both views and replaces the rotation and zoom listeners
        // set up in onViewCreated.
        MultiTouchListener listener = new  MultiTouchListener();
        listener.setOnTouchCallbackListener(callback);
        img1.setOnTouchListener(listener);
        img2.setOnTouchListener(listener);
    }

    /**
     * Builds bitmaps off the UI thread behind a dialog that cannot be cancelled. Option 1 fills
     * fitBitmaps and any other value fills perspectiveBitmaps.
     */
    private class AsyncTaskRunner extends AsyncTask<Void, Void, Bitmap[]> {
        /**
         * A value of 1 builds the fitted set; any other value builds the perspective set.
         */
        int option;
        public AsyncTaskRunner(int type){
            option = type;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made for each run and stored in the shared pd field.
            pd = new ProgressDialog(getActivity());
            pd.setMessage(getActivity().getResources().getString(R.string.loading));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Bitmap[] doInBackground(Void... voids) {
            // Both sources are reloaded if either is null. After an IOException one or both can
            // stay null, and no collage is built.
            if(bitmapOne==null || bitmapTwo==null) {
                try {
                    // Reads indices 0 and 1, so at least two images must be selected.
                    // FragmentManager creates this fragment only when exactly two are.
                    bitmapOne = ImageUtils.getResampleImageBitmap(ImagePickerActivity.mSelectedImages.get(0), getActivity());
                    bitmapTwo = ImageUtils.getResampleImageBitmap(ImagePickerActivity.mSelectedImages.get(1), getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bitmapOne==null || bitmapTwo==null) {
                return null;
            }
            if(option==1) {
                if(fitBitmaps==null) {
                    // The final true asks for fitted output. The perspective branch passes false
                    // with the same inputs.
                    fitBitmaps = BitmapUtil.get3DBitmapTwo(frameId, new Bitmap[]{bitmapOne, bitmapTwo}, width, height, lay1w, lay2w,true);
                }
                return fitBitmaps;
            }
            else{
                if(perspectiveBitmaps==null) {
                    perspectiveBitmaps = BitmapUtil.get3DBitmapTwo(frameId, new Bitmap[]{bitmapOne, bitmapTwo}, width, height, lay1w, lay2w,false);
                }
                return perspectiveBitmaps;
            }
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            // A null array means an image could not be read. Otherwise it is ignored: applyEffect
            // reads the cached fields and the current choice.
            if(bitmaps==null) {
                pd.dismiss();
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                getActivity().finish();
                return;
            }
            // Redraws the current choice with the stored effect, reading the cache fields rather
            // than the array it was given.
            applyEffect(effectId);
            pd.dismiss();
        }
    }

}
