/*
 * Declares the Retrofit endpoints for uploads, the signed-in user, login and account recovery,
 * workout browsing and filtering, search, purchases, favorites and workout building. Each method
 * describes one HTTP request, and its return type decides how a caller runs it: Single or
 * Completable inside RxJava chains, suspend inside coroutines, and Call when the caller must
 * execute or enqueue it itself. Paths without a leading slash resolve under the base URL's path,
 * while paths starting with a slash replace that path, so the two groups can land under different
 * prefixes.
 */
package com.melrara.android.service

import com.melrara.android.app.data.favorites.FavoriteRemote
import com.melrara.android.app.data.requests.AddFavoriteRequest
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.dashboard.data.DashboardScreenData
import com.melrara.android.model.My24
import com.melrara.android.model.PagedResult
import com.melrara.android.model.ResumableUpload
import com.melrara.android.model.Upload
import com.melrara.android.model.UploadTrigger
import com.melrara.android.model.User
import com.melrara.android.model.ZendeskSSO
import com.melrara.android.model.classes.NearestCity
import com.melrara.android.model.filter.WorkoutsAdvancedFilter
import com.melrara.android.model.filter.WorkoutsPrimaryFilter
import com.melrara.android.model.products.ProductsResponse
import com.melrara.android.model.purchase.PurchaseRequest
import com.melrara.android.model.purchase.PurchasesResult
import com.melrara.android.model.registration.AuthenticationScreenData
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.model.request.ForgotMemberNumberRequest
import com.melrara.android.model.request.ForgotPasswordRequest
import com.melrara.android.model.request.ForgotUsernameRequest
import com.melrara.android.model.request.GuestPassRequest
import com.melrara.android.model.result.AuthResult
import com.melrara.android.model.result.ForgotMemberNumberResult
import com.melrara.android.model.result.ForgotPasswordResult
import com.melrara.android.model.result.ForgotUsernameResult
import com.melrara.android.model.result.SearchResult
import com.melrara.android.model.result.ServerResult
import com.melrara.android.model.station.radio.ResponseRadios
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.user.GuestUser
import com.melrara.android.model.workout.ContentProviderResult
import com.melrara.android.model.workout.SmartWorkoutConfig
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutCollectionResults
import com.melrara.android.model.workout.WorkoutFormatFilterOptionsResult
import com.melrara.android.model.workout.WorkoutRequest
import com.melrara.android.model.workout.WorkoutUpdateRequest
import com.melrara.android.model.workout.WorkoutsForYouSectionsResult
import com.melrara.android.model.workout.WorkoutsSortOptionsResult
import com.melrara.android.model.workout.demoexercises.domain.ExerciseDemosTagGroups
import com.melrara.android.model.workout.subtitle.Subtitles

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface YTService {

    @POST("uploads")
    fun createResumableUpload(@Body upload: ResumableUpload): Single<Upload>

    /**
     * Retrofit sends the RequestBody exactly as the caller built it, without the converter, and
     * turns every map entry into a query parameter. Completable only signals success or error, so
     * any response body is discarded.
     */
    @POST("uploadchunks")
    fun uploadChunks(@Body request: RequestBody, @QueryMap queries: Map<String, String>): Completable

    @PUT("uploads")
    fun triggerUploadProcess(@Body upload: UploadTrigger): Completable

    /**
     * The reply is decoded as an AuthResult rather than a User, and the timezone string travels as
     * a query parameter.
     */
    @GET("users/me")
    fun getUser(@Query("timezone") timezone: String): Single<AuthResult>

    @PUT("users/me")
    fun updateUser(@Body jsonObject: Map<String, @JvmSuppressWildcards Any>): Single<com.melrara.android.model.User>

    @PUT("users/me")
    suspend fun updateUserKt(@Body jsonObject: Map<String, @JvmSuppressWildcards Any>): com.melrara.android.model.User

    /**
     * The Accept header is taken from the argument on each call. A null returnTo leaves return_to
     * out of the URL.
     */
    @GET("/zendesk/sso")
    fun getSSOToken(
        @Header("Accept") acceptHeader: String,
        @Query("return_to") returnTo: String?
    ): Call<ZendeskSSO>

    /**
     * This uses the same path as createMy24 but PUT instead of POST. Both return the User reply as
     * a Call.
     */
    @PUT("/users/my24")
    fun updateMy24(@Body my24: My24): Call<com.melrara.android.model.User>

    @POST("/users/my24")
    fun createMy24(@Body my24: My24): Call<com.melrara.android.model.User>

    /**
     * The response must be a JSON object whose values are flat string-to-string objects to decode
     * into this type.
     */
    @GET("filters")
    fun getFilters(): Call<Map<String, Map<String, String>>>

    @POST("users/auth")
    fun auth(@Body request: AuthRequest): Call<AuthResult>

    @POST("users/webpass")
    fun loginAsGuestPass(@Body webPassRequest: GuestPassRequest): Call<GuestUser>

    @POST("users/my24/forgot-member-number")
    fun forgotMemberNumber(@Body forgotMemberNumberRequest: ForgotMemberNumberRequest): Call<ForgotMemberNumberResult>

    @POST("users/my24/forgot-username")
    fun forgotUsername(@Body forgotUsernameRequest: ForgotUsernameRequest): Call<ForgotUsernameResult>

    @POST("users/my24/forgot-password")
    fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): Call<ForgotPasswordResult>

    /**
     * When a coordinate is null, Retrofit omits that parameter from the query.
     */
    @GET("clubs/nearest_club_city")
    fun getNearestCity(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): Single<NearestCity>

    @GET("/streams/sort_options")
    fun getSortOptions(): Single<WorkoutsSortOptionsResult>

    @GET("/streams/format_filter_options")
    fun getFilterFormatOptions(): Single<WorkoutFormatFilterOptionsResult>

    @GET("/collections/foryou")
    fun getForYouCollection(): Single<WorkoutsForYouSectionsResult>

    @GET("/collections/featured")
    fun getFeaturedCollection(): Single<WorkoutCollectionResults>

    @GET("/collections/filtered")
    fun getWorkoutCollections(
        @QueryMap primaryFilters: WorkoutsPrimaryFilter,
        @QueryMap advancedFilters: WorkoutsAdvancedFilter
    ): Single<WorkoutCollectionResults>

    /**
     * The collection id fills the path segment. Both filter maps, the sort map and the paging
     * values all become query parameters of the same request.
     */
    @GET("/collections/{collection_id}/filtered")
    fun getWorkoutCollectionActivities(
        @Path("collection_id") collectionId: Long,
        @QueryMap queries: WorkoutsPrimaryFilter,
        @QueryMap advancedQueries: WorkoutsAdvancedFilter,
        @QueryMap sortQuery: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") page: Int
    ): Single<PagedResult<ActivityElement>>

    /**
     * This applies the same filter, sort and paging query layout as the collection call, but
     * across all streams and without a path id.
     */
    @GET("/streams")
    fun getFilteredStreams(
        @QueryMap advancedQueries: WorkoutsAdvancedFilter,
        @QueryMap primaryQueries: WorkoutsPrimaryFilter,
        @QueryMap sortQuery: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") page: Int
    ): Single<PagedResult<Stream>>

    @GET("/iheart/collections")
    fun getRadios(): Single<ResponseRadios>

    @GET("/products")
    fun getProducts(): Single<ProductsResponse>

    /**
     * result_type defaults to null, which keeps it out of the query. lat and lng are dropped the
     * same way when they are null.
     */
    @GET("/search")
    fun search(
        @Query("term") term: String,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("result_type") resultType: SearchResultType? = null
    ): Single<SearchResult>

    @POST("/purchases/verify/google")
    fun verifyPurchase(@Body purchaseRequest: PurchaseRequest): Single<PurchasesResult>

    @GET("registration")
    fun fetchAuthenticationScreenData(): Single<AuthenticationScreenData>

    @POST("/workouts")
    fun createWorkout(@Body request: WorkoutRequest): Single<Workout>

    /**
     * Unlike createWorkout's Single, this returns a Call, so the caller has to execute or enqueue
     * it. The id is sent as a String path segment.
     */
    @PUT("/workouts/{id}")
    fun updateWorkout(
        @Path("id") id: String, @Body request: WorkoutUpdateRequest
    ): Call<Workout>

    /** The caption files of one video. */
    @GET("/videos/{id}/subtitles")
    fun getSubtitles(@Path("id") videoId: Long): Single<Subtitles>

    @GET("/workouts/summary")
    fun getWorkoutDashboard(): Single<DashboardScreenData>

    /**
     * The include=resource parameter is fixed in the path and is combined with the page
     * parameters. The page size is 100 unless the caller passes another value.
     */
    @GET("/user_favorites?include=resource")
    fun getUserFavorites(@Query("page") page: Int, @Query("per_page") perPage: Int = 100): Single<PagedResult<FavoriteRemote>>

    /**
     * The Completable finishes without a value, and a non-2xx reply arrives as an error.
     */
    @DELETE("/user_favorites/{id}")
    fun deleteUserFavorite(@Path("id") id: Long): Completable

    @POST("/user_favorites?include=resource")
    fun saveUserFavorite(@Body body: AddFavoriteRequest): Single<FavoriteRemote>

    @POST("users/register")
    fun register(@Body registerRequest: AuthRequest): Call<com.melrara.android.model.User>

    @POST("reset")
    fun resetPassword(@Body resetRequest: AuthRequest): Call<ServerResult>

    @POST("users/auth_clubinfo")
    fun authClubInfo(@Body atuhRequest: AuthRequest): Call<com.melrara.android.model.User>

    /**
     * This sends the same POST to users/auth_clubinfo with the same body type as authClubInfo, and
     * it also returns a Call.
     */
    @POST("users/auth_clubinfo")
    fun authClubInfoSingle(@Body authRequest: AuthRequest): Call<com.melrara.android.model.User>

    /**
     * A null streamId leaves stream_id out of the query.
     */
    @GET("/configs/builder")
    fun getSmartConfig(@Query("stream_id") streamId: String?): Single<SmartWorkoutConfig>

    @GET("/content_providers")
    fun getContentProviders(): Single<ContentProviderResult>

    /**
     * Retrofit URL-encodes the id before placing it in the path segment.
     */
    @GET("/streams/{id}")
    fun getStream(@Path("id") id: String): Single<Stream>

    @GET("/tags/demos")
    fun getDemoTagGroups(): Single<ExerciseDemosTagGroups>
}
