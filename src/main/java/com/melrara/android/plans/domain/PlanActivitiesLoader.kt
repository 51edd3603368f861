/*
 * Reads the bundled asset plan_activities.json and parses it with Moshi into a list of
 * PlanActivity. loadPlanActivities is the only way in, and each call reads and parses the file
 * again.
 */
package com.melrara.android.plans.domain

import com.squareup.moshi.Types
import com.melrara.android.YTApplication
import com.melrara.android.plans.data.PlanActivity
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import java.io.IOException
import java.nio.charset.Charset

private object PlanActivitiesLoader : () -> List<PlanActivity> {
    override fun invoke(): List<PlanActivity> {
        val json = try {
            // If the application instance is null, !! throws a NullPointerException, which the
            // IOException handler below does not catch.
            val asset = YTApplication.instance?.assets
            asset!!.open("plan_activities.json").let { inputStream ->
                val size: Int = inputStream.available()
                // The buffer is sized from available() and filled by a single read call, then
                // decoded with the platform default charset.
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                String(buffer, Charset.defaultCharset())
            }
        } catch (ex: IOException) {
            // On IOException the error is logged and "[]" is parsed instead.
            Logger.e("TAG", "Error getting classes advanced filters", ex)
            "[]"
        }
        return ApiManager.defaultMoshi.adapter<List<PlanActivity>>(
            Types.newParameterizedType(List::class.java, PlanActivity::class.java)
        ).fromJson(json) ?: listOf()
    }
}

internal fun loadPlanActivities(): List<PlanActivity> = PlanActivitiesLoader()
