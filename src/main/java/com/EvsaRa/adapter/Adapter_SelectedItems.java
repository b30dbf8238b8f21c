/*
 * Shows the picked photos as a strip of thumbnails, each with a remove control. The owner passes
 * the current picks to updateItems, and the adapter shows a copy of them. A tap on remove only
 * reports that item's Uri to the listener, so the strip changes only when the owner calls
 * updateItems again.
 */
package com.EvsaRa.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.EvsaRa.fragment.GalleryFragment;
import com.dreetfc.olaguem.R;

import java.util.ArrayList;

/**
 * The strip of picked photos; each item has a remove control that hands its Uri to the listener.
 */
public class Adapter_SelectedItems extends RecyclerView.Adapter<Adapter_SelectedItems.ViewHolder> {

    /**
     * Gets the Uri of the tapped item. The adapter does not drop the item itself.
     */
    public interface AdapterListener {
        void removeImage(Uri u);
    }

    private Context mContext;
    /**
     * Starts empty, so the strip shows nothing until updateItems is first called.
     */
    private ArrayList<Uri> mItems = new ArrayList<>();
    private AdapterListener mListener;

    public Adapter_SelectedItems(Context context) {
        mContext = context;
    }

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    /**
     * Shows a copy of the list, so later changes to the caller's list show only after the next
     * call.
     */
    public void updateItems(ArrayList<Uri> items) {
        mItems = new ArrayList<>(items);
        // Rebinds every item, which redraws all thumbnails.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.selected_photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Decodes the thumbnail on the main thread each time the item is bound.
        GalleryFragment.showThumbnail(holder.imageView, mItems.get(position));
        // Set again on every bind, which replaces the listener a recycled holder kept from its
        // last item.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bind, because items may have
                // shifted since. NO_POSITION means the holder is no longer tied to an item.
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.removeImage(mItems.get(position));
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView removeView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.selected_image);
            removeView = itemView.findViewById(R.id.selected_remove);
        }
    }
}
