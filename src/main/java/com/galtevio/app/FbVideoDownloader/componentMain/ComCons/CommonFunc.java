package com.galtevio.app.FbVideoDownloader.componentMain.ComCons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Class CommonFunc holds the helpers shared across the application.
 */
public class CommonFunc {
    /**
     * Extensions of the files that are taken as videos.
     */
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "webm", "mkv", "avi", "mov", "m4v", "flv", "wmv", "ts");

    /**
     * Load an interstitial ad with the current full screen ad unit id.
     * @param context current context of the application.
     */
    public static void LoadInterstitialAd(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AppConstant.FULL_SCREEN_AD_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Check by its extension whether a file is a video.
     * @param path path or name of the file.
     * @return true when the extension is a video's, in any case.
     */
    public static boolean isVideoFile(String path) {
        int dot = path.lastIndexOf('.');
        return dot >= 0 && VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * Make the thumbnail of a video.
     * @param path path of the video file.
     * @return the thumbnail, or null when none can be made.
     */
    public static Bitmap getVideoThumb(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Once the layout has its size, put a drawable on the view, fitted within a percent of the
     * layout with its aspect kept.
     * @param layout layout whose size bounds the image.
     * @param view view that shows the image.
     * @param drawableId id of the drawable to show.
     * @param percent percent of the layout the image may take.
     */
    public static void loadImageOnCreate(final ViewGroup layout, final ImageView view,
                                         final int drawableId, final int percent) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Bitmap image = BitmapFactory.decodeResource(view.getResources(), drawableId);
                Pair<Integer, Integer> size = resizeFitBoundary(image.getWidth(), image.getHeight(),
                        layout.getWidth(), layout.getHeight(), percent);
                view.setImageBitmap(Bitmap.createScaledBitmap(image, size.first, size.second, true));
            }
        });
    }

    /**
     * Scale a size to fit within a percent of a boundary, keeping its aspect ratio.
     * @param width width to scale.
     * @param height height to scale.
     * @param boundWidth width of the boundary.
     * @param boundHeight height of the boundary.
     * @param percent percent of the boundary the result may take.
     * @return the scaled width and height.
     */
    public static Pair<Integer, Integer> resizeFitBoundary(int width, int height, int boundWidth,
                                                           int boundHeight, int percent) {
        double scale = Math.min(boundWidth * percent / 100.0 / width, boundHeight * percent / 100.0 / height);
        return new Pair<Integer, Integer>((int) (width * scale), (int) (height * scale));
    }

    /**
     * Add one to the count of watched videos.
     * @param context current context of the application.
     */
    public static void increaseWatchVideoCount(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt("WatchVideoCount", preferences.getInt("WatchVideoCount", 0) + 1).apply();
    }

    /**
     * Open the share chooser for a video file.
     * @param activity activity that opens the chooser.
     * @param path path of the video file.
     */
    public static void shareVideo(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(intent, "Share video"));
    }

    /**
     * Delete a video file.
     * @param path path of the video file.
     * @return true when the file was deleted.
     */
    public static boolean deleteVideo(String path) {
        return new File(path).delete();
    }
}
