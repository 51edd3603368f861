package com.melrara.android.plans.ui.join

import com.melrara.android.auth.register.profile.view.DateSelectionData
import com.melrara.android.auth.register.profile.view.DateSelectionView
import com.melrara.android.auth.register.profile.view.JoinPlanPrimerView
import com.melrara.android.auth.register.profile.view.PinInputData
import com.melrara.android.auth.register.profile.view.PinInputView
import com.melrara.android.auth.register.profile.view.ProfileView
import com.melrara.android.auth.register.profile.view.ProfileViewListener
import com.melrara.android.auth.register.profile.view.SelectionView
import com.melrara.android.auth.register.profile.view.TextInputData
import com.melrara.android.auth.register.profile.view.TextInputView
import com.melrara.android.auth.register.profile.view.WhereWhatWhenView
import com.melrara.android.auth.register.profile.view.WorkoutDaysInputView
import com.melrara.android.extensions.toJoinPlanDayOptionFormat
import com.melrara.android.model.User
import com.melrara.android.model.registration.ScreenDescriptionItem
import com.melrara.android.model.registration.ScreenOption
import com.melrara.android.plans.data.JoinPlanScreen
import com.melrara.android.plans.data.JoinPlanScreenDescription
import com.melrara.android.plans.data.JoinPlanScreenType
import com.melrara.android.plans.domain.WorkoutDayData
import org.joda.time.DateTime

/**
 * Turns an answer into its request string: a date with no start falls back to today as yyyy-MM-dd,
 * null text or PIN becomes "", and anything else uses toString(), so null gives "null".
 */
internal fun Any?.toRequestMapValue(): String {
    return when (this) {
        is DateSelectionData -> (startDateTime ?: DateTime.now()).toString("yyyy-MM-dd")
        is TextInputData -> text ?: ""
        is PinInputData -> pinValue ?: ""
        else -> this.toString()
    }
}

internal fun JoinPlanScreen.toQuestionScreenUIModel(
    listener: ProfileViewListener
): QuestionScreenUIModel? {
    // An Unknown screen type has no layout, so the whole model is null rather than a screen with
    // nothing to show.
    val layout = getScreenLayout() ?: return null
    return QuestionScreenUIModel(
        title = this.title ?: "",
        subtitle = this.subtitle,
        ident = this.ident,
        options = this.optionsArray?.associateBy { it.name },
        optionsDescription = this.description?.map { it.toDescriptionItem() },
        validations = getValidations(),
        isLoading = false,
        screenView = getScreenView(listener),
        screenLayout = layout,
        showSegmentedStep = this.joinPlanScreenType != JoinPlanScreenType.Primer,
        continueButton = this.continueButton,
        skipButtonText = this.skipButtonText,
        isUpdatingUser = this.isUpdatingUser == true
    )
}

/**
 * Starts from the screen's required flag, then adds per-type rules. The when has no else, so a new
 * JoinPlanScreenType must be handled here before it compiles.
 */
fun JoinPlanScreen.getValidations(): QuestionScreenValidation {
    var base = QuestionScreenValidation(
        isRequired = this.required == true,
        allowMultipleSelection = false,
        minSelectedOptions = 0
    )

    return when (this.joinPlanScreenType) {
        JoinPlanScreenType.StartDate -> {
            base.copy(minSelectedOptions = 1)
        }

        JoinPlanScreenType.WhereWhatWhen,
        JoinPlanScreenType.PinInputView -> {
            base.copy(hasRequiredInput = true)
        }

        // Only "multi_select" and "workout_days" allow several picks. For "workout_days", the cap
        // is later read from the "frequency" answer in tempData.
        JoinPlanScreenType.SelectionView -> {
            base.copy(
                allowMultipleSelection = screenType == "multi_select" || screenType == "workout_days",
                multipleSelectionKey = if (screenType == "workout_days") "frequency" else null
            )
        }

        JoinPlanScreenType.Primer,
        JoinPlanScreenType.TextInputView,
        JoinPlanScreenType.DayDetails,
        JoinPlanScreenType.Unknown -> base
    }
}

/**
 * Must map each type the same way as getScreenView, so the layout and the view instance always
 * match.
 */
private fun JoinPlanScreen.getScreenLayout(): Int? {
    return when (this.joinPlanScreenType) {
        JoinPlanScreenType.StartDate -> DateSelectionView.layoutId
        JoinPlanScreenType.WhereWhatWhen -> WhereWhatWhenView.layoutId
        JoinPlanScreenType.PinInputView -> PinInputView.layoutId
        JoinPlanScreenType.SelectionView -> SelectionView.layoutId
        JoinPlanScreenType.Primer -> JoinPlanPrimerView.layoutId
        JoinPlanScreenType.TextInputView -> TextInputView.layoutId
        JoinPlanScreenType.DayDetails -> WorkoutDaysInputView.layoutId
        JoinPlanScreenType.Unknown -> null
    }
}

private fun JoinPlanScreen.getScreenView(listener: ProfileViewListener): ProfileView? {
    return when (this.joinPlanScreenType) {
        JoinPlanScreenType.StartDate -> DateSelectionView(listener)
        JoinPlanScreenType.WhereWhatWhen -> WhereWhatWhenView(listener)
        JoinPlanScreenType.PinInputView -> PinInputView(listener)
        JoinPlanScreenType.SelectionView -> SelectionView(listener)
        JoinPlanScreenType.Primer -> JoinPlanPrimerView(listener)
        JoinPlanScreenType.TextInputView -> TextInputView(listener)
        JoinPlanScreenType.DayDetails -> WorkoutDaysInputView(listener)
        JoinPlanScreenType.Unknown -> null
    }
}

private fun JoinPlanScreenDescription.toDescriptionItem(): ScreenDescriptionItem =
    ScreenDescriptionItem(
        this.title,
        this.subtitle,
        null,
        null,
        this.iconUrl
    )

internal fun QuestionScreenUIModel.toJoinPlanScreenUIModel(
    progress: ProgressData?,
    tempData: Map<String, Any>,
    startDate: DateTime,
    user: User?
): JoinPlansUIModel {
    // Primer screens get no progress bar. Skip text is shown only when the screen is not required,
    // and "Continue"/"Skip" are used when the screen gives no text.
    return JoinPlansUIModel(
        progress = if (showSegmentedStep) progress else null,
        continueText = continueButton ?: "Continue",
        skipText = if (!validations.isRequired) skipButtonText ?: "Skip" else null,
        screenView = screenView,
        screenLayout = screenLayout,
        questionScreenUIModel = copy(
            title = title.withContextDataIfRequired(tempData),
            options = if (isFitPlanDaysScreen()) startDate.toDayOptions() else options,
            validations = validations.withContextDataIfRequired(tempData),
            joinPlanScreenUIModel = getCurrentJoinPlanScreenUIModel(tempData, startDate, user)
        ),
        isLoading = false
    )
}

fun QuestionScreenUIModel.getCurrentJoinPlanScreenUIModel(
    tempData: Map<String, Any>,
    startDate: DateTime,
    user: User?
): JoinPlanScreenUIModel? {
    return when {
        isFitPlanDayDetailsScreen() -> {
            JoinPlanScreenUIModel.WorkoutDaysUIModel(tempData["workout_day_data_objects"] as List<WorkoutDayData>)
        }

        isTrainerCodeScreen() -> {
            val trainer = user?.trainers?.firstOrNull()
            JoinPlanScreenUIModel.TrainerCodeUIModel(
                trainerName = trainer?.firstName?.plus(" ${trainer.firstName}"),
                trainerCode = trainer?.shareCode
            )
        }

        isStartDate() -> {
            JoinPlanScreenUIModel.DateSelectionUIModel(DateSelectionData(startDate))
        }

        isPlanNameScreen() -> {
            // A name typed earlier wins. Otherwise the default is built from the user's first
            // name.
            val value = tempData[ident] as? String ?: (user?.firstName + "'s Fit Plan")
            JoinPlanScreenUIModel.TextInputUIModel(TextInputData(value))
        }

        else -> {
            // An answer already in tempData takes precedence over the value stored on the user.
            val value = tempData[ident] ?: user?.getPropertyValue(ident)?.toString()
            value?.let { JoinPlanScreenUIModel.SelectionUIModel(it as String) }
        }
    }
}

internal fun QuestionScreenUIModel.isFitPlanDaysScreen(): Boolean {
    return ident == "fitplan_days"
}

private fun QuestionScreenUIModel.isTrainerCodeScreen(): Boolean {
    return ident == "trainer_code"
}

private fun QuestionScreenUIModel.isStartDate(): Boolean {
    return ident == "start_date"
}

private fun QuestionScreenUIModel.isPlanNameScreen(): Boolean {
    return ident == "custom_name"
}

internal fun QuestionScreenUIModel.isFitPlanDayDetailsScreen(): Boolean {
    return ident == "day_details"
}

// One option per day for the week starting at this date, keyed by day offset
private fun DateTime.toDayOptions(): Map<String, ScreenOption> {
    // Example: for a start date on a Monday, key "0" is that Monday and "6" is the following
    // Sunday, giving seven entries.
    val days = mutableMapOf<String, ScreenOption>()
    for (i in 0..6) {
        val day = plusDays(i)
        days[i.toString()] = ScreenOption(
            i.toString(),
            day.toJoinPlanDayOptionFormat()
        )
    }
    return days
}

private fun QuestionScreenValidation.withContextDataIfRequired(tempData: Map<String, Any>): QuestionScreenValidation {
    // Example: with key "frequency" and tempData["frequency"] = "3", the max becomes 3. A missing
    // key, a non-String value or a non-numeric string keeps the existing max.
    val max = ((tempData[this.multipleSelectionKey] as? String)?.toIntOrNull() ?: this.maxSelectedOptions)
    return this.copy(maxSelectedOptions = max)
}

// Replaces the first [[key]] placeholder that has a value in tempData
private fun String.withContextDataIfRequired(tempData: Map<String, Any>): String {
    // Example: "Train [[frequency]] days" with frequency "3" gives "Train 3 days". Placeholders
    // with no value stay in the text.
    Regex("\\[\\[([^\\]]+)\\]\\]").findAll(this).forEach {
        val (inputKey) = it.destructured
        val context = tempData[inputKey] ?: return@forEach
        return replace("[[${inputKey}]]", context.toString())
    }
    return this
}
