/*
 * Backs a grid of frame previews from two parallel arrays. Each cell shows img[position], and the
 * item id is res[position], so a click handler's id argument is the frame drawable itself.
 */
package com.EvsaRa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.EvsaRa.utils.Util;

/**
 * Shows img[position] for each frame; the item id is the frame drawable res[position].
 */
public class SelectionGridAdapter extends BaseAdapter {
    private Context mContext;
    private int[] img;
    private int[] res;

    public SelectionGridAdapter(Context c, int[] img, int[] res) {
        mContext = c;
        this.img = img;
        this.res = res;
    }

    /**
     * The count comes from img alone, so res must be at least as long.
     */
    public int getCount() {
        return img.length;
    }

    public Object getItem(int position) {
        return img[position];
    }

    public long getItemId(int position) {
        return res[position];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A recycled cell already has its size and scale type, so only its image is reset.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            int size = Util.dpToPx(mContext, 100);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(img[position]);
        return imageView;
    }
}
