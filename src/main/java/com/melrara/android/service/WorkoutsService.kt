/*
 * Declares the Retrofit contract for workout browsing. The browse sections come back as a Single,
 * and strength exercises are read page by page from demo streams through a suspend call with an
 * optional search term.
 */
package com.melrara.android.service

import com.melrara.android.model.PagedResult
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseSections

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface WorkoutsService {

    @GET("/workouts/browse")
    fun getWorkoutBrowseContents(): Single<WorkoutBrowseSections>

    @GET("/streams?is_demo=1")
    suspend fun getStrengthExercises(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("term") term: String? = null
    ): PagedResult<Stream>
}
