package com.melrara.android.plans.data

import com.melrara.android.dashboard.data.DashboardScreenData
import com.melrara.android.model.PagedResult
import com.melrara.android.model.filter.ClassNameFilter
import com.melrara.android.plans.data.userplan.PlanScheduleRemote
import com.melrara.android.plans.data.userplan.UserPlanTask
import com.melrara.android.plans.data.userplan.request.EditPlanTaskRequest
import com.melrara.android.plans.data.userplan.request.EditUserPlanRequest
import com.melrara.android.plans.data.userplan.request.NewPlanTaskRequest
import com.melrara.android.plans.data.userplan.request.PlanPreviewRequest
import com.melrara.android.plans.data.userplan.request.QuitPlanFeedbackRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit declarations for the plan endpoints. Every call suspends, and a non-2xx response throws
 * instead of returning.
 */
interface PlansService {

    /**
     *  Queries the back-end for the data of the plans dashboard screen.
     */
    @GET("/plans/summary")
    suspend fun plansDashboard(): DashboardScreenData

    /**
     *  Get all plans. Results are paginated.
     */
    @GET("/plans")
    suspend fun getPlans(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 50,
        @Query("term") term: String? = null,
        @Query("tagfilters") filters: String? = null
    ): PagedResult<PlanRemote>

    /**
     *  Get an instance of [PlanRemote] from its [id].
     */
    @GET("/plans/{id}")
    suspend fun getPlan(@Path("id") id: Long): PlanRemote

    /**
     *  [POST] call for joining a plan.
     */
    @POST("/user_plans")
    suspend fun joinPlan(@Body jsonObject: Map<String, @JvmSuppressWildcards Any>): UserPlanRemote

    /**
     *  Get the questions of the plan with the given [id].
     */
    @GET("/plan_questions/{id}")
    suspend fun getPlanQuestions(@Path("id") id: Long): JoinPlanQuestions

    /**
     * Sends the preview request and returns a PlanScheduleRemote. It shares the /user_plans prefix
     * but is a separate endpoint from joinPlan.
     */
    @POST("/user_plans/preview")
    suspend fun getSampleWeekPlan(@Body request: PlanPreviewRequest): PlanScheduleRemote

    /**
     *  Query for a plan collection.
     */
    @GET("/collections/{collection_id}/filtered")
    suspend fun getPlanCollection(
        @Path("collection_id") collectionId: Long,
        @Query("per_page") perPage: Int = 50,
        @Query("page") page: Int = 1,
        @Query("simple") simple: Int = 1
    ): PagedResult<UserPlanRemote>

    /**
     *  Get information of a user-plan.
     */
    @GET("/user_plans/{id}")
    suspend fun getUserPlan(@Path("id") id: Long): UserPlanRemote

    /**
     * No page or per_page query is sent, so the server's paging defaults apply to the PagedResult
     * returned.
     */
    @GET("/user_plans")
    suspend fun getMyUserPlan(): PagedResult<UserPlanRemote>

    /**
     * Issues DELETE on the task but still expects a UserPlanTask body back, so an empty response
     * fails to parse.
     */
    @DELETE("/user_plan_tasks/{task_id}")
    suspend fun replaceWithRestDay(@Path("task_id") id: Long): UserPlanTask

    /**
     * Updates the task named in the path with PUT. createPlanTask below posts without an id
     * instead.
     */
    @PUT("/user_plan_tasks/{task_id}")
    suspend fun editPlanTask(@Path("task_id") id: Long, @Body request: EditPlanTaskRequest): UserPlanTask

    /**
     * No id is sent, so the new task's id is known only from the returned UserPlanTask.
     */
    @POST("/user_plan_tasks")
    suspend fun createPlanTask(@Body request: NewPlanTaskRequest): UserPlanTask

    /**
     *  Get class names filtered by a tag.
     */
    @GET("/group_class_names")
    suspend fun getClassesForTag(@Query("tagfilters") tagId: Long): PagedResult<ClassNameFilter>

    /**
     * Quit plan without additional feedback.
     */
    @DELETE("/user_plans/{id}")
    suspend fun quitPlan(@Path("id") userPlanId: Long)

    /**
     * The code goes as a plain string map. The only data back is the optional error field.
     */
    @POST("/user_onboarders")
    suspend fun validateTrainerCode(@Body jsonObject: Map<String, String>): TrainerCodeValidationResponse

    /**
     *  Close the current plan with feedback
     */
    @PUT("/user_plans/{id}")
    suspend fun quitPlanWithFeedback(@Path("id") userPlanId: Long, @Body request: QuitPlanFeedbackRequest)

    /**
     *  Edit the current plan
     */
    @PUT("/user_plans/{user_plan_id}")
    suspend fun editPlan(@Path("user_plan_id") id: Long, @Body request: EditUserPlanRequest): UserPlanRemote
}
