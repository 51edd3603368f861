/*
 * Three no-argument callbacks for a video being resumed, paused and loaded.
 */
package com.melrara.android.video;

public interface OnPlayingVideoListener {
    void onVideoResumed();
    void onVideoPaused();
    void onVideoLoaded();
}
