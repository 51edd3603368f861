package com.melrara.android.barrier

import com.melrara.android.barrier.ui.BarrierScreenData

/**
 * Barrier screen state; the view is always in exactly one of loading, data or error.
 */
sealed class UIState {

    /**
     * Waiting for data.
     */
    object DataLoading : UIState()

    /**
     * We have the data!
     */
    data class Data(
        val screenData: BarrierScreenData,
    ) : UIState()

    /**
     * Error obtaining data...
     */
    data class DataError(val error: Exception) : UIState()
}
