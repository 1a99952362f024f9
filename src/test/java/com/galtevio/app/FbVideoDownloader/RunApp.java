package com.galtevio.app.FbVideoDownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.galtevio.app.FbVideoDownloader.componentMain.Presentation.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as the phone (README: mvn -q test -Dtest=RunApp): launches the
 * splash, lets its four seconds pass, opens the screen that it asks for and prints what opened.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        System.out.println("Opened SplashScreen: " + ((TextView) content.getChildAt(0)).getText());
        Intent next = nextStartedActivity(splash, 6000);
        System.out.println("After the splash, starting " + next.getComponent().getClassName()
                + " (splash finished: " + finishesWithin(splash, 1000) + ")");
        @SuppressWarnings("unchecked")
        Class<? extends AppCompatActivity> screen =
                (Class<? extends AppCompatActivity>) Class.forName(next.getComponent().getClassName());
        AppCompatActivity main = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            System.out.println("Page: " + page.getClass().getSimpleName());
        }
        WebView webView = (WebView) main.findViewById(R.id.webView);
        System.out.println("Web page loads " + shadowOf(webView).getLastLoadedUrl());
        GridView grid = (GridView) main.findViewById(R.id.listVideoGridView);
        System.out.println("Downloaded videos listed: " + grid.getAdapter().getCount());
    }

    /**
     * Wait up to the given time for the activity to start another, as the phone would.
     */
    public static Intent nextStartedActivity(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return next;
    }

    /**
     * Wait up to the given time for the activity to finish, which the splash thread does just
     * after it starts the next screen.
     */
    public static boolean finishesWithin(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return activity.isFinishing();
    }
}
