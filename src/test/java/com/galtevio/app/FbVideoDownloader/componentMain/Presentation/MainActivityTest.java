/*
 * Checks that MainActivity sets the analytics tracker and pages WebViewActivity then
 * ListVideoFragment. It also checks that selecting the second page relists the video folder.
 */
package com.galtevio.app.FbVideoDownloader.componentMain.Presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentFBWeb.presentation.WebViewActivity;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.AppConstant;
import com.galtevio.app.FbVideoDownloader.componentVideo.presentation.ListVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsTheWebPageAndTheVideoGridAndRelistsOnTheVideoPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(MainActivity.mTracker);
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertTrue(pages.get(0) instanceof WebViewActivity);
        assertTrue(pages.get(1) instanceof ListVideoFragment);

        GridView grid = (GridView) main.findViewById(R.id.listVideoGridView);
        // The grid is built from an empty video folder.
        assertEquals(0, grid.getAdapter().getCount());
        // The file is made after the grid was filled, so only the refresh triggered by selecting
        // page 1 can list it; createNewFile is false if the file already existed.
        assertTrue(new File(AppConstant.getVideoDirectory(), "new.mp4").createNewFile());
        ((ViewPager) main.findViewById(R.id.mainPager)).setCurrentItem(1);
        assertEquals(1, grid.getAdapter().getCount());
    }
}
