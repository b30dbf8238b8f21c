/*
 * Shows a grid of fourteen font file names, font15 to font28, between the first and third font
 * pages. A tap forwards the chosen name to ImageViewPagerAdapter.invokeListenerCall.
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

public class ImageTwoFragment extends Fragment {
    GridView grid;
    OnFontSelection listener;
    ArrayList<String> list = new ArrayList<>();
    public void setFontListener(OnFontSelection listener){
        this.listener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_two, container, false);
        // Cleared first so that recreating the view does not append a second copy of the names.
        list.clear();
        list.add("font15.ttf");
        list.add("font16.ttf");
        list.add("font17.ttf");
        list.add("font18.ttf");
        list.add("font19.ttf");
        list.add("font20.TTF");
        list.add("font21.ttf");
        // The extension varies between .ttf, .otf and .TTF, and each name is forwarded unchanged.
        list.add("font22.otf");
        list.add("font23.TTF");
        list.add("font24.ttf");
        list.add("font25.ttf");
        list.add("font26.ttf");
        list.add("font27.ttf");
        list.add("font28.ttf");
        AssetsGrid adapter = new AssetsGrid(getActivity(),list);
        grid = view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position maps onto the same list given to AssetsGrid.
                ImageViewPagerAdapter.invokeListenerCall(list.get(position));
            }
        });
        return view;
    }

}
