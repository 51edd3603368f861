/*
 * Runs a screen where the user builds a workout from a server-supplied smart config. On view
 * creation it either fetches a stream by id and then builds that stream at once (static) or loads
 * the config, or it loads the config alone. The click listeners store each choice in mutable
 * fields, and onStartWorkoutClicked reads them to send a create-workout request whose result goes
 * to the workout provider. Every subscription is observed on the Android main thread and kept in
 * one CompositeDisposable, which onDestroyView clears.
 */
package com.melrara.android.workout.builder

import com.melrara.android.R
import com.melrara.android.analytics.SmartWorkoutAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.auth.SessionManager
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.SmartWorkoutCoach
import com.melrara.android.model.workout.SmartWorkoutConfig
import com.melrara.android.model.workout.SmartWorkoutEquipment
import com.melrara.android.model.workout.SmartWorkoutEquipmentOption
import com.melrara.android.model.workout.SmartWorkoutTile
import com.melrara.android.model.workout.SmartWorkoutType
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutRequest
import com.melrara.android.pricing.barrier.BarrierUrlBuilder
import com.melrara.android.provider.WorkoutProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.workout.builder.view.SmartWorkoutIntensityView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.net.UnknownHostException
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * A null streamId means no specific stream: the config is loaded directly, and the screen may list
 * formats and tiles.
 */
class WorkoutBuilderPresenter(
  private var streamId: String? = null,
  private val workoutProvider: WorkoutProvider,
  private val barrierUrlBuilder: BarrierUrlBuilder = BarrierUrlBuilder()
) : BasePresenter<WorkoutBuilderPresentation>(), SmartWorkoutTypeClickListener,
  SmartWorkoutTileClickListener, SmartWorkoutEquipmentClickListener,
  SmartWorkoutCoachClickListener, SmartWorkoutEquipmentOptionClickListener {

  /**
   * Set only by onStreamFound. When present, its id and format take priority over the selected
   * tile and type in onStartWorkoutClicked.
   */
  private var stream: Stream? = null
  private var smartWorkoutConfig: SmartWorkoutConfig? = null
  private var smartWorkoutType: SmartWorkoutType? = null
  private var tileSelected: SmartWorkoutTile? = null
  /**
   * Null until a config loads, so equipment clicks before then change nothing. onSmartConfigLoaded
   * installs a fresh empty set.
   */
  private var equipmentsSelected: MutableSet<SmartWorkoutEquipment>? = null
  /**
   * Only its name is sent, as the request's selectedEquipment.
   */
  private var audioCoachEquipmentsSelected: SmartWorkoutEquipmentOption? = null
  private var coachSelected: SmartWorkoutCoach? = null
  private var formatSelected: String? = null
  /**
   * Set to true by animationStillVisible. onStart then keeps retrying hideAnimation until it
   * reports success.
   */
  private var shouldRemoveFragment: Boolean? = null
  private var coaches: List<SmartWorkoutCoach>? = null
  private val compositeDisposable = CompositeDisposable()
  /**
   * Starts as true, so building is allowed until the user fetch answers. A failed fetch leaves the
   * previous value in place.
   */
  var isUserAllowedToBuildSmartWorkouts = true

  fun onViewCreated() {
    fetchSmartWorkoutInfo()
  }

  private fun fetchSmartWorkoutInfo() {
    presentation?.showProgress()
    if (streamId != null) {
      // The elvis only satisfies the compiler's smart-cast rule for a mutable property; the null
      // check above has already chosen this branch.
      doStreamQuery(streamId ?: return)
    } else {
      getSmartConfig()
    }
  }

  fun onStart() {
    presentation?.apply {
      // The flag is cleared only when hideAnimation returns true; otherwise the next onStart tries
      // again.
      if (shouldRemoveFragment == true) shouldRemoveFragment = !hideAnimation()
    }
  }

  override fun onDestroyView() {
    presentation?.hideAnimation()
    // clear, rather than dispose, cancels pending requests so no callback reaches a destroyed
    // view, yet leaves the composite usable when the view is created again.
    compositeDisposable.clear()
    super.onDestroyView()
  }

  override fun onTypeClicked(type: SmartWorkoutType) {
    smartWorkoutType = type
    // Analytics receives the clicked identifier and every type identifier in the config, with null
    // identifiers sent as empty strings.
    SmartWorkoutAnalytics.onSmartWorkoutFormatClicked(
        type.typeIdentifier ?: "",
        smartWorkoutConfig?.types!!.map { it.typeIdentifier ?: "" }.toMutableList()
    )
    presentation?.apply {
      showSmartWorkoutEquipmentOptions(type.equipmentOptions)
      showSmartWorkoutTiles(R.string.what_do_want_to_do, type.tiles)
    }
  }

  override fun onTileClicked(smartWorkoutTile: SmartWorkoutTile) {
    tileSelected = smartWorkoutTile
    // Equipment and coach lists belong to each tile, so switching tiles resets those choices. The
    // type and the audio equipment option are kept.
    equipmentsSelected?.clear()
    coachSelected = null

    presentation?.showSmartWorkoutEquipment(smartWorkoutTile.smartWorkoutEquipments ?: emptyList())

    SmartWorkoutAnalytics.onSmartWorkoutFocusClicked(smartWorkoutTile, smartWorkoutType)

    val coachList = ArrayList(smartWorkoutTile.smartWorkoutCoaches ?: emptyList())
    // A tile with two coaches yields three entries, the last being "Various" with id -1. No entry
    // is added when the tile has no coaches or asks to remove it.
    if (coachList.isNotEmpty() && !smartWorkoutTile.isRemovingVariousCoaches) {
      coachList.add(SmartWorkoutCoach(-1L, "Various", "A mix of coaches", ""))
    }
    coaches = coachList

    presentation?.showSmartWorkoutCoaches(coachList, !smartWorkoutTile.isRemovingVariousCoaches)
    presentation?.showDuration(false, smartWorkoutTile.durationSeconds)
  }

  override fun onEquipmentClicked(smartWorkoutEquipment: SmartWorkoutEquipment) {
    // Clicking toggles membership: a second click on the same item removes it.
    if (equipmentsSelected?.contains(smartWorkoutEquipment) == true) {
      equipmentsSelected?.remove(smartWorkoutEquipment)
    } else {
      equipmentsSelected?.add(smartWorkoutEquipment)
    }

    SmartWorkoutAnalytics.onSmartWorkoutEquipmentClicked(equipmentsSelected)
  }

  override fun onEquipmentOptionClicked(smartWorkoutEquipment: SmartWorkoutEquipmentOption) {
    audioCoachEquipmentsSelected = smartWorkoutEquipment
    presentation?.showSmartWorkoutTiles(
        R.string.what_program_do_want_to_do, smartWorkoutEquipment.programOptions
    )
  }

  override fun onCoachClicked(smartWorkoutCoach: SmartWorkoutCoach) {
    coachSelected = smartWorkoutCoach
    SmartWorkoutAnalytics.onSmartWorkoutCoachClicked(coaches, smartWorkoutCoach)
  }

  private fun doStreamQuery(streamId: String) {
    Logger.d(TAG, "Requesting data for getting stream")
    ApiManager.service.getStream(streamId)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ onStreamFound(it) },
            { e: Throwable ->
              Logger.e(TAG, "onStreamQueryFailed " + e.message, e)
              onStreamQueryFailed(e)
            })?.addTo(compositeDisposable)
  }

  private fun onStreamFound(streamFound: Stream) {
    stream = streamFound
    // A static stream skips the config and is built immediately from its id alone. Any other
    // stream loads the config, which showSmartConfig uses to preselect its format and tile.
    if (stream!!.isStatic) {
      buildStream(stream!!.id!!)
    } else {
      getSmartConfig()
    }
  }

  private fun getSmartConfig() {
    Logger.d(TAG, "Requesting data for smart config")
    // streamId may be null here, when the screen was opened without a stream.
    ApiManager.service.getSmartConfig(streamId)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ onSmartConfigLoaded(it) },
            { e: Throwable ->
              Logger.e(TAG, "failed to get smart config " + e.message, e)
              // Config failures share the stream failure handler and its error screens.
              onStreamQueryFailed(e)
            })?.addTo(compositeDisposable)
  }

  private fun onSmartConfigLoaded(config: SmartWorkoutConfig) {
    // Each load starts with an empty set, so refresh discards earlier equipment selections.
    equipmentsSelected = HashSet()
    smartWorkoutConfig = config
    showSmartConfig(config.types)
    // The permission check runs only after the config is shown. Its result only toggles the lock
    // icon and the flag that onSmartWorkoutClicked reads.
    checkUserAllowedToBuildSmartWorkouts()
  }

  private fun checkUserAllowedToBuildSmartWorkouts() {
    SessionManager.fetchUser()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          isUserAllowedToBuildSmartWorkouts = it.isSmartWorkoutBuildingAllowed

          if (it.isSmartWorkoutBuildingAllowed) {
            presentation?.hideLockIcon()
          } else {
            presentation?.showLockIcon()
          }
        }, {
          Logger.e(javaClass.name, "isUserAllowedToBuildSmartWorkouts request failed", it)
        })
        .addTo(compositeDisposable)
  }

  private fun showSmartConfig(formats: List<SmartWorkoutType>) {
    var shownInitialFormat = false

    stream?.let { stream ->
      val foundFormat = formats.firstOrNull {
        // The stream's format is lowercased before comparison, so a format of "HIIT" matches a
        // type identifier "hiit".
        it.typeIdentifier == stream.format.lowercase()
      }
      smartWorkoutType = foundFormat

      val foundTile = foundFormat?.tiles?.firstOrNull {
        it.streamId == stream.id
      }
      if (foundTile != null) {
        // A tile for this exact stream is opened as if the user had clicked it, which fills in
        // equipment, coaches and duration.
        onTileClicked(foundTile)
        shownInitialFormat = true
      } else {
        foundFormat?.tiles?.let {
          // A matching type without a matching tile lists its tiles only when no streamId was
          // given. In both cases the formats list is suppressed.
          if (streamId == null) {
            presentation?.showSmartWorkoutTiles(R.string.what_program_do_want_to_do, it)
          }
          shownInitialFormat = true
        }
      }
    }

    // The full formats list appears only when nothing was preselected and no streamId was given.
    if (!shownInitialFormat && streamId == null) {
      presentation?.showSmartWorkoutFormats(formats)
    }

    // These controls are shown on every successful config path, whatever was preselected.
    presentation?.hideProgress()
    presentation?.showCloseButton()
    presentation?.showTitle()
    presentation?.showIntensity()
    presentation?.showBuildAndStartButton()
  }

  fun onStartWorkoutClicked(
    durationSeconds: Int?,
    intensity: SmartWorkoutIntensityView.INTENSITY?
  ) {

    // The analytics event fires even when no stream id is available and nothing gets built below.
    SmartWorkoutAnalytics.onSmartWorkoutBuildClicked(
        tileSelected,
        smartWorkoutType?.typeIdentifier,
        durationSeconds,
        equipmentsSelected,
        intensity,
        coachSelected
    )

    (stream?.id ?: tileSelected?.streamId)?.let { streamId ->
      buildStream(
          streamId = streamId,
          format = stream?.format ?: smartWorkoutType?.typeIdentifier,
          intensity = intensity?.intensity,
          durationSeconds = durationSeconds,
          selectedEquipment = audioCoachEquipmentsSelected?.name,
          equipment = equipmentsSelected?.joinToString("|") { it.id.toString() },
          coachId = coachSelected?.id,
      )
    }
  }

  fun animationStillVisible() {
    this.shouldRemoveFragment = true
  }

  fun onSmartWorkoutClicked() {
    // A denied user sees the pricing barrier, and no workout is started.
    if (isUserAllowedToBuildSmartWorkouts) {
      presentation?.startWorkout()
    } else {
      WorkoutAnalytics.onCreateSmartWorkoutDenied()
      presentation?.showPricingBarrier(barrierUrlBuilder.getSmartWorkoutBarrierUrl())
    }
  }

  private fun buildStream(
    streamId: Long,
    format: String? = null,
    intensity: String? = null,
    durationSeconds: Int? = null,
    selectedEquipment: String? = null,
    equipment: String? = null,
    coachId: Long? = null
  ) {
    val workoutBuildRequest =
      buildWorkoutRequest(
          streamId, format, intensity, durationSeconds, selectedEquipment, equipment, coachId
      )

    // zip emits only after both the timer and the request have finished, so a server reply in 2 s
    // is still delivered after 7.1 s. An error from the request fails the zip without waiting for
    // the timer.
    compositeDisposable.add(
        Single.zip(Single.timer(WORKOUT_BUILD_DELAY_IN_MILLIS, TimeUnit.MILLISECONDS),
            ApiManager.service.createWorkout(workoutBuildRequest),
            { _, workout -> workout })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onBuildWorkoutSuccess(it) },
                { throwable -> onBuildWorkoutFailed(throwable) })
    )
  }

  private fun buildWorkoutRequest(
    streamId: Long,
    format: String?,
    intensity: String?,
    durationSeconds: Int?,
    selectedEquipment: String?,
    equipment: String?,
    coachId: Long?
  ): WorkoutRequest {
    // Intensity and duration are passed as given, even when null. The optional fields below are
    // set only when they have a value.
    val builder = WorkoutRequest.Builder()
        .streamId(streamId)
        .intensity(intensity)
        .durationSeconds(durationSeconds)

    format?.let { builder.format(it) }
    // Empty strings are treated like null, so an empty equipment set, which joins to "", leaves
    // the field unset.
    if (!selectedEquipment.isNullOrEmpty()) {
      builder.selectedEquipment(selectedEquipment)
    }
    if (!equipment.isNullOrEmpty()) {
      builder.equipment(equipment)
    }
    // -1 is the id of the "Various" coach entry, which is not sent
    if (coachId != null && coachId != -1L) {
      builder.coachId(coachId)
    }

    return builder.build()
  }

  private fun onBuildWorkoutSuccess(workout: Workout) {
    Logger.v(TAG, "Workout builder: built workout with id ${workout.id}: ${workout.stream.name}")
    WorkoutAnalytics.onWorkoutBuilt(workout)
    // Starting the built workout is handed to the provider; this presenter does nothing further
    // with the workout.
    workoutProvider.onStartWorkout(workout)
  }

  private fun onStreamQueryFailed(throwable: Throwable) {
    presentation?.apply {
      hideAnimation()
      hideProgress()
      // UnknownHostException, raised when the host name cannot be resolved, gets the connection
      // error. Every other failure gets the stream error.
      if (throwable is UnknownHostException) {
        showErrorConnection()
      } else {
        showStreamError()
      }
    }
  }

  private fun onBuildWorkoutFailed(throwable: Throwable) {
    Logger.e(TAG, "onBuildWorkoutFailed " + throwable.message, throwable)

    presentation?.apply {
      hideAnimation()
      hideProgress()
      // Same split as for stream failures, but non-network failures show the workout error.
      if (throwable is UnknownHostException) {
        showErrorConnection()
      } else {
        showWorkoutError()
      }
    }
  }

  fun refresh() {
    // Repeats the initial fetch path, including showProgress and the stream-or-config choice.
    fetchSmartWorkoutInfo()
  }

  companion object {
    private const val TAG = "WorkoutBuilderPresenter"
    /**
     * Minimum time, in milliseconds, before a build result is handled, enforced by the timer in
     * buildStream.
     */
    private const val WORKOUT_BUILD_DELAY_IN_MILLIS = 7100L
  }
}
