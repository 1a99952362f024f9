package com.galtevio.app.FbVideoDownloader.componentMain.Entity;

/**
 * Class VideoViewInfo describes one downloaded video.
 */
public class VideoViewInfo {
    /**
     * Path of the video file.
     */
    private String mFilePath;

    /**
     * Instantiates a new VideoViewInfo for the given file.
     * @param filePath path of the video file.
     */
    public VideoViewInfo(String filePath) {
        mFilePath = filePath;
    }

    /**
     * @return path of the video file.
     */
    public String getFilePath() {
        return mFilePath;
    }
}
