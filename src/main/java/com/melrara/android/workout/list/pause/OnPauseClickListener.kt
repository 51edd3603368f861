package com.melrara.android.workout.list.pause

/**
 * Workout pause dialog user interaction.
 */
interface OnPauseClickListener {
    /**
     * On pause dismissed by user.
     *
     * @param resultCode The dialog result.
     */
    fun onPauseDismissClick(resultCode: Int)
}
