/*
 * Retrofit endpoint that fetches workout activity types one page at a time, with tree=1 fixed in
 * the path and 20 items per page by default.
 */
package com.melrara.android.logging.data

import com.melrara.android.model.PagedResult
import retrofit2.http.GET
import retrofit2.http.Query

interface LogActivityService {

    @GET("/workout_activity_types?tree=1")
    suspend fun getWorkoutActivityTypes(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 20
    ): PagedResult<WorkoutActivityType>

}
