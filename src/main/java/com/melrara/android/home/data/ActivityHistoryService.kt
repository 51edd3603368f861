/*
 * Retrofit endpoints to create, fetch and update workout history entries. Each suspend call
 * returns the server's WorkoutHistory. The leading slash resolves paths against the host root, not
 * the base URL's path.
 */
package com.melrara.android.home.data

import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.logging.data.WorkoutHistoryRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ActivityHistoryService {

    @POST("/workout_history")
    suspend fun logWorkout(
        @Body request: WorkoutHistoryRequest,
    ): WorkoutHistory

    @GET("/workout_history/{id}")
    suspend fun getWorkoutHistoryItem(
        @Path("id") workoutHistoryItemId: Long,
    ): WorkoutHistory

    /**
     * The id fills the {id} path segment, and the request body replaces that entry's data.
     */
    @PUT("/workout_history/{id}")
    suspend fun updateActivity(
        @Path("id") workoutHistoryItemId: Long,
        @Body request: WorkoutHistoryRequest,
    ): WorkoutHistory

}
