/*
 * Reads typed remote config values through four primitive getters that implementations supply, and
 * decodes JSON string parameters into model objects with ApiManager.defaultMoshi. Most object
 * getters share one path: they read the string, parse it, and on any exception reparse the bundled
 * default JSON that RemoteConfigDefaultValues.defaultValues holds under the parameter's key. The
 * map getters first build a parameterized Map type so Moshi can decode entries keyed by string.
 * getModalsUi instead falls back to a raw resource file and runs on the IO dispatcher. Two boolean
 * getters skip this interface's getBoolean and call FirebaseRemoteConfigAccessor directly.
 */
package com.melrara.android.utils.remoteconfig

import android.content.Context

import com.squareup.moshi.Types
import com.melrara.android.R
import com.melrara.android.barrier.data.ModalUIRemote
import com.melrara.android.dashboard.data.DashboardScreenData
import com.melrara.android.dashboard.data.DashboardTileButtonsStyle
import com.melrara.android.dashboard.data.DashboardUIComponentStyle
import com.melrara.android.model.workout.dashboard.WorkoutOrderedUIComponents
import com.melrara.android.plans.data.PlansOrderedComponents
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.remoteconfig.model.BarrierInfo
import com.melrara.android.utils.remoteconfig.model.BasePrimerConfiguration
import com.melrara.android.utils.remoteconfig.model.CCSDetailsInfo
import com.melrara.android.utils.remoteconfig.model.CCSScheduleCardInfo
import com.melrara.android.utils.remoteconfig.model.CheckInModalInfo
import com.melrara.android.utils.remoteconfig.model.PhotoDisclaimerInfo
import com.melrara.android.utils.remoteconfig.model.WorkoutMusicInfo
import com.melrara.android.utils.remoteconfig.model.WorkoutTabItems

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interface for managing access to remote configuration values provided by
 * [RemoteConfigParameter]
 */
@Suppress("TooManyFunctions")
interface RemoteConfigAccessor {

    /**
     * Implementations supply the four primitive reads, and the JSON getters below take their input
     * through getString.
     */
    fun getBoolean(remoteConfigParameter: RemoteConfigParameter): Boolean

    fun getString(remoteConfigParameter: RemoteConfigParameter): String

    fun getLong(remoteConfigParameter: RemoteConfigParameter): Long

    fun getDouble(remoteConfigParameter: RemoteConfigParameter): Double

    /**
     * Unlike the getters below, this has no fallback: malformed JSON throws from fromJson, and a
     * JSON null literal makes the !! throw.
     */
    fun getRemoteConfiguration(remoteConfigParameter: RemoteConfigParameter): BasePrimerConfiguration =
        getString(remoteConfigParameter).let {
            ApiManager.defaultMoshi.adapter(BasePrimerConfiguration::class.java).fromJson(it)!!
        }

    /**
     * Whichever parameter is passed, a failed parse falls back to the default stored for
     * PLUS_IAP_BARRIER, not the default for the passed parameter.
     */
    @Throws(IOException::class)
    fun getBarrierInfo(remoteConfigParameter: RemoteConfigParameter): BarrierInfo =
        getString(remoteConfigParameter).let {
            // The !! sits inside the try, so a remote value of "null" decodes to null, throws, and
            // is caught, and the default is parsed instead; the outer !! only fires if the default
            // itself decodes to null.
            try {
                ApiManager.defaultMoshi.adapter(BarrierInfo::class.java).fromJson(it)!!
            } catch (e: Exception) {
                // If the default map has no entry for the key, the as String cast throws from
                // inside the catch block, and that exception propagates to the caller.
                ApiManager.defaultMoshi.adapter(BarrierInfo::class.java).fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.PLUS_IAP_BARRIER.key] as String)
            }
        }!!

    /**
     * The fallback always uses the CHECKIN_MODAL_INFO default, whatever parameter is passed in.
     */
    fun getCheckInModal(remoteConfigParameter: RemoteConfigParameter): CheckInModalInfo =
        getString(remoteConfigParameter).let {
            try {
                ApiManager.defaultMoshi.adapter(CheckInModalInfo::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(CheckInModalInfo::class.java).fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.CHECKIN_MODAL_INFO.key] as String)
            }
        }!!

    /**
     * The fallback always uses the WORKOUT_MUSIC default, whatever parameter is passed in.
     */
    fun getWorkoutMusicInfo(remoteConfigParameter: RemoteConfigParameter): WorkoutMusicInfo =
        getString(remoteConfigParameter).let {
            try {
                ApiManager.defaultMoshi.adapter(WorkoutMusicInfo::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(WorkoutMusicInfo::class.java).fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.WORKOUT_MUSIC.key] as String)
            }
        }!!

    /**
     * Reads and falls back on the same fixed parameter, so callers pass nothing.
     */
    @Suppress("MaxLineLength")
    fun getPhotoConsentModalInfo(): PhotoDisclaimerInfo =
        getString(RemoteConfigParameter.PHOTO_CONSENT_MODAL_INFO).let {
            try {
                ApiManager.defaultMoshi.adapter(PhotoDisclaimerInfo::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(PhotoDisclaimerInfo::class.java).fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.PHOTO_CONSENT_MODAL_INFO.key] as String)
            }
        }!!

    @Suppress("MaxLineLength")
    @Throws(IOException::class)
    fun getWorkoutTabItems(): WorkoutTabItems =
        getString(RemoteConfigParameter.WORKOUT_TAB_ITEMS).let {
            try {
                ApiManager.defaultMoshi.adapter(WorkoutTabItems::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(WorkoutTabItems::class.java).fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.WORKOUT_TAB_ITEMS.key] as String)
            }
        }!!

    /**
     * Same pattern as the getters above, keyed on WORKOUT_TAB_COMPONENTS_ORDER for both the remote
     * read and the default.
     */
    fun getWorkoutTabComponentOrder(): WorkoutOrderedUIComponents =
        getString(RemoteConfigParameter.WORKOUT_TAB_COMPONENTS_ORDER).let {
            try {
                ApiManager.defaultMoshi.adapter(WorkoutOrderedUIComponents::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(WorkoutOrderedUIComponents::class.java).fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.WORKOUT_TAB_COMPONENTS_ORDER.key] as String)
            }
        }!!

    fun getWorkoutTabComponentStyle(): Map<String, DashboardUIComponentStyle> {
        // The Map's type arguments are lost at runtime, so the full Map<String,
        // DashboardUIComponentStyle> type is built explicitly for Moshi to pick the value adapter.
        val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, DashboardUIComponentStyle::class.java)
        // A single adapter serves both the remote JSON and the default JSON.
        val adapter = ApiManager.defaultMoshi.adapter<MutableMap<String, DashboardUIComponentStyle>>(type)
        return getString(RemoteConfigParameter.WORKOUT_TAB_COMPONENTS_STYLE).let {
            try {
                adapter.fromJson(it)!!
            } catch (e: Exception) {
                adapter.fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.WORKOUT_TAB_COMPONENTS_STYLE.key] as String)
            }
        }!!
    }

    fun getPlansTabComponentOrder(): PlansOrderedComponents =
        getString(RemoteConfigParameter.PLANS_TAB_COMPONENTS_ORDER).let {
            try {
                ApiManager.defaultMoshi.adapter(PlansOrderedComponents::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(PlansOrderedComponents::class.java).fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.PLANS_TAB_COMPONENTS_ORDER.key] as String)
            }
        }!!

    /**
     * Mirrors getWorkoutTabComponentStyle, keyed on PLANS_TAB_COMPONENTS_STYLE.
     */
    fun getPlansTabComponentStyle(): Map<String, DashboardUIComponentStyle> {
        val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, DashboardUIComponentStyle::class.java)
        val adapter = ApiManager.defaultMoshi.adapter<MutableMap<String, DashboardUIComponentStyle>>(type)
        return getString(RemoteConfigParameter.PLANS_TAB_COMPONENTS_STYLE).let {
            try {
                adapter.fromJson(it)!!
            } catch (e: Exception) {
                adapter.fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.PLANS_TAB_COMPONENTS_STYLE.key] as String)
            }
        }!!
    }

    /**
     * Same fallback pattern, keyed on DASHBOARD_TABS_DATA_SOURCE.
     */
    fun getDashboardTabsData(): DashboardScreenData =
        getString(RemoteConfigParameter.DASHBOARD_TABS_DATA_SOURCE).let {
            try {
                ApiManager.defaultMoshi.adapter(DashboardScreenData::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(DashboardScreenData::class.java).fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.DASHBOARD_TABS_DATA_SOURCE.key] as String)
            }
        }!!

    /**
     * Calls FirebaseRemoteConfigAccessor rather than this instance's getBoolean, so an
     * implementation that overrides getBoolean does not change this result.
     */
    fun getShowClubPoolHours(): Boolean = FirebaseRemoteConfigAccessor.getBoolean(RemoteConfigParameter.SHOW_CLUB_POOL_HOURS)

    @Suppress("MaxLineLength")
    fun getStyledButtonTileButtonStyles(): Map<String, DashboardTileButtonsStyle> {
        // Builds the Map<String, DashboardTileButtonsStyle> type explicitly for the same reason as
        // the component style getters.
        val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, DashboardTileButtonsStyle::class.java)
        val adapter = ApiManager.defaultMoshi.adapter<MutableMap<String, DashboardTileButtonsStyle>>(type)
        return this.getString(RemoteConfigParameter.DASHBOARD_TABS_TILE_BUTTON_STYLE).let {
            try {
                adapter.fromJson(it)!!
            } catch (e: Exception) {
                adapter.fromJson(RemoteConfigDefaultValues.defaultValues[RemoteConfigParameter.DASHBOARD_TABS_TILE_BUTTON_STYLE.key] as String)
            }
        }!!
    }

    /**
     * Like getShowClubPoolHours, this reads through FirebaseRemoteConfigAccessor rather than this
     * instance's getBoolean.
     */
    fun getIsImageValidationEnabled(): Boolean =
        FirebaseRemoteConfigAccessor.getBoolean(RemoteConfigParameter.IS_PROFILE_PHOTO_VALIDATION_ENABLED)

    fun getCCSScheduleCardInfo(): CCSScheduleCardInfo {
        // Holding the parameter in one local keeps the remote read and the default lookup
        // (key.key) on the same entry.
        val key = RemoteConfigParameter.CCS_SCHEDULE_CARD_INFO
        return this.getString(key).let {
            try {
                ApiManager.defaultMoshi.adapter(CCSScheduleCardInfo::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(CCSScheduleCardInfo::class.java)
                    .fromJson(RemoteConfigDefaultValues.defaultValues[key.key] as String)
            }
        }!!
    }

    fun getCCSDetailsInfo(): CCSDetailsInfo {
        // Same single-key pattern as getCCSScheduleCardInfo, applied to CCS_DETAILS_INFO.
        val key = RemoteConfigParameter.CCS_DETAILS_INFO
        return this.getString(key).let {
            try {
                ApiManager.defaultMoshi.adapter(CCSDetailsInfo::class.java).fromJson(it)!!
            } catch (e: Exception) {
                ApiManager.defaultMoshi.adapter(CCSDetailsInfo::class.java)
                    .fromJson(RemoteConfigDefaultValues.defaultValues[key.key] as String)
            }
        }!!
    }

    /**
     * Callers must be in a coroutine; the body runs on Dispatchers.IO, which covers the raw
     * resource read in the fallback.
     */
    suspend fun getModalsUi(context: Context): Map<String, ModalUIRemote> = withContext(Dispatchers.IO) {
        val newType = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            ModalUIRemote::class.java
        )
        val mapAdapter = ApiManager.defaultMoshi.adapter<Map<String, ModalUIRemote>>(newType)
        val remoteJson = getString(RemoteConfigParameter.MODALS_UI)

        // On any failure, including a remote "null" caught through the !!, the modals come from
        // R.raw.default_barriers rather than RemoteConfigDefaultValues.
        try {
            mapAdapter.fromJson(remoteJson)!!
        } catch (e: Exception) {
            // use closes the reader once readText has consumed the whole resource; a missing
            // resource or unreadable file throws out of the catch block.
            val defaultJson = context.resources.openRawResource(R.raw.default_barriers)
                .bufferedReader()
                .use { it.readText() }

            // Nothing catches errors here, so malformed or null default JSON propagates to the
            // caller.
            mapAdapter.fromJson(defaultJson)!!
        }
    }
}
