/*
 * Tests the downloaded videos page through MainActivity. It checks which files the grid lists,
 * that the background shows only when the list is empty, and the play, share and delete buttons of
 * the popup opened by tapping a video. Files are made in the video folder before the activity is
 * built, so the grid lists them when the page is created. tapFirstVideoThen clicks the first cell,
 * takes the newest dialog and clicks one of its buttons.
 */
package com.galtevio.app.FbVideoDownloader.componentVideo.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.AppConstant;
import com.galtevio.app.FbVideoDownloader.componentMain.Entity.VideoViewInfo;
import com.galtevio.app.FbVideoDownloader.componentMain.Presentation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListVideoFragmentTest {
    private MainActivity mMain;
    private GridView mGrid;

    /**
     * Each file must be new (createNewFile true), so a file left over from another run would fail
     * the test.
     */
    private void open(String... fileNames) throws Exception {
        for (String fileName : fileNames) {
            assertTrue(new File(AppConstant.getVideoDirectory(), fileName).createNewFile());
        }
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        mGrid = (GridView) mMain.findViewById(R.id.listVideoGridView);
    }

    /**
     * Tap the first video and the popup button with the given id; returns the tapped video's path.
     */
    private String tapFirstVideoThen(int buttonId) {
        mGrid.performItemClick(mGrid.getChildAt(0), 0, 0);
        // Read before the button is clicked, since delete drops the item from the grid.
        String path = ((VideoViewInfo) mGrid.getItemAtPosition(0)).getFilePath();
        Dialog popup = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        popup.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return path;
    }

    @Test
    public void listsOnlyTheVideoFilesAndShowsTheBackgroundOnlyWhenEmpty() throws Exception {
        // Two are expected: notes.txt is left out, while B.3GP counts despite its upper-case
        // extension.
        open("a.mp4", "B.3GP", "notes.txt");
        assertEquals(2, mGrid.getAdapter().getCount());
        assertNull(((ImageView) mMain.findViewById(R.id.listVideoBackGround)).getDrawable());

        new File(AppConstant.getVideoDirectory(), "a.mp4").delete();
        new File(AppConstant.getVideoDirectory(), "B.3GP").delete();
        // The files were deleted first, so calling open with no names rebuilds the page on an
        // empty folder.
        open();
        assertEquals(0, mGrid.getAdapter().getCount());
        assertNotNull(((ImageView) mMain.findViewById(R.id.listVideoBackGround)).getDrawable());
    }

    @Test
    public void playOpensThePlayerOnTheTappedVideoWithTheListAndCountsTheWatch() throws Exception {
        open("a.mp4", "b.mp4");
        // A one-slot array lets the lambda store the shadow of the player created later.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        // Every data source reports a duration of 1000 ms with no preparation delay, so the player
        // can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        String path = tapFirstVideoThen(R.id.listVideoPopupPlayVideoButton);

        Intent started = shadowOf(mMain).getNextStartedActivity();
        assertEquals(VideoPlayVideo.class.getName(), started.getComponent().getClassName());
        // The count starts at 0 in a fresh store, so one play makes it 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(mMain).getInt("WatchVideoCount", 0));
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("Play Video Offline"));
        VideoPlayVideo playing = Robolectric.buildActivity(VideoPlayVideo.class, started).setup().get();
        // The player is expected to open the tapped file's path.
        assertEquals(DataSource.toDataSource(playing, Uri.parse(path)), player[0].getDataSource());
        // The next button is only made visible by setPrevNextListeners, so its visibility shows
        // the player was given the list.
        assertEquals(View.VISIBLE, playing.mVideoController.findViewById(R.id.videoControllerNext).getVisibility());
    }

    @Test
    public void shareOpensTheChooserWithTheFile() throws Exception {
        open("a.mp4");
        String path = tapFirstVideoThen(R.id.listVideoPopupShareVideoButton);

        Intent chooser = shadowOf(mMain).getNextStartedActivity();
        // The chooser wraps an ACTION_SEND intent whose stream is the tapped file's Uri.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndRelistsTheGrid() throws Exception {
        open("a.mp4", "b.mp4");
        String path = tapFirstVideoThen(R.id.listVideoPopupDeleteVideoButton);

        assertFalse(new File(path).exists());
        // The toast reports the result of deleteVideo, here true.
        assertEquals("Delete video result: true", ShadowToast.getTextOfLatestToast());
        // Two files minus the deleted one leaves one in the relisted grid.
        assertEquals(1, mGrid.getAdapter().getCount());
    }
}
