/*
 * Retrofit suspend endpoints that post image request bodies for validation and avatar upload, and
 * put a user update map.
 */
package com.melrara.android.auth.data

import com.melrara.android.model.User
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthService {

    @POST("/uploads/validate-profile-picture")
    suspend fun validateProfileImage(
        @Body avatarRequest: RequestBody
    ): ImageValidationResult

    @POST("/uploads_native")
    suspend fun uploadAvatar(
        @Body avatarRequest: RequestBody
    ): AvatarResult

    @PUT("users/me")
    suspend fun updateUser(@Body jsonObject: Map<String, @JvmSuppressWildcards Any>): User
}
