/*
 * Callbacks a workout list screen implements for WorkoutAdaptivePresenter: showing and updating
 * rows, tracking the opened row, loading states and update errors.
 */
package com.melrara.android.workout;

import com.melrara.android.controller.BasePresentation;
import com.melrara.android.model.workout.Workout;
import com.melrara.android.workout.list.WorkoutListAdapter;

import java.util.List;

public interface WorkoutAdaptivePresentation extends BasePresentation {

    void showWorkoutReplaced(int workoutPosition, Workout replacedItem);

    void showItems(List<WorkoutListAdapter.DataItem> items);

    /**
     * Receives the full rebuilt row list together with the single adapter position that changed.
     */
    void updateItem(List<WorkoutListAdapter.DataItem> items, int adapterPosition);

    void scrollToOpenedPosition();

    void showWorkoutNotFound();

    void showActionLoading(boolean isActive);

    void showProgressDialog(boolean isActive);

    void showUpdateWorkoutError(String errorMessage);

    /**
     * Called with the row position whose update failed, so the screen can redraw that row.
     */
    void notifyDataChanged(int position);

    void setOpenedPosition(int position);

    void showSkipLoading();

    void showIntensityUpLoading();

    void showIntensityDownLoading();

    void showReplaceLoading();

    void onHolderOpened(int position);

    void onItemChanged(int position, WorkoutListAdapter.Companion.ACTION action);
}
