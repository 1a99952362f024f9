package com.galtevio.app.FbVideoDownloader.componentFBWeb.presentation;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.AppConstant;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.CommonFunc;
import com.galtevio.app.FbVideoDownloader.componentMain.Presentation.MyDownloadListener;

import java.io.File;

/**
 * Class WebViewActivity, a Fragment that shows the Facebook mobile site and downloads the videos
 * that the page hands over.
 */
public class WebViewActivity extends Fragment {
    /**
     * Address of the site that is shown.
     */
    private static final String HOME_URL = "https://m.facebook.com";

    /**
     * Listener that logs the start and the completion of each download.
     */
    private MyDownloadListener mDownloadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createdView = inflater.inflate(R.layout.web_view_fragment, container, false);
        mDownloadListener = new MyDownloadListener(getContext());
        WebView webView = (WebView) createdView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            /**
             * Download a link to a video file; any other link is opened in this WebView.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String path = Uri.parse(url).getPath();
                if (path != null && CommonFunc.isVideoFile(path)) {
                    downloadVideo(url, view.getSettings().getUserAgentString(), null, null, -1);
                    return true;
                }
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                downloadVideo(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        webView.loadUrl(HOME_URL);
        return createdView;
    }

    /**
     * Download a video into the video folder with the system DownloadManager, then hand the event
     * on to the download listener.
     */
    private void downloadVideo(String url, String userAgent, String contentDisposition,
                               String mimetype, long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(new File(AppConstant.getVideoDirectory(), fileName)));
        ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        mDownloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
