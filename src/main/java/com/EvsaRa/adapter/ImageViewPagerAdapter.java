package com.EvsaRa.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.EvsaRa.fragment.ImageOneFragment;
import com.EvsaRa.fragment.ImageThreeFragment;
import com.EvsaRa.fragment.ImageTwoFragment;
import com.EvsaRa.view.OnFontSelection;

/**
 * Pages the three font picker fragments. Pages are added to the pager with a tag made of the
 * pager's id and the position, so a recreated adapter attaches the fragments that already exist.
 */
public class ImageViewPagerAdapter extends PagerAdapter {
    /**
     * Static because the pages report taps through invokeListenerCall. The last created adapter
     * wins.
     */
    private static OnFontSelection fontListener;
    private FragmentManager fm;
    private FragmentTransaction transaction = null;

    public ImageViewPagerAdapter(FragmentManager fm, OnFontSelection listener) {
        this.fm = fm;
        fontListener = listener;
    }

    /**
     * Passes the tapped font name to the listener, if one is set.
     */
    public static void invokeListenerCall(String fontName) {
        if (fontListener != null) {
            fontListener.onFontSelected(fontName);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            if (position == 0) {
                fragment = new ImageOneFragment();
            } else if (position == 1) {
                fragment = new ImageTwoFragment();
            } else {
                fragment = new ImageThreeFragment();
            }
            transaction.add(container.getId(), fragment, tag);
        }
        // Set on found fragments too, since a fragment restored by the manager has no listener.
        if (fragment instanceof ImageOneFragment) {
            ((ImageOneFragment) fragment).setFontListener(fontListener);
        } else if (fragment instanceof ImageTwoFragment) {
            ((ImageTwoFragment) fragment).setFontListener(fontListener);
        } else if (fragment instanceof ImageThreeFragment) {
            ((ImageThreeFragment) fragment).setFontListener(fontListener);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        // Detached, not removed, so the page keeps its state and is found again by its tag.
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitNow needs API 24, so commit and run it at once, which works from API 16.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fm.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
