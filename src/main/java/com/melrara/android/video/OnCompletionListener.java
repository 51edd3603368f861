/*
 * One no-argument callback, onVideoComplete, for when a video completes.
 */
package com.melrara.android.video;

public interface OnCompletionListener {
    void onVideoComplete();
}
