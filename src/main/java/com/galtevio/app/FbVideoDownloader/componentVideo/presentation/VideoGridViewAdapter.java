package com.galtevio.app.FbVideoDownloader.componentVideo.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentMain.Entity.VideoViewInfo;
import com.galtevio.app.FbVideoDownloader.componentVideo.business.PrepareVideoView;

import java.io.File;
import java.util.Vector;

/**
 * Class VideoGridViewAdapter, the adapter of the grid of downloaded videos.
 */
public class VideoGridViewAdapter extends ArrayAdapter<VideoViewInfo> {
    /**
     * Layout of one cell of the grid.
     */
    private int mLayoutId;

    /**
     * Instantiates a new VideoGridViewAdapter.
     * @param context current context of the application.
     * @param layoutId layout of one cell of the grid.
     * @param videos the videos to list.
     */
    public VideoGridViewAdapter(Context context, int layoutId, Vector<VideoViewInfo> videos) {
        super(context, layoutId, videos);
        mLayoutId = layoutId;
    }

    /**
     * Make the cell of a video: its file name and its thumbnail, prepared in the background.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        VideoViewInfo video = getItem(position);
        ((TextView) cell.findViewById(R.id.listVideoGridItemName)).setText(new File(video.getFilePath()).getName());
        new PrepareVideoView((ImageView) cell.findViewById(R.id.listVideoGridItemImage)).execute(video);
        return cell;
    }
}
