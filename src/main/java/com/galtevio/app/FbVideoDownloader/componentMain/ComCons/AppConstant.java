package com.galtevio.app.FbVideoDownloader.componentMain.ComCons;

import android.os.Environment;

import java.io.File;

/**
 * Class AppConstant holds the values shared across the application.
 */
public class AppConstant {
    /**
     * Ad unit id of the banner ad; SplashScreen switches it on every fourth launch.
     */
    public static String BANNER_AD_ID = "ca-app-pub-0000000000000000/1000000000";
    /**
     * Ad unit id of the interstitial ad; SplashScreen switches it on every fourth launch.
     */
    public static String FULL_SCREEN_AD_ID = "ca-app-pub-0000000000000000/1000000001";

    /**
     * Folder on external storage where downloaded videos are kept.
     */
    private static final String VIDEO_FOLDER = "VideoDownloader";

    /**
     * Get the folder where downloaded videos are kept, created when missing.
     * @return the absolute path of the video folder.
     */
    public static String getVideoDirectory() {
        File videoDirectory = new File(Environment.getExternalStorageDirectory(), VIDEO_FOLDER);
        videoDirectory.mkdirs();
        return videoDirectory.getAbsolutePath();
    }
}
