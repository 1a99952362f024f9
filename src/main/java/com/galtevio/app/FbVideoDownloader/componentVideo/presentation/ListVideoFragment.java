package com.galtevio.app.FbVideoDownloader.componentVideo.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.AppConstant;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.CommonFunc;
import com.galtevio.app.FbVideoDownloader.componentMain.Entity.VideoViewInfo;
import com.galtevio.app.FbVideoDownloader.componentMain.Presentation.MainActivity;

import java.io.File;
import java.util.Vector;

/**
 * Class ListVideoFragment a Fragment dealing with list of offline videos.
 */
public class ListVideoFragment extends Fragment{
    /**
     * Gridview that's displaying all downloaded videos
     */
    private static GridView mVideoGridView;
    /**
     * Adapter for gridview that's displaying all downloaded videos.
     */
    private static VideoGridViewAdapter mVideoGridViewAdapter;
    /**
     * Holds list of downloaded videos.
     */
    private static Vector<VideoViewInfo> mAllVideo;
    /**
     * current activity that's calling this fragment.
     */
    private Activity thisActivity;

    /**
     * Background for when there is no video.
     */
    private static ImageView imageViewListVideoBackGround;

    /**
     * Layout to hold the layout list video.
     */
    private static PercentRelativeLayout listVideoLayout;

    public ListVideoFragment() {
    }

    /**
     * The grid view, adapter, video list and background views are static. Each new view replaces
     * them for every instance, and the static refresh works only after this method has run once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View createdView = inflater.inflate(R.layout.list_video_fragment, container, false);
        mVideoGridView = (GridView) createdView.findViewById(R.id.listVideoGridView);
        thisActivity = this.getActivity();
        imageViewListVideoBackGround = (ImageView) createdView.findViewById(R.id.listVideoBackGround);

        listVideoLayout = (PercentRelativeLayout) createdView.findViewById(R.id.listVideoLayout);

        // The grid is filled before the click listener is set, and taps read their items from the
        // adapter installed here.
        refreshVideoGridview(this.getContext());

        mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * When user tap on single video in the list, pop up a dialog with options
             * to play, share or delete the video.
             * @param parent The AdapterView where the click happened.
             * @param v The view within the AdapterView that was clicked (this
             *            will be a view provided by the adapter)
             * @param position The position of the view in the adapter.
             * @param id The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Kept final so the button listeners below act on the tapped video even after the
                // grid is refreshed.
                final VideoViewInfo aVideo = (VideoViewInfo) parent.getItemAtPosition(position);
                final Dialog tapVideoPopup = new Dialog(createdView.getContext());
                tapVideoPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                tapVideoPopup.setContentView(R.layout.list_video_popup);

                // Text view in popup.
                textViewVideoPopupTitle = (TextView) tapVideoPopup.findViewById(R.id.listVideoPopupTitle);
                // Layout in popup.
                listVideoPopupPlayVideoLayout = (LinearLayout) tapVideoPopup.findViewById(R.id.listVideoPopupPlayVideoLayout);
                listVideoPopupShareVideoLayout = (LinearLayout) tapVideoPopup.findViewById(R.id.listVideoPopupShareVideoLayout);
                listVideoPopupDeleteVideoLayout = (LinearLayout) tapVideoPopup.findViewById(R.id.listVideoPopupDeleteVideoLayout);
                // Button in popup.
                listViewVideoPopupPlayVideoButton = (ImageButton) tapVideoPopup.findViewById(R.id.listVideoPopupPlayVideoButton);
                listViewVideoPopupShareVideoButton = (ImageButton) tapVideoPopup.findViewById(R.id.listVideoPopupShareVideoButton);
                listViewVideoPopupDeleteVideoButton = (ImageButton) tapVideoPopup.findViewById(R.id.listVideoPopupDeleteVideoButton);

                // Load play button.
                CommonFunc.loadImageOnCreate(listVideoPopupPlayVideoLayout, listViewVideoPopupPlayVideoButton, R.drawable.btn_play, 60);

                listViewVideoPopupPlayVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Offline Dialog")
                                .setAction("Play Video Offline")
                                .build());
                        Intent intent = new Intent(getContext(), VideoPlayVideo.class);
                        // This must come before startActivity because the player reads the static
                        // list and path in its onCreate. It passes the current mAllVideo, which a
                        // later refresh replaces rather than changes.
                        VideoPlayVideo.initVideoList(mAllVideo, aVideo.getFilePath());
                        startActivity(intent);
                        // dismiss() removes this dialog, and a new dialog is built on every tap.
                        tapVideoPopup.dismiss();
                        CommonFunc.increaseWatchVideoCount(createdView.getContext());
                    }
                });
                // Load share button.
                CommonFunc.loadImageOnCreate(listVideoPopupShareVideoLayout, listViewVideoPopupShareVideoButton, R.drawable.btn_share, 60);
                listViewVideoPopupShareVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Offline Dialog")
                                .setAction("Share Video")
                                .build());
                        CommonFunc.shareVideo(thisActivity, aVideo.getFilePath());
                        tapVideoPopup.dismiss();
                    }
                });
                // Load delete button.
                CommonFunc.loadImageOnCreate(listVideoPopupDeleteVideoLayout, listViewVideoPopupDeleteVideoButton, R.drawable.btn_del, 60);
                listViewVideoPopupDeleteVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Offline Dialog")
                                .setAction("Delete Video")
                                .build());
                        // The raw result is shown in the toast. The grid is rebuilt either way, so
                        // a video that failed to delete stays listed.
                        boolean isDeleted = CommonFunc.deleteVideo(aVideo.getFilePath());
                        Toast.makeText(createdView.getContext(), "Delete video result: " + isDeleted, Toast.LENGTH_LONG).show();
                        refreshVideoGridview(getContext());
                        tapVideoPopup.dismiss();
                    }
                });

                tapVideoPopup.show();
            }
        });

        return createdView;
    }

    /**
     * Refresh gridview when a video has been added or deleted.
     * @param appContext Current context of the application.
     */
    public static void refreshVideoGridview(Context appContext){
        // Each refresh builds a new adapter from a fresh directory scan instead of updating the
        // old one.
        mVideoGridViewAdapter = new VideoGridViewAdapter(appContext, R.layout.list_video_grid_item, getData(appContext));
        mVideoGridViewAdapter.notifyDataSetChanged();
        mVideoGridView.invalidateViews();
        mVideoGridView.setAdapter(mVideoGridViewAdapter);

        // The empty-list background is loaded only when the scan found no video.
        if(mVideoGridViewAdapter.getCount() <= 0){
            CommonFunc.loadImageOnCreate(listVideoLayout, imageViewListVideoBackGround, R.drawable.emptyvideo, 60);
        }
    }

    /**
     * Get data from external memory (where the applicatioin has stored video that's downloaded)
     * and push the data into mAllVideo.
     * @param appContext Current context of the application.
     * @return A Vector with that's V in type VideoViewInfo, to hold all data that's read.
     */
    private static Vector<VideoViewInfo> getData(Context appContext) {
        // The directory must exist, because listFiles() returns null for a missing directory and
        // the loop dereferences the result.
        String videoDirectory = AppConstant.getVideoDirectory();
        // A new Vector is created on each call, so lists handed out earlier keep their old
        // contents.
        mAllVideo = new Vector<VideoViewInfo>();
        File dir = new File(videoDirectory);
        for (File f : dir.listFiles()) {
            if (f.isFile()) {
                if(CommonFunc.isVideoFile(f.getPath())){
                    // Every video found asks the media scanner to index it, and this repeats on
                    // every refresh.
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                    mAllVideo.add(new VideoViewInfo(f.getPath()));
                }
            }
        }
        return mAllVideo;
    }

    /**
     * Title for the list video popup.
     */
    private TextView textViewVideoPopupTitle;

    /**
     * Layout for the play video button in list video popup.
     */
    private LinearLayout listVideoPopupPlayVideoLayout;

    /**
     * Layout for the share video button in list video popup.
     */
    private LinearLayout listVideoPopupShareVideoLayout;

    /**
     * Layout for the delete video button in list video popup.
     */
    private LinearLayout listVideoPopupDeleteVideoLayout;

    /**
     * The Image button to play video in list video popup.
     */
    private ImageButton listViewVideoPopupPlayVideoButton;

    /**
     * The Image button to share video in list video popup.
     */
    private ImageButton listViewVideoPopupShareVideoButton;

    /**
     * The Image button to delete video in list video popup.
     */
    private ImageButton listViewVideoPopupDeleteVideoButton;
}
