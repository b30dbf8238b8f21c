/*
 * Shows a grid of fourteen font file names, font1 to font14, through AssetsGrid. Tapping a cell
 * passes that file name to ImageViewPagerAdapter.invokeListenerCall, which handles the font
 * choice.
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

public class ImageOneFragment extends Fragment {
    GridView grid;
    OnFontSelection listener;
    ArrayList<String> list = new ArrayList<>();
    public void setFontListener(OnFontSelection listener){
        this.listener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_one, container, false);

        // Cleared first because the list is a field: when the view is recreated, the names are not
        // added twice.
        list.clear();
        list.add("font1.ttf");
        list.add("font2.ttf");
        list.add("font3.ttf");
        list.add("font4.ttf");
        list.add("font5.ttf");
        list.add("font6.ttf");
        list.add("font7.ttf");
        list.add("font8.ttf");
        // File names are passed exactly as written, including the upper-case extension here.
        list.add("font9.TTF");
        list.add("font10.ttf");
        list.add("font11.ttf");
        list.add("font12.ttf");
        list.add("font13.ttf");
        list.add("font14.ttf");
        AssetsGrid adapter = new AssetsGrid(getActivity(),list);
        grid = view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so it picks the
                // tapped name.
                ImageViewPagerAdapter.invokeListenerCall(list.get(position));
            }
        });
        return view;
    }

}
