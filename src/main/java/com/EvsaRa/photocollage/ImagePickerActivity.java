/*
 * Runs the photo-picking screen: a gallery fragment fills the main area, and each photo chosen
 * there is added through addImage to a shared list that a horizontal strip of thumbnails and a
 * "picked/max" counter display. The number of photos needed comes from the launching intent's
 * "max" extra. It caps additions at max, and the done button returns RESULT_OK only when exactly
 * max photos are chosen. Removing a thumbnail shrinks the list and redraws both the strip and the
 * gallery grid. Back and the toolbar icon let the gallery fragment refresh itself first, if it
 * asks to, before the screen closes.
 */
package com.EvsaRa.photocollage;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.EvsaRa.adapter.Adapter_SelectedItems;
import com.EvsaRa.adapter.SpacesItemDecoration;
import com.EvsaRa.fragment.GalleryFragment;
import com.EvsaRa.utils.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ImagePickerActivity extends  Activity {
    private GalleryFragment galleryFragment;

    /**
     * Holds the picks in the order they were made. It is public and static so other code can read
     * it without a reference to this activity, and it is replaced by an empty list on each
     * onCreate.
     */
    public static ArrayList<Uri> mSelectedImages;
    private TextView txtCount;
    /**
     * max is both the cap enforced in addImage and the exact count the done button requires.
     */
    private int max = 1 , min = 1;

    private TextView mSelectedImageEmptyMessage;
    private RecyclerView rc_selected_photos;
    private Adapter_SelectedItems adapter_selectedPhoto;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (!isNetworkAvailable()) {
            mAdView.setVisibility(View.GONE);
        }

        // Bundle.getInt returns 0 when the key is absent, and getExtras returns null when the
        // intent carries no extras at all, so the launcher must supply this value.
        max =  getIntent().getExtras().getInt("max");

        //title
        final Typeface tf = Typeface.createFromAsset(getAssets(), "picowa.ttf");
        final TextView title = findViewById(R.id.text);
        title.setTypeface(tf);

        // Created before updateCount and setSelectedPhotoRecyclerView run, because both read the
        // list.
        mSelectedImages = new ArrayList<Uri>();
        mSelectedImageEmptyMessage = findViewById(R.id.selected_photos_empty);

        //count
        txtCount = findViewById(R.id.txt_count);

        updateCount();

        //seleted_photo
        rc_selected_photos = findViewById(R.id.rc_selected_photos);
        setSelectedPhotoRecyclerView();

        //fragment
        galleryFragment = new GalleryFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, galleryFragment);
        fragmentTransaction.commit();



        //done

        findViewById(R.id.layout_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done succeeds only with exactly max photos: with max 3 and 2 picked, the message
                // shows and the screen stays open.
                if(mSelectedImages.size() != max) {

                    String message = String.format( getResources()
                            .getString(R.string.min_count_msg),max);
                    Toast.makeText(ImagePickerActivity.this,
                            message,
                            Toast.LENGTH_SHORT)
                            .show();






                }else {
                    // The result carries no intent data; the chosen photos stay in
                    // mSelectedImages.
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });



        findViewById(R.id.icon_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the fragment reports it needs refreshing, the tap refreshes it instead of
                // closing the screen, matching onBackPressed.
                if (galleryFragment.needRefreshing()) {
                    galleryFragment.refreshGallery();
                } else {
                    finish();
                }
            }
        });





    }

    @Override
    public void onBackPressed() {
        if (galleryFragment.needRefreshing()) {
            galleryFragment.refreshGallery();
        } else {
            super.onBackPressed();
        }
    }

    private void setSelectedPhotoRecyclerView() {
        LinearLayoutManager mLayoutManager_Linear = new LinearLayoutManager(this);
        mLayoutManager_Linear.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_selected_photos.setLayoutManager(mLayoutManager_Linear);
        // Puts a 5 dp gap between thumbnails, converted to pixels for the current screen density.
        rc_selected_photos.addItemDecoration(new SpacesItemDecoration(Util.dpToPx(this,5), 0));
        rc_selected_photos.setHasFixedSize(true);
        adapter_selectedPhoto = new Adapter_SelectedItems(this);
        // A thumbnail's remove action goes through removeUri, so the list, counter and gallery
        // grid stay in step.
        adapter_selectedPhoto.setAdapterListener(new Adapter_SelectedItems.AdapterListener() {
            @Override
            public void removeImage(Uri u) {
                removeUri(u);
            }
        });
        adapter_selectedPhoto.updateItems(mSelectedImages);
        rc_selected_photos.setAdapter(adapter_selectedPhoto);

        if(mSelectedImages.size() >= 1){
            mSelectedImageEmptyMessage.setVisibility(View.GONE);
        }
    }

    public void addImage(Uri uri) {

        // With max 2 and two photos already picked, a third is refused with a toast and the list
        // is left unchanged.
        if(mSelectedImages.size() == max){

            String message = String.format( getResources()
                    .getString(R.string.max_count_msg),max);
            Toast.makeText(ImagePickerActivity.this,
                    message,
                    Toast.LENGTH_SHORT)
                    .show();

        }else {

            mSelectedImages.add(uri);

            adapter_selectedPhoto.updateItems(mSelectedImages);

            if (mSelectedImages.size() >= 1) {
                mSelectedImageEmptyMessage.setVisibility(View.GONE);
            }

            // Scrolls so the newest thumbnail, at index count - 1, comes into view.
            rc_selected_photos.smoothScrollToPosition(adapter_selectedPhoto.getItemCount() - 1);


            updateCount();

        }

    }



    public void removeUri(Uri uri) {
        // List.remove(Object) drops the first equal Uri; a Uri that is not in the list leaves it
        // unchanged, but the views still refresh.
        mSelectedImages.remove(uri);
        adapter_selectedPhoto.updateItems(mSelectedImages);
        if(mSelectedImages.size() == 0){
            mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
        }
        // Redraws the gallery grid through the fragment's static adapter so it can reflect the
        // smaller selection.
        GalleryFragment.mGalleryAdapter.notifyDataSetChanged();
        updateCount();


    }

    /**
     * Reports whether the uri is already picked and shows a toast when it is; nothing is added
     * here.
     */
    public boolean containsImage(Uri uri) {
        boolean b =  mSelectedImages.contains(uri);
        if(b){
            Toast.makeText(ImagePickerActivity.this,
                    getResources()
                            .getString(R.string.already_selcted),
                    Toast.LENGTH_SHORT)
                    .show();
        }
        return  b;

    }

    private void updateCount(){

        // For example, 2 picked with max 3 shows "2/3".
        String txt = ""+mSelectedImages.size() +"/"+ max;
        txtCount.setText(txt);


    }


    /**
     * True only when an active network exists and reports itself connected; a false result hides
     * the ad banner.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
