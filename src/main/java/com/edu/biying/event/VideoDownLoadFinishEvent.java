/*
 * Marker event with no fields, created through an explicit empty constructor.
 */
package com.edu.biying.event;

/**
 * DOWNLOAD_FINISH
 */
public class VideoDownLoadFinishEvent {

    public VideoDownLoadFinishEvent() {
    }
}
