/*
 * Robolectric tests for the video player activity: each test opens it on the middle of three
 * listed videos, presses its controller buttons and checks what the shadow media player was asked
 * to load, whether it plays and what state it ends in. The provider records every loaded source in
 * mSources and the create listener keeps the player's shadow in mPlayer. openOnTheMiddleOfThree
 * must run before any button is clicked. A last test checks CommonFunc.resizeFitBoundary on its
 * own.
 */
package com.galtevio.app.FbVideoDownloader.componentVideo.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.CommonFunc;
import com.galtevio.app.FbVideoDownloader.componentMain.Entity.VideoViewInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayVideoTest {
    /**
     * Grows by one entry each time the shadow player asks for media info, so its size counts the
     * loads and its order gives their sequence.
     */
    private final List<DataSource> mSources = new ArrayList<DataSource>();
    /**
     * A one-element array, so the create listener's lambda can store the newest player's shadow in
     * it.
     */
    private final ShadowMediaPlayer[] mPlayer = new ShadowMediaPlayer[1];
    private ActivityController<VideoPlayVideo> mController;
    private VideoPlayVideo mActivity;

    /**
     * Open the player on the middle of three listed videos, as the phone would: the surface is
     * created and the player prepared.
     */
    private void openOnTheMiddleOfThree() {
        // Every source is reported as 60000 ms long with no preparation delay, so preparing
        // finishes when the looper next idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            mSources.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> mPlayer[0] = shadow);
        Vector<VideoViewInfo> videos = new Vector<VideoViewInfo>();
        for (String name : new String[] {"first", "middle", "last"}) {
            videos.add(new VideoViewInfo("/videos/" + name + ".mp4"));
        }
        // The list and starting path are set before the activity is built, so they are in place
        // when setup runs its lifecycle.
        VideoPlayVideo.initVideoList(videos, "/videos/middle.mp4");
        mController = Robolectric.buildActivity(VideoPlayVideo.class).setup();
        mActivity = mController.get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) mActivity.findViewById(R.id.videoSurface)).getFakeSurfaceHolder();
        // The fake holder does not announce the surface itself, so surfaceCreated is called on
        // each registered callback as a phone would.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the work posted to the main looper, such as the prepared callback, before the test
        // checks the player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    private void assertLastSource(String name, int sourceCount) {
        assertEquals(sourceCount, mSources.size());
        assertEquals(DataSource.toDataSource(mActivity, Uri.parse("/videos/" + name + ".mp4")), mSources.get(sourceCount - 1));
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndStopAtTheEnds() {
        openOnTheMiddleOfThree();
        assertLastSource("middle", 1);
        click(R.id.videoControllerNext);
        assertLastSource("last", 2);
        click(R.id.videoControllerNext);
        // Next on the last video loads nothing, so the count stays at 2.
        assertLastSource("last", 2);
        click(R.id.videoControllerPrev);
        click(R.id.videoControllerPrev);
        assertLastSource("first", 4);
        click(R.id.videoControllerPrev);
        assertLastSource("first", 4);
    }

    @Test
    public void pauseButtonPausesAndResumesThePlayer() {
        openOnTheMiddleOfThree();
        assertTrue(mPlayer[0].isReallyPlaying());
        click(R.id.videoControllerPause);
        assertFalse(mPlayer[0].isReallyPlaying());
        click(R.id.videoControllerPause);
        assertTrue(mPlayer[0].isReallyPlaying());
    }

    @Test
    public void leavingReleasesThePlayerAlsoAfterASwitchFailedToLoad() {
        // Registered before the activity exists, so the application context is used; only the
        // switch to "last" fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("/videos/last.mp4")), new IOException("unreadable"));
        openOnTheMiddleOfThree();
        // As on a phone: a call in a state that does not allow it reports an error, or throws once released.
        mPlayer[0].setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        click(R.id.videoControllerNext);
        // The failed load leaves the player idle rather than prepared.
        assertEquals(ShadowMediaPlayer.State.IDLE, mPlayer[0].getState());

        // Pausing is expected to finish the activity and release the player, which puts it in END
        // even after the failed switch.
        mController.pause();
        assertTrue(mActivity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, mPlayer[0].getState());
    }

    @Test
    public void resizeFitBoundaryKeepsTheAspectWithinThePercent() {
        // 1920x1080 in a 1080x1920 box: width 1080, height 1080*1080/1920 = 607.5, truncated to
        // 607; at 50 percent both halve to 540 and 303.
        assertEquals(new Pair<Integer, Integer>(1080, 607), CommonFunc.resizeFitBoundary(1920, 1080, 1080, 1920, 100));
        assertEquals(new Pair<Integer, Integer>(607, 1080), CommonFunc.resizeFitBoundary(1080, 1920, 1920, 1080, 100));
        assertEquals(new Pair<Integer, Integer>(540, 303), CommonFunc.resizeFitBoundary(1920, 1080, 1080, 1920, 50));
    }
}
