package com.galtevio.app.FbVideoDownloader.componentVideo.presentation;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.CommonFunc;
import com.galtevio.app.FbVideoDownloader.componentMain.Entity.VideoViewInfo;

import java.io.IOException;
import java.util.Vector;

/**
 * This class VideoPlayVideo provides the user faculty to play video.
 */
public class VideoPlayVideo extends Activity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl {
    /**
     * Media player that will be used to play video.
     */
    private static MediaPlayer mVideoPlayer;
    /**
     * SurfaceView to display the video.
     */
    SurfaceView mVideoSurface;
    /**
     * Controller that's added into this activity.
     */
    VideoControllerView mVideoController;
    /**
     * path of the current playing video.
     */
    private static String mCurrentVideoPath = "";
    /**
     * contains, list of all player-able videos.
     */
    private static Vector<VideoViewInfo> mListVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.list_video_play_video);

        // SYSTEM_UI_FLAG_FULLSCREEN and the layout flags need API 16, so older devices use the
        // window fullscreen flag instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;

            decorView.setSystemUiVisibility(uiOptions);
        }

        mVideoSurface = (SurfaceView) findViewById(R.id.videoSurface);
        SurfaceHolder videoHolder = mVideoSurface.getHolder();
        videoHolder.addCallback(this);

        // The player is static and outlives the activity, so any earlier one is stopped, released
        // and dropped before a new one is made. Errors from stop are ignored because the old
        // player may be in any state.
        if(mVideoPlayer != null){
            try{
                mVideoPlayer.stop();
            } catch(Exception Ex) {}
            mVideoPlayer.release();
            mVideoPlayer = null;
        }

        mVideoPlayer = new MediaPlayer();
        mVideoController = new VideoControllerView(this);

        // Previous and next buttons are set only when more than one video was listed.
        if(mListVideo != null && mListVideo.size() > 1) {
            mVideoController.setPrevNextListeners(new View.OnClickListener() {
                /**
                 * When user tap on next button then play the next video (next video which will be
                 * fetched that's stored in the same folder).
                 * @param v View that user tapped.
                 */
                @Override
                public void onClick(View v) {
                    // Finds the index of the current path. If the path is not in the list, the
                    // loop ends at size - 1, so next does nothing and previous goes to size - 2.
                    // Example: with 3 videos and the current one at index 1, next moves to index
                    // 2.
                    int currentVideoIndex = -1;
                    for (VideoViewInfo aVideo : mListVideo) {
                        currentVideoIndex++;
                        if (aVideo.getFilePath().equals(mCurrentVideoPath)) {
                            break;
                        }
                    }
                    // Next stops at the last video and does not wrap.
                    if (currentVideoIndex < mListVideo.size() - 1) {
                        currentVideoIndex += 1;
                        mCurrentVideoPath = mListVideo.get(currentVideoIndex).getFilePath();
                        try {
                            // stop and reset return the player to idle so a new data source can be
                            // set. prepare() here blocks the UI thread until it finishes.
                            mVideoPlayer.stop();
                            mVideoPlayer.reset();
                            mVideoPlayer.setDataSource(v.getContext(), Uri.parse(mCurrentVideoPath));
                            mVideoPlayer.setScreenOnWhilePlaying(true);
                            mVideoPlayer.prepare();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Cannot play this video", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }, new View.OnClickListener() {
                /**
                 * When user tap on previous button then play the previous video (previous video which will be
                 * fetched that's stored in the same folder).
                 * @param v View that user tapped.
                 */
                @Override
                public void onClick(View v) {
                    int currentVideoIndex = -1;
                    for (VideoViewInfo aVideo : mListVideo) {
                        currentVideoIndex++;
                        if (aVideo.getFilePath().equals(mCurrentVideoPath)) {
                            break;
                        }
                    }
                    // Previous stops at the first video and does not wrap.
                    if (currentVideoIndex > 0) {
                        currentVideoIndex -= 1;
                        mCurrentVideoPath = mListVideo.get(currentVideoIndex).getFilePath();
                        try {
                            mVideoPlayer.stop();
                            mVideoPlayer.reset();
                            mVideoPlayer.setDataSource(v.getContext(), Uri.parse(mCurrentVideoPath));
                            mVideoPlayer.setScreenOnWhilePlaying(true);
                            mVideoPlayer.prepare();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Cannot play this video", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        try {
            mVideoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // mCurrentVideoPath must be set by initVideoList before this activity starts;
            // otherwise it is the empty default.
            mVideoPlayer.setDataSource(VideoPlayVideo.this, Uri.parse(mCurrentVideoPath));
            mVideoPlayer.setScreenOnWhilePlaying(true);
            mVideoPlayer.setOnPreparedListener(this);
            mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Playback ends the activity only when no list was given. With a list, the
                    // activity stays open after the video ends.
                    if(mListVideo == null){
                        finish();
                        System.gc();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resize video size to fit full screen. Support both horizontal and vertical video.
     */
    private void scaleVideo(){
        ViewGroup.LayoutParams lp = mVideoSurface.getLayoutParams();
        // Uses the player's reported video size, so it only gives a meaningful result after
        // preparation.
        Pair<Integer, Integer> resizedFitScreen = CommonFunc.resizeFitBoundary(mVideoPlayer.getVideoWidth(), mVideoPlayer.getVideoHeight(),
                getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight(),
                100);
        lp.width = resizedFitScreen.first;
        lp.height = resizedFitScreen.second;
        mVideoSurface.setLayoutParams(lp);
    }

    /**
     * onPause event of Activity, finish to prevent many activity being created and deleted.
     */
    @Override
    public void onPause(){
        super.onPause();
        // The activity does not survive leaving the screen, and finish() also stops the player.
        finish();
    }

    /**
     * onResume over write the callback event of the Activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Intercept the touch event to display video controller.
     * @param event The MotionEvent object containing full information about
     *        the event.
     * @return true if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so the touch is not consumed after the controller is shown.
        mVideoController.show();
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Preparation waits for the surface, so the display is attached before onPrepared starts
        // playback.
        mVideoPlayer.setDisplay(holder);
        try{
            // An IllegalStateException here, for example when setting the data source failed
            // earlier, is reported only by this toast.
            mVideoPlayer.prepareAsync();
        } catch (IllegalStateException e){
            Toast.makeText(getApplicationContext(), "Cannot play this video", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The controller is bound and the surface sized only after preparation, when the video
        // dimensions are known.
        mVideoController.setMediaPlayer(this);
        mVideoController.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));

        scaleVideo();

        mVideoPlayer.start();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, so no buffering progress is reported.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return mVideoPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mVideoPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        (new DelayFullScreen()).execute();
        return mVideoPlayer.isPlaying();
    }

    @Override
    public void pause() {
        mVideoPlayer.pause();
    }

    @Override
    public void seekTo(int i) {
        mVideoPlayer.seekTo(i);
    }

    @Override
    public void start() {
        mVideoPlayer.start();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen() {

    }

    /**
     * Finish this activity.
     */
    @Override
    public void finish(){
        // Releases the static player before finishing, which any state allows. The player object
        // stays until the next onCreate replaces it.
        mVideoPlayer.release();
        super.finish();
    }

    /**
     * Class DelayFullScreen to hide the system UI again after a four second delay.
     */
    public class DelayFullScreen extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupted sleep is ignored, and the UI is hidden again either way.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;

                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    /**
     * Initialize list of playable videos to list mListVideo.
     * @param videoList list of video to init.
     * @param currentVideoPath path of current playing video.
     */
    public static void initVideoList(Vector<VideoViewInfo> videoList, String currentVideoPath){
        // Stores the caller's Vector itself, so later changes to that Vector show up here.
        mListVideo = videoList;
        mCurrentVideoPath = currentVideoPath;
    }
}
