package com.galtevio.app.FbVideoDownloader.componentVideo.presentation;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtevio.app.FbVideoDownloader.R;

import java.util.Locale;

/**
 * Class VideoControllerView, the playback controls shown over the bottom of a video: pause/play,
 * a seek bar with the position and duration, previous and next.
 */
public class VideoControllerView extends FrameLayout {
    /**
     * How long the controls stay shown, in ms.
     */
    private static final int SHOW_TIMEOUT = 3000;
    /**
     * Steps of the seek bar.
     */
    private static final int SEEK_MAX = 1000;

    /**
     * The player that the controls drive.
     */
    private MediaPlayerControl mPlayer;
    private ImageButton mPauseButton;
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private TextView mEndTime;

    /**
     * Hides the controls when the show timeout ends.
     */
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    /**
     * Instantiates a new VideoControllerView.
     * @param context current context of the application.
     */
    public VideoControllerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_controller, this);
        mPauseButton = (ImageButton) findViewById(R.id.videoControllerPause);
        mPrevButton = (ImageButton) findViewById(R.id.videoControllerPrev);
        mNextButton = (ImageButton) findViewById(R.id.videoControllerNext);
        mProgress = (SeekBar) findViewById(R.id.videoControllerProgress);
        mCurrentTime = (TextView) findViewById(R.id.videoControllerTimeCurrent);
        mEndTime = (TextView) findViewById(R.id.videoControllerTime);
        mProgress.setMax(SEEK_MAX);

        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                show();
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * progress / SEEK_MAX));
                    show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Set the player that the controls drive.
     * @param player the player.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    /**
     * Add the controls over the bottom of a view and show them.
     * @param anchor the view that holds the video.
     */
    public void setAnchorView(ViewGroup anchor) {
        if (getParent() == null) {
            anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        show();
    }

    /**
     * Show the controls for a few seconds, brought up to date from the player.
     */
    public void show() {
        if (mPlayer == null) {
            return;
        }
        setVisibility(VISIBLE);
        mPauseButton.setEnabled(mPlayer.canPause());
        mPauseButton.setImageResource(mPlayer.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            mProgress.setProgress((int) ((long) SEEK_MAX * position / duration));
        }
        mCurrentTime.setText(formatTime(position));
        mEndTime.setText(formatTime(duration));
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_TIMEOUT);
    }

    /**
     * Set the listeners of the next and previous buttons and show the buttons.
     * @param next listener of the next button.
     * @param prev listener of the previous button.
     */
    public void setPrevNextListeners(OnClickListener next, OnClickListener prev) {
        mNextButton.setOnClickListener(next);
        mPrevButton.setOnClickListener(prev);
        mNextButton.setVisibility(VISIBLE);
        mPrevButton.setVisibility(VISIBLE);
    }

    /**
     * Format a time in ms as h:mm:ss, or m:ss under an hour.
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The player controls that the view drives.
     */
    public interface MediaPlayerControl {
        void start();
        void pause();
        int getDuration();
        int getCurrentPosition();
        void seekTo(int pos);
        boolean isPlaying();
        int getBufferPercentage();
        boolean canPause();
        boolean canSeekBackward();
        boolean canSeekForward();
        boolean isFullScreen();
        void toggleFullScreen();
    }
}
