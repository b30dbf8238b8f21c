package com.EvsaRa.fragment;

import android.app.Fragment;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.EvsaRa.adapter.GalleryFolderAdapter;
import com.EvsaRa.photocollage.ImagePickerActivity;
import com.EvsaRa.utils.ImageUtils;
import com.EvsaRa.utils.Util;
import com.dreetfc.olaguem.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The device's photos, first as folders, then the photos of the folder tapped. Tapping a photo
 * offers it to ImagePickerActivity.
 */
public class GalleryFragment extends Fragment {

    /**
     * Whichever adapter the grid shows now, the folders' or one folder's photos. Static, so
     * ImagePickerActivity can refresh the grid after a pick is removed.
     */
    public static BaseAdapter mGalleryAdapter;

    private GridView mGridView;
    private GalleryFolderAdapter mFolderAdapter;
    /**
     * The photos of the folder on show, or null while the folders show.
     */
    private List<Uri> mFolderPhotos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        mGridView = view.findViewById(R.id.gallery_grid);
        mFolderAdapter = new GalleryFolderAdapter(getActivity(), loadFolders());
        mFolderPhotos = null;
        mGalleryAdapter = mFolderAdapter;
        mGridView.setAdapter(mFolderAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFolderPhotos == null) {
                    showFolder((List<Uri>) mFolderAdapter.getItem(position));
                } else {
                    pickPhoto(mFolderPhotos.get(position));
                }
            }
        });
        return view;
    }

    /**
     * True while one folder's photos show, so back should return to the folders.
     */
    public boolean needRefreshing() {
        return mFolderPhotos != null;
    }

    /**
     * Shows the folders again.
     */
    public void refreshGallery() {
        mFolderPhotos = null;
        mGalleryAdapter = mFolderAdapter;
        mGridView.setAdapter(mFolderAdapter);
    }

    private void showFolder(List<Uri> photos) {
        mFolderPhotos = photos;
        mGalleryAdapter = new PhotoAdapter(getActivity(), photos);
        mGridView.setAdapter(mGalleryAdapter);
    }

    private void pickPhoto(Uri uri) {
        ImagePickerActivity activity = (ImagePickerActivity) getActivity();
        if (!activity.containsImage(uri)) {
            activity.addImage(uri);
        }
        mGalleryAdapter.notifyDataSetChanged();
    }

    /**
     * Every image of the media store, newest first, keyed by its folder's name.
     */
    private HashMap<String, List<Uri>> loadFolders() {
        HashMap<String, List<Uri>> folders = new HashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return folders;
        }
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String folder = cursor.getString(folderColumn);
                // Images at the top of the storage have no folder name.
                if (folder == null) {
                    folder = getString(R.string.other_folder);
                }
                List<Uri> photos = folders.get(folder);
                if (photos == null) {
                    photos = new ArrayList<>();
                    folders.put(folder, photos);
                }
                photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idColumn)));
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    /**
     * Shows the photo decoded at about 100dp; a photo that can't be read shows nothing.
     */
    public static void showThumbnail(ImageView imageView, Uri uri) {
        Context context = imageView.getContext();
        try {
            imageView.setImageBitmap(ImageUtils.getResampleImageBitmap(uri, context, Util.dpToPx(context, 100)));
        } catch (IOException | SecurityException e) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * One folder's photos; those in ImagePickerActivity.mSelectedImages show as picked.
     */
    private static class PhotoAdapter extends BaseAdapter {
        private Context mContext;
        private List<Uri> mPhotos;

        PhotoAdapter(Context context, List<Uri> photos) {
            mContext = context;
            mPhotos = photos;
        }

        public int getCount() {
            return mPhotos.size();
        }

        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_grid_item, parent, false);
            }
            Uri uri = mPhotos.get(position);
            showThumbnail(convertView.findViewById(R.id.photo_image), uri);
            boolean picked = ImagePickerActivity.mSelectedImages.contains(uri);
            convertView.findViewById(R.id.photo_picked).setVisibility(picked ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
