/*
 * Declares the Retrofit endpoints for group classes, the class filters, instructors and saved user
 * filters. The Rx methods return a Single that performs the call when subscribed, and the suspend
 * methods return the decoded body directly. Paths that start with "/" resolve against the host
 * root and drop any path in the base URL; the others resolve relative to the base URL. Nullable
 * @Query arguments that are null are left out of the URL.
 */
package com.melrara.android.service

import com.melrara.android.model.PagedResult
import com.melrara.android.model.User
import com.melrara.android.model.classes.FilterClass
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.filter.ClassNameFilter
import com.melrara.android.model.filter.ClassNameTypeFilter
import com.melrara.android.model.filter.ClassesPrimaryFilter
import com.melrara.android.model.filter.EquipmentFilter
import com.melrara.android.model.filter.InstructorFilter
import com.melrara.android.model.filter.TagGroup
import com.melrara.android.model.filter.UserFilterRequest
import com.melrara.android.model.instructor.Instructor
import com.melrara.android.model.instructor.InstructorUpdateRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap

interface ClassesService {

    @GET("group_classes")
    fun getGroupClasses(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Query("start_int") startint: Long?,
        @Query("stop_int") stopint: Long?,
        @Query("term") term: String?,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("start_ms") startMs: Long?,
        @Query("stop_ms") stopMs: Long?,
        @Query("group_class_types") groupClassTypes: String?,
        @Query("sort") sort: String?,
        @Query("timezone") timezone: String?,
        @Query("is_no_live") isNoLive: Int?,
        @QueryMap primaryQueries: ClassesPrimaryFilter,
        @QueryMap advancedFilters: HashMap<String, Any>
    ): Single<PagedResult<GroupClass>>

    /**
     * Takes no parameters, so the server decides what this single page holds.
     */
    @GET("/class_names_by_type")
    fun getClassNameByTypeFilters(): Single<PagedResult<ClassNameTypeFilter>>

    @GET("/group_class_names")
    fun getClassNameFilters(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("term") term: String? = null
    ): Single<PagedResult<ClassNameFilter>>

    @GET("/instructors")
    fun getInstructorsFilters(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("term") term: String? = null,
        @Query("clubs") clubs: String? = null,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null
    ): Single<PagedResult<InstructorFilter>>

    /**
     * Fixes per_page=100 in the URL and sends no page parameter, so only the first page is
     * fetched.
     */
    @GET("/equipment?per_page=100")
    fun getEquipmentFilters(): Single<PagedResult<EquipmentFilter>>

    @GET("filters/classes")
    fun getFilterClasses(): Single<FilterClass>

    @GET("instructors/{id}")
    fun getInstructor(@Path("id") id: Int): Single<Instructor>

    @GET("group_classes/{id}")
    fun getGroupClass(@Path("id") id: Long): Single<GroupClass>

    /**
     * Because onboardingDay is a non-null Int with a default, it is always sent, as
     * onboarding_day=0 unless the caller sets it. The clubs parameter is sent as one id.
     */
    @GET("group_classes")
    suspend fun getGroupClassesByClub(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Query("start_int") startInt: Long?,
        @Query("stop_int") stopInt: Long?,
        @Query("clubs") clubId: Long,
        @Query("onboarding_day") onboardingDay: Int = 0
    ): PagedResult<GroupClass>

    @GET("group_classes")
    fun getGroupClassesByInstructor(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Query("start_int") startint: Long?,
        @Query("instructors") instructorId: Int
    ): Single<PagedResult<GroupClass>>

    /**
     * The tag group id is fixed in the path, so this always loads that one group.
     */
    @GET("/tag_groups/43")
    suspend fun getGxClassCategories(): TagGroup

    /**
     * Sends the same InstructorUpdateRequest body as editInstructor, but to the draft resource.
     */
    @PUT("instructor_drafts/{id}")
    fun editInstructorDraft(
        @Path("id") id: Int,
        @Body request: InstructorUpdateRequest
    ): Single<Instructor>

    @PUT("instructors/{id}")
    fun editInstructor(
        @Path("id") id: Int,
        @Body request: InstructorUpdateRequest
    ): Single<Instructor>

    /**
     * The fixed draft=1 query is kept alongside the number substituted into the path.
     */
    @GET("instructors/number/{number}?draft=1")
    fun getInstructorDraft(@Path("number") number: String): Single<Instructor>

    /**
     * Uses the same PUT path as editInstructor but declares no body parameter.
     */
    @PUT("instructors/{id}")
    fun createInstructorDraft(@Path("id") id: Int): Single<Instructor>

    /**
     * Adding and removing a filter both respond with a User, not with the filter itself.
     */
    @POST("/user_filters")
    fun addUserFilter(@Body userFilterRequest: UserFilterRequest): Single<User>

    @DELETE("/user_filters/{user_filter_id}")
    fun removeUserFilter(@Path("user_filter_id") userFilterId: Long): Single<User>
}
