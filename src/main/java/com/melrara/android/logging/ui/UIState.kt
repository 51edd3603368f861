package com.melrara.android.logging.ui

import com.melrara.android.logging.ui.addexercises.AddExercisesData
import com.melrara.android.logging.ui.addexercises.edit.EditExerciseData
import com.melrara.android.logging.ui.selectclass.SelectClassData

/**
 * Screen state for the UI. Because the class is sealed, a when over it must cover all six cases.
 * Only Data carries LogActivityData, while the edit, add and select states each carry their own
 * screen data.
 */
sealed class UIState {
    /**
     * Represents a loading state for the screen.
     */
    object DataLoading : UIState()

    /**
     * Represents a successful state that contains the required data for displaying the content
     * in the screen.
     *
     * @property screenData The data of the screen.
     */
    data class Data(val screenData: LogActivityData) : UIState()

    /**
     * Represents a state for error.
     *
     * @property error The error exception.
     */
    data class DataError(val error: java.lang.Exception) : UIState()

    /**
     * Represents the state for editing an exercise.
     */
    data class EditExercise(val screenData: EditExerciseData) : UIState()

    /**
     * Represents the state for adding exercises.
     */
    data class AddExercises(val screenData: AddExercisesData) : UIState()

    /**
     * Represents the state for selecting a class.
     */
    data class SelectClass(val screenData: SelectClassData) : UIState()
}
