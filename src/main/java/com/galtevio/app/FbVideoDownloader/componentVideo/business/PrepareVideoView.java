package com.galtevio.app.FbVideoDownloader.componentVideo.business;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.CommonFunc;
import com.galtevio.app.FbVideoDownloader.componentMain.Entity.VideoViewInfo;

/**
 * This class PrepareVideoView is a AsynTack class to prepare image from video.
 */
public class PrepareVideoView extends AsyncTask<VideoViewInfo, Void, Bitmap> {
    /**
     * ImageView to hold video thumbnail.
     */
    ImageView mImageView = null;

    /**
     * Instantiates a new PrepareVideoView with given ImageView to display video thumbnail
     * @param imageView ImageView to display video thumbnail.
     */
    public PrepareVideoView(ImageView imageView){
        mImageView = imageView;
    }

    /**
     * Convert video to Bitmap to display.
     * @param videos video to convert as a Bitmap.
     * @return the Bitmap data of this video's thumbnail.
     */
    @Override
    protected Bitmap doInBackground(VideoViewInfo...videos) {

        // Only the first argument is used, so execute must be given at least one VideoViewInfo.
        VideoViewInfo singleVideo = videos[0];
        // Runs off the UI thread. onPostExecute then applies the result on the UI thread.
        return CommonFunc.getVideoThumb(singleVideo.getFilePath());
    }

    @Override
    protected void onPostExecute(Bitmap thumbnail) {
        // A null thumbnail leaves the ImageView's current image in place.
        if (thumbnail != null) {
            mImageView.setImageBitmap(thumbnail);
        }
    }
}
