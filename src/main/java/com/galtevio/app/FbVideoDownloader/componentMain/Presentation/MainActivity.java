package com.galtevio.app.FbVideoDownloader.componentMain.Presentation;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentVideo.presentation.ListVideoFragment;

/**
 * Class MainActivity shows the web page and the downloaded videos as two pages.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Analytics tracker that the screens send their events to.
     */
    public static Tracker mTracker;

    /**
     * Analytics tracking id of the application.
     */
    private static final String TRACKING_ID = "UA-00000000-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);

        ViewPager pager = (ViewPager) findViewById(R.id.mainPager);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), 2));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            /**
             * When the downloaded videos page is selected, list the videos downloaded since.
             * @param position position of the selected page.
             */
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    ListVideoFragment.refreshVideoGridview(MainActivity.this);
                }
            }
        });
    }
}
