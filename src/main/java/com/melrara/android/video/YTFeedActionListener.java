/*
 * Workout feed callbacks: finish, skips, intensity, rate, cast, duration and volume; the
 * controller itself calls only onFinish and onVolumeChanged.
 */
package com.melrara.android.video;

public interface YTFeedActionListener {
    void onReplace();
    void onFinish();
    void onSkipForward();
    void onSkipBack();
    void onIntensityUp();
    void onIntensityDown();
    void onRateUp();
    void onRateDown();
    void onSkipSetBack();
    void onSkipSetForward();
    void onCast();
    void onDurationUpdated(int progressValue, int updateCount);
    void onVolumeChanged(int value);
}
