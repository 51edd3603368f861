/*
 * Player operations the controllers call: play, pause, seek, playing state and duration in
 * milliseconds.
 */
package com.melrara.android.video;

public interface YTVideoActionListener {
    void seek(long duration);
    boolean isPlaying();
    long getDurationMillis();
    void play();
    void pause();
    void seekTo(long milliseconds);
    long getCurrentVideoTimeElapsed();
    long getTotalTimeElapsedMillis();
}
