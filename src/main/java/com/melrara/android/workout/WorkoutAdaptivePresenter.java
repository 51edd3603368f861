/*
 * Builds list rows for a workout and sends intensity and replace requests for one block to the
 * workout service, reporting results to an attached presentation. generateItemsFromWorkout turns
 * the playlist into title, block and footer rows, and onWorkoutFound hands them to the
 * presentation either whole or with one changed position. Both request paths mark the row as
 * opened, enqueue an update call and route the answer to onReplaceWorkoutSuccess or
 * onUpdateWorkoutFailed, which skip the screen updates once presentation is null. Subclasses
 * supply viewHolderOpened and may override the audio hooks and the request flags.
 */
package com.melrara.android.workout;

import com.melrara.android.analytics.WorkoutAnalytics;
import com.melrara.android.controller.BasePresenter;
import com.melrara.android.model.workout.Workout;
import com.melrara.android.model.workout.WorkoutBlock;
import com.melrara.android.model.workout.WorkoutUpdateRequest;
import com.melrara.android.provider.WorkoutProvider;
import com.melrara.android.service.ApiManager;
import com.melrara.android.service.ErrorHelper;
import com.melrara.android.utils.Logger;
import com.melrara.android.workout.list.WorkoutListAdapter;
import com.melrara.android.workout.view.list.OpenedListener;
import com.melrara.android.workout.view.list.WorkoutListItemProvider;
import com.melrara.android.workout.view.list.WorkoutListItemView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

abstract public class WorkoutAdaptivePresenter<T extends WorkoutAdaptivePresentation> extends BasePresenter<T> implements WorkoutListItemProvider {
    private static final String TAG = "AdaptivePresenter";
    /**
     * Row index that lastPositionOpened starts at and returns to when a holder is closed by click.
     */
    protected static final int FIRST_ITEM_POSITION = 1;
    protected static final int UNDEFINED = -1;
    protected final WorkoutProvider workoutProvider;
    protected WorkoutListItemView lastWorkoutView;
    protected List<WorkoutListAdapter.DataItem> items;
    protected int lastPositionOpened = FIRST_ITEM_POSITION;
    /**
     * Receivers of openViewHolderInPosition, called in the order they were added; the same
     * listener can be added more than once.
     */
    private final ArrayList<OpenedListener> openedListeners;
    public Workout workout;

    public WorkoutAdaptivePresenter(Workout workout, WorkoutProvider workoutProvider) {
        this.workout = workout;
        this.workoutProvider = workoutProvider;
        openedListeners = new ArrayList<>();
    }


    /**
     * Rebuilds every row from workout even when only one changed; UNDEFINED asks for a full
     * redraw, any other value tells the presentation which adapter position to refresh.
     */
    protected void onWorkoutFound(Workout workout, int positionInAdapter) {
        items = generateItemsFromWorkout(workout);
        if (presentation != null) {
            if (positionInAdapter == UNDEFINED) {
                presentation.showItems(items);
            } else {
                presentation.updateItem(items, positionInAdapter);
            }
        }
    }

    /**
     * Walks the playlist in order, adding a Title row whenever the set name differs from the
     * previous one ignoring case, then a Block row per block, and one Footer at the end. For set
     * names "Warm up", "warm up", "Main" the rows are Title, Block, Block, Title, Block, Footer.
     * Each block is also marked static from the workout's stream, so the model objects are changed
     * in place.
     */
    protected List<WorkoutListAdapter.DataItem> generateItemsFromWorkout(Workout workout) {
        List<WorkoutListAdapter.DataItem> items = new ArrayList<>();
        boolean isStatic = workout.getStream().isStatic();
        String prevSetName = "";
        boolean hasAudio = false;
        for (WorkoutBlock block : workout.getPlaylist()) {
            String setName = block.getSetName();
            if (!setName.equalsIgnoreCase(prevSetName)) {
                items.add(new WorkoutListAdapter.DataItem.Title(setName));
                prevSetName = setName;
            }
            if (block.getAudioTimeline() != null && !block.getAudioTimeline().isEmpty()) {
                hasAudio = true;
                // items.size() is read before this block's row is added, so it is the index that
                // row will get.
                onAudioTimelineFound(block, items.size());
            }
            block.setStatic(isStatic);
            items.add(new WorkoutListAdapter.DataItem.Block(block));
        }
        items.add(WorkoutListAdapter.DataItem.Footer.INSTANCE);
        // prepareAudio runs once per build, after all rows exist, and only if some block had a
        // non-empty audio timeline.
        if (hasAudio) {
            prepareAudio();
        }
        return items;
    }

    @Override
    public void onIntensityChange(boolean isUp, WorkoutListAdapter.DataItem.Block block, int positionInAdapter) {
        if (presentation == null) {
            return;
        }

        // Recorded before the call so the row stays marked as opened while the request runs; both
        // callbacks report against the captured positionInAdapter.
        presentation.setOpenedPosition(positionInAdapter);
        lastPositionOpened = positionInAdapter;

        // Analytics gets the block position minus one, while the request below sends the position
        // unchanged.
        WorkoutAnalytics.INSTANCE.onBlockIntensityChanged(isUp, workout, block.getBlock().getPosition() - 1, true);
        WorkoutUpdateRequest updateRequest = new WorkoutUpdateRequest.Builder()
                .action(isUp ? WorkoutUpdateRequest.Action.INTENSITY_UP : WorkoutUpdateRequest.Action.INTENSITY_DOWN)
                .position(block.getBlock().getPosition())
                .isForm(isAudioForm())
                .isMotivation(isMotivationAudio())
                .build();
        Call<Workout> response = ApiManager.INSTANCE.getService().updateWorkout(String.valueOf(workout.getId()), updateRequest);
        response.enqueue(new Callback<Workout>() {
            @Override
            public void onResponse(Call<Workout> call, Response<Workout> response) {
                if (response.isSuccessful()) {
                    // Reports against positionInAdapter, the row that was changed,
                    // not against the row opened when the response arrives.
                    onReplaceWorkoutSuccess(response.body(), positionInAdapter);
                } else {
                    onUpdateWorkoutFailed(ErrorHelper.getErrorMessage(response), false, positionInAdapter);
                }
            }

            @Override
            public void onFailure(Call<Workout> call, Throwable t) {
                Timber.tag(TAG).e(t.toString());
                // A cancelled call passes cancelled as true, so onUpdateWorkoutFailed shows no
                // error; the action loading indicator is still turned off.
                onUpdateWorkoutFailed(null, call.isCanceled(), positionInAdapter);
                if (presentation != null)
                    presentation.showActionLoading(false);
            }
        });
    }

    /**
     * Hook read only by the intensity request; the base class sends false for both this flag and
     * isMotivationAudio.
     */
    protected Boolean isAudioForm() {
        return false;
    }

    protected Boolean isMotivationAudio() {
        return false;
    }

    /**
     * Keeps the returned workout only while a presentation is attached, so an answer arriving
     * after detaching is dropped; items is not rebuilt here.
     */
    protected void onUpdateWorkoutSuccess(Workout workout, int position) {
        if (presentation == null) {
            return;
        }
        this.workout = workout;
    }

    /**
     * Silent when detached or cancelled. Otherwise shows the error, which is null for transport
     * failures, closes the progress dialog and, for a real position, asks the presentation to
     * redraw that row.
     */
    protected void onUpdateWorkoutFailed(String error, boolean cancelled, int position) {
        if (presentation == null || cancelled) {
            return;
        }
        presentation.showUpdateWorkoutError(error);
        presentation.showProgressDialog(false);
        if (position != UNDEFINED)
            presentation.notifyDataChanged(position);
    }

    /**
     * Overloads for callers with no row to refresh; both pass UNDEFINED, so notifyDataChanged is
     * skipped.
     */
    protected void onUpdateWorkoutFailed(String error, boolean cancelled) {
        onUpdateWorkoutFailed(error, cancelled, UNDEFINED);
    }

    protected void onUpdateWorkoutFailed(String error) {
        onUpdateWorkoutFailed(error, false, UNDEFINED);
    }


    protected boolean isCompleted(int position) {
        return false;
    }

    @Override
    public void onHolderOpened(WorkoutListItemView workoutView, WorkoutListAdapter.DataItem.Block block, int position) {
        lastWorkoutView = workoutView;
        lastPositionOpened = position;
    }

    @Override
    public void onHolderClosed(boolean isClick) {
        // Only a close by click resets the opened row to the first block.
        if (isClick) lastPositionOpened = FIRST_ITEM_POSITION;
    }


    abstract protected void viewHolderOpened(int position);

    /**
     * Asks every registered listener to open the block at position, in registration order.
     */
    protected void openViewHolderInPosition(int position) {
        for (OpenedListener listener : openedListeners) {
            listener.openWorkoutBlock(position);
        }
    }

    public void addOpenedListeners(OpenedListener listener) {
        openedListeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice stays
     * registered once.
     */
    public void removeOpenedListeners(OpenedListener listener) {
        openedListeners.remove(listener);
    }

    @Override
    public void onReplaceAction(WorkoutListAdapter.DataItem.Block block, int positionInAdapter) {
        if (presentation == null) {
            return;
        }

        presentation.setOpenedPosition(positionInAdapter);
        lastPositionOpened = positionInAdapter;

        // Same flow as onIntensityChange, but the request carries only the REPLACE action and
        // block position, without audio flags or analytics.
        WorkoutUpdateRequest updateRequest = new WorkoutUpdateRequest.Builder()
                .action(WorkoutUpdateRequest.Action.REPLACE)
                .position(block.getBlock().getPosition())
                .build();
        Call<Workout> response = ApiManager.INSTANCE.getService().updateWorkout(String.valueOf(workout.getId()), updateRequest);
        response.enqueue(new Callback<Workout>() {
            @Override
            public void onResponse(Call<Workout> call, Response<Workout> response) {
                if (response.isSuccessful()) {
                    onReplaceWorkoutSuccess(response.body(), positionInAdapter);
                } else {
                    onUpdateWorkoutFailed(ErrorHelper.getErrorMessage(response), false, positionInAdapter);
                }
            }

            @Override
            public void onFailure(Call<Workout> call, Throwable t) {
                Logger.e(TAG, t.toString());
                onUpdateWorkoutFailed(null, call.isCanceled(), positionInAdapter);
            }
        });
    }

    /**
     * onUpdateWorkoutSuccess runs first, so workout already holds the new data, and any subclass
     * override has seen it, before the presentation is told about the replacement.
     */
    private void onReplaceWorkoutSuccess(Workout replaceItem, int adapterPosition) {
        onUpdateWorkoutSuccess(replaceItem, adapterPosition);
        if (presentation != null)
            presentation.showWorkoutReplaced(adapterPosition, replaceItem);
    }

    /**
     * Empty hook called from generateItemsFromWorkout for each block with audio, before
     * prepareAudio.
     */
    protected void onAudioTimelineFound(WorkoutBlock block, int blockPosition) {

    }

    protected void prepareAudio() {

    }


}
