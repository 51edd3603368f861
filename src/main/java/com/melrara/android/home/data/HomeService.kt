/*
 * Retrofit calls to fetch notification settings and post feedback. Their relative paths resolve
 * against the base URL's path.
 */
package com.melrara.android.home.data

import com.melrara.android.feedback.data.UserFeedbackData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface HomeService {

    @GET("user_notifications")
    suspend fun getNotificationData() : NotificationData

    @POST("user_feedbacks")
    suspend fun sendUserFeedback(@Body feedbackData: UserFeedbackData)

}
