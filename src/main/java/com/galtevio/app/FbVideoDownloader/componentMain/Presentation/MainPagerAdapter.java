/*
 * Supplies the pages of a swipeable pager: position 0 gets a new WebViewActivity fragment and
 * position 1 a new ListVideoFragment, while the page count comes from the constructor.
 */
package com.galtevio.app.FbVideoDownloader.componentMain.Presentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galtevio.app.FbVideoDownloader.componentFBWeb.presentation.WebViewActivity;
import com.galtevio.app.FbVideoDownloader.componentVideo.presentation.ListVideoFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    // Count number of tabs
    int mNumOfTabs;

    public MainPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Positions other than 0 and 1 leave fragment null, so with a tab count above 2, getItem
        // returns null for the extra pages.
        switch (position) {
            case 0:
                fragment = new WebViewActivity();
                break;
            case 1:
                fragment = new ListVideoFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
