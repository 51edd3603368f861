/*
 * Callback asked to open the workout block at a position, returning a boolean result.
 */
package com.melrara.android.workout.view.list;

public interface OpenedListener {
    boolean openWorkoutBlock(int blockPosition);
}
