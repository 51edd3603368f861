/*
 * Declares the Retrofit endpoints for looking up clubs, submitting guest-pass leads and finding
 * the nearest club city. Each method returns a Single that performs the request when subscribed.
 */
package com.melrara.android.service

import com.melrara.android.model.Club
import com.melrara.android.model.PagedResult
import com.melrara.android.model.classes.NearestCity
import com.melrara.android.model.club.ExtendedClub
import com.melrara.android.model.guestpass.GuestPassRequest
import com.melrara.android.model.guestpass.Lead
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ClubsService {
    /**
     * simple is non-null with a default, so it is always sent, as false unless the caller sets it.
     */
    @GET("/clubs")
    fun getClubsFilters(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("term") term: String? = null,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null,
        @Query("city") city: String? = null,
        @Query("simple") simple: Boolean = false
    ) : Single<PagedResult<Club>>

    @GET("/clubs/{id}")
    fun getClub(@Path("id") id: Long): Single<Club>

    /**
     * Calls the same endpoint as getClub but decodes the response into ExtendedClub.
     */
    @GET("/clubs/{id}")
    fun getExtendedClub(@Path("id") id: Long): Single<ExtendedClub>

    @POST("/leads/web_pass")
    fun addGuestPass(@Body data: GuestPassRequest): Single<Lead>

    /**
     * A null lat or lng is left out of the query.
     */
    @GET("clubs/nearest_club_city")
    fun getNearestCity(@Query("lat") lat: Double?,  @Query("lng") lng: Double?): Single<NearestCity>
}
