package com.EvsaRa.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dreetfc.olaguem.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GalleryFolderAdapter extends BaseAdapter {

    private Context mContext;
    HashMap<String, List<Uri>> hashMap = null;
    List<String> foldersName = null;

    /**
     * The folder names are copied and sorted once, here, so list positions follow that sorted
     * order. Folders added to or removed from the map later are not reflected. A null map throws
     * at keySet().
     */
    public GalleryFolderAdapter(Context c, HashMap<String, List<Uri>> folderHashMap) {
        mContext = c;
        this.hashMap = folderHashMap;
        foldersName = new ArrayList<>(hashMap.keySet());
        Collections.sort(foldersName);
    }

    public int getCount() {
        return foldersName.size();
    }

    /**
     * Returns the Uri list of the folder at this sorted position, not the folder name.
     */
    public Object getItem(int position) {


        return hashMap.get(foldersName.get(position));
    }

    /**
     * Always 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    // create a folder grid item view for each folder referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.folder_grid_item, parent, false);


            // well set up the ViewHolder
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.grid_image);
            holder.txtView = convertView.findViewById(R.id.grid_text);
            holder.txtCount = convertView.findViewById(R.id.grid_text_count);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource everytime
            // just use the viewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        String folName = foldersName.get(position);
        holder.imageView.setImageResource(R.drawable.ic_folder);
        holder.txtView.setText(folName);
        // The count shown is the size of that folder's Uri list. Every sorted name came from the
        // map's keys, so the lookup finds an entry while the map keeps those keys.
        holder.txtCount.setText(String.valueOf((hashMap.get(folName)).size()));

        return convertView;
    }

    /*
     * We create a simple ViewHolder which will cache the values of our data
	 * in our getView-method
	 */
    public class ViewHolder {
        ImageView imageView;
        TextView txtView;
        TextView txtCount;
    }
}
