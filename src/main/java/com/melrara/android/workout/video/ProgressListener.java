/*
 * Callback that receives an integer value whenever progress is updated.
 */
package com.melrara.android.workout.video;

public interface ProgressListener {
    void onProgressUpdated(int progress);
}
