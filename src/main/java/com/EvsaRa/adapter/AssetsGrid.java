package com.EvsaRa.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dreetfc.olaguem.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of font samples: each cell shows a sample word in the font of one asset file name.
 */
public class AssetsGrid extends BaseAdapter {
    /**
     * Typefaces by asset name, shared by all pages so each font file is loaded once.
     */
    private static HashMap<String, Typeface> typefaces = new HashMap<>();
    private Context mContext;
    private ArrayList<String> fonts;

    public AssetsGrid(Context c, ArrayList<String> fonts) {
        mContext = c;
        this.fonts = fonts;
    }

    public int getCount() {
        return fonts.size();
    }

    /**
     * Returns the asset name of the font at this position.
     */
    public Object getItem(int position) {
        return fonts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.font_grid_item, parent, false);
        }
        textView.setTypeface(getTypeface(fonts.get(position)));
        return textView;
    }

    private Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mContext.getAssets(), name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
