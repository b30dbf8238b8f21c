/*
 * Shows three grids of collage frames, where the grid a frame sits in sets how many photos it
 * needs (1, 2 or 3). Tapping a frame records its id and starts the image picker with that count as
 * "max". When the picker returns RESULT_OK, the collage screen is started with the recorded frame,
 * and when that screen also returns RESULT_OK, this one closes. The two request codes tell the
 * results apart, and selectedFrame carries the chosen frame from the tap to the picker's result.
 */
package com.EvsaRa.photocollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.EvsaRa.adapter.GridsData;
import com.EvsaRa.adapter.SelectionGridAdapter;
import com.EvsaRa.view.CustomGridView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SelectGridActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * The request codes let onActivityResult tell whether the picker or the collage screen has
     * returned.
     */
    private static final int PICK_IMAGE_INTENT = 933;
    private static final int COLLAGE_ACTIVITY_INTENT = 944;
    private GridView gridOne, gridTwo, gridThree;
    private SelectionGridAdapter gridAdapterOne, gridAdapterTwo, gridAdapterThree;
    private SelectionGridAdapter sgAdapter;
    /**
     * Set in onItemClick and read once the picker returns, so it must outlive the trip to the
     * picker.
     */
    private int selectedFrame;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grid);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (!isNetworkAvailable()) {
            mAdView.setVisibility(View.GONE);
        }
        initUI();
        initUIdata();

    }

    public void initUI(){
        final Typeface tf = Typeface.createFromAsset(getAssets(), "picowa.ttf");
        final TextView title = findViewById(R.id.text);
        title.setTypeface(tf);
        gridOne = findViewById(R.id.grid_one);
        gridTwo  = findViewById(R.id.grid_two);
        gridThree = findViewById(R.id.grid_three);
        gridOne.setOnItemClickListener(this);
        gridTwo.setOnItemClickListener(this);
        gridThree.setOnItemClickListener(this);

        findViewById(R.id.icon_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initUIdata(){
         gridAdapterOne = new SelectionGridAdapter(this,GridsData.gridOneImg,GridsData.gridOneRes);
         gridAdapterTwo = new SelectionGridAdapter(this,GridsData.gridTwoImg,GridsData.gridTwoRes);
         gridAdapterThree = new SelectionGridAdapter(this,GridsData.gridThreeImg,GridsData.gridThreeRes);
        gridOne.setAdapter(gridAdapterOne);
        gridTwo.setAdapter(gridAdapterTwo);
        gridThree.setAdapter(gridAdapterThree);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid is found by the id of the tapped cell's parent, which must be a CustomGridView
        // or the cast throws.
        int viewId = ((CustomGridView)view.getParent()).getId();
        sgAdapter = (SelectionGridAdapter) parent.getAdapter();
        // The adapter's item id for the tapped position serves as the frame identifier passed on
        // to the collage screen.
        selectedFrame = (int) sgAdapter.getItemId(position);
        Intent galleryIntent = new Intent(this, ImagePickerActivity.class);
        // grid_one asks for 1 photo, grid_two for 2 and grid_three for 3; any other parent id adds
        // no "max" extra.
        if(viewId == R.id.grid_one){
            galleryIntent.putExtra("max",1);
        }else if (viewId == R.id.grid_two){
            galleryIntent.putExtra("max",2);
        }else if (viewId == R.id.grid_three){
            galleryIntent.putExtra("max",3);
        }
        startActivityForResult(galleryIntent, PICK_IMAGE_INTENT);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, leaving the user on this screen to pick again.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_INTENT) {
                Intent newIntent = new Intent(this, CollageActivity.class);
                newIntent.putExtra("selectedFrame", selectedFrame);
                startActivityForResult(newIntent, COLLAGE_ACTIVITY_INTENT);
            }
            // After a successful collage, this screen closes as well instead of staying on the
            // back stack.
            if(requestCode == COLLAGE_ACTIVITY_INTENT)
            {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
