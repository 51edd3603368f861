/*
 * Compresses a bitmap to a JPEG multipart form and has the backend validate it. The form is kept
 * for a later avatar upload, so validateProfileImage must succeed before uploadAvatar is called.
 * After the upload, the session user is refreshed, and every failure becomes Exception24GOServer.
 * Consent changes go through updateUser, which caches the returned user in the session.
 */
package com.melrara.android.auth.domain

import android.graphics.Bitmap
import com.melrara.android.auth.SessionManager
import com.melrara.android.auth.data.AuthService
import com.melrara.android.auth.data.AvatarResult
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.model.User
import com.melrara.android.service.ErrorHelper
import java.io.ByteArrayOutputStream
import java.net.UnknownHostException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

class AuthRepository(
    private val authService: AuthService,
) {
    /**
     * Holds the last form the validation endpoint answered; while null, uploadAvatar fails before
     * sending anything.
     */
    private var validatedImageBodyRequest: RequestBody? = null

    /** Validates the image with the backend and keeps the request body for a later upload */
    suspend fun validateProfileImage(processedBitmap: Bitmap): Result<Boolean> {
        val byteStream = ByteArrayOutputStream()
        // Quality 60 of 100 gives a smaller upload at the cost of image detail.
        processedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteStream)

        val byteArray = byteStream.toByteArray()
        val imageBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", "avatar.jpg", byteArray.toRequestBody("image/jpeg".toMediaTypeOrNull()))
            .build()

        // A null or false valid field both give false; network and HTTP errors give a failed
        // Result.
        val result = runCatching { authService.validateProfileImage(imageBody).valid == true }

        result.getOrNull()?.let {
            this.validatedImageBodyRequest = imageBody
        }

        return result
    }

    /** Uploads the validated image, then refreshes the session user */
    suspend fun uploadAvatar(): Result<AvatarResult> {
        val result = runCatching {
            val avatarResult = authService.uploadAvatar(this@AuthRepository.validatedImageBodyRequest ?: throw Exception24GOServer("No validated image to upload"))
            // The avatar result is returned only after the user refresh finishes, so a refresh
            // failure fails the whole upload.
            SessionManager.fetchUser().toCoroutine()
            return@runCatching avatarResult
        }

        // HTTP errors take the message from the error response, unknown host falls back to the
        // fixed text, and others keep their own message.
        return result.recoverCatching {
            val httpException = it as? HttpException
            val errorMessage = httpException?.response()?.let {
                ErrorHelper.getErrorMessage(it)
            } ?: if (it is UnknownHostException) {
                null
            } else {
                it.message
            }

            throw Exception24GOServer(
                errorMessage ?: "There was a problem connecting to 24GO. Try again in a few seconds."
            )
        }
    }

    /** Updates the user on the backend and the cached session user */
    private suspend fun updateUser(json: Map<String, Any>): Result<User> {
        val result = runCatching { authService.updateUser(json) }

        result.getOrNull()?.let {
            updatedUser -> SessionManager.updateCachedUser(updatedUser)
        }

        return result
    }

    /**
     * Sends only the consent flag; on success the cached session user is replaced too.
     */
    suspend fun updateConsentUser(grantProfilePicConsent: Boolean): Result<User> {
        val json = mapOf(
            "has_granted_profile_pic_consent" to grantProfilePicConsent
        )

        return updateUser(json)
    }
}
