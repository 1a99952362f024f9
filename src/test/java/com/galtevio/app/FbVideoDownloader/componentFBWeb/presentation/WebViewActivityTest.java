/*
 * Builds MainActivity under Robolectric and checks the web page fragment end to end. It expects
 * the mobile site to load with JavaScript on, and ordinary links to stay in the WebView. Both a
 * download handed over by the page and a clicked link to a video file must become DownloadManager
 * requests aimed at the video folder. The download listener's start and completion logs are then
 * checked against the first handed URL.
 */
package com.galtevio.app.FbVideoDownloader.componentFBWeb.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.AppConstant;
import com.galtevio.app.FbVideoDownloader.componentMain.Presentation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void videosThatThePageHandsOverAreDownloadedIntoTheVideoFolder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the queued main-thread work lets the pager attach its fragments, so the WebView
        // can be found by id.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) main.findViewById(R.id.webView);
        ShadowWebView shadowWebView = shadowOf(webView);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));

        assertEquals("https://m.facebook.com", shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The path ends in .php, so isVideoFile is false and no request is made, as the zero count
        // below confirms.
        assertFalse(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.facebook.com/home.php"));
        assertEquals(0, downloads.getRequestCount());

        // The query is not part of the file name: the request is expected to save as handed.mp4.
        String handed = "https://video.example.com/v/handed.mp4?token=1";
        shadowWebView.getDownloadListener().onDownloadStart(handed, "agent", null, "video/mp4", 1000);
        // The extension is lowercased with Locale.ROOT before the lookup, so .MP4 matches mp4,
        // while the saved name keeps its case.
        assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://video.example.com/v/clip.MP4"));

        // Requests are kept in enqueue order: index 0 is the handed download and index 1 the
        // clicked link.
        assertEquals(2, downloads.getRequestCount());
        assertRequest(downloads.getRequest(0), handed, "handed.mp4");
        assertRequest(downloads.getRequest(1), "https://video.example.com/v/clip.MP4", "clip.MP4");
        assertEquals(handed, ShadowLog.getLogsForTag("Download_Start").get(0).msg);
        // The completion broadcast is only delivered once the main looper is idled.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(handed, ShadowLog.getLogsForTag("Download_Complete").get(0).msg);
    }

    /**
     * Rebuilds the destination the way downloadVideo does: the video folder plus the expected file
     * name.
     */
    private static void assertRequest(DownloadManager.Request request, String url, String fileName) {
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(new File(AppConstant.getVideoDirectory(), fileName)), shadowOf(request).getDestination());
    }
}
