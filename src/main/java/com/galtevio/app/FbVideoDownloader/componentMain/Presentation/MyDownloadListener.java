package com.galtevio.app.FbVideoDownloader.componentMain.Presentation;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.webkit.DownloadListener;

/**
 * Class MyDownloadListener to listen to download event.
 */
public class MyDownloadListener implements DownloadListener {

    private Context mContext;

    /**
     * Instantiates a new MyDownloadListener.
     *
     * @param context current context of the application.
     */
    public MyDownloadListener(Context context) {
        this.mContext = context;
    }

    /**
     * Log the start of a download and register a receiver that logs its completion.
     * @param url The full url to the content that should be downloaded.
     * @param userAgent User agent at the time the download is requested.
     * @param contentDisposition Content-disposition http header, if present.
     * @param mimetype The mimetype of the content reported by the server.
     * @param contentLength The file size reported by the server.
     */
    @Override
    public void onDownloadStart(String url,
                                String userAgent,
                                String contentDisposition,
                                String mimetype,
                                long contentLength) {
        // Copied into a final local so the anonymous receiver below can capture it.
        final String url_to_download = url ;
        // The receiver does not check which download finished. The first download-complete
        // broadcast received after this call logs this url and unregisters the receiver.
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                Log.d("Download_Complete", url_to_download);
                mContext.unregisterReceiver(this);
            }
        };
        mContext.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Log.d("Download_Start", url_to_download);
    }
}
