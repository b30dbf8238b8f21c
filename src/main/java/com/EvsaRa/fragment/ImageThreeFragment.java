/*
 * Shows a grid of sixteen font file names, font29 to font44, some with .otf or upper-case .TTF
 * extensions. A tap passes the chosen file name to ImageViewPagerAdapter.invokeListenerCall, as
 * the other two font pages do.
 */
package com.EvsaRa.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.EvsaRa.adapter.AssetsGrid;
import com.EvsaRa.adapter.ImageViewPagerAdapter;
import com.EvsaRa.view.OnFontSelection;
import com.dreetfc.olaguem.R;

import java.util.ArrayList;

public class ImageThreeFragment extends Fragment {
    GridView grid;
    OnFontSelection listener;
    ArrayList<String> list = new ArrayList<>();
    public void setFontListener(OnFontSelection listener){
        this.listener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_three, container, false);
        // The field list is cleared on every view creation, so a recreated view does not duplicate
        // the entries.
        list.clear();
        list.add("font29.ttf");
        list.add("font30.ttf");
        list.add("font31.ttf");
        list.add("font32.ttf");
        // Names mix .ttf, .otf and .TTF and are passed on exactly as written.
        list.add("font33.otf");
        list.add("font34.TTF");
        list.add("font35.TTF");
        list.add("font36.ttf");
        list.add("font37.ttf");
        list.add("font38.TTF");
        list.add("font39.ttf");
        list.add("font40.ttf");
        list.add("font41.ttf");
        list.add("font42.ttf");
        list.add("font43.ttf");
        list.add("font44.ttf");
        AssetsGrid adapter = new AssetsGrid(getActivity(),list);
        grid = view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the tapped position against the same list the adapter shows.
                ImageViewPagerAdapter.invokeListenerCall(list.get(position));
            }
        });
        return view;
    }

}
