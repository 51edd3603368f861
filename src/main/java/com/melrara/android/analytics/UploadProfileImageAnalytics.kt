/*
 * Reports the profile photo upload flow as analytics events: attempt, validation, retry and skip.
 * Each event starts from generateProperties, which records whether the flow came from onboarding
 * or profile editing and the photo source. It then adds a timestamp in whole seconds and any
 * event-specific fields before calling track with false as its third argument.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import org.joda.time.DateTime

class UploadProfileImageAnalytics : Analytics() {
	fun onUploadPhotoAttempted(isOnboarding: Boolean, isCamera: Boolean, isAIToolEnabled: Boolean) {
		val properties = generateProperties(isOnboarding, isCamera).apply {
			// Integer division truncates milliseconds to seconds, e.g. 12,999 ms becomes 12.
			val time = DateTime.now().millis.div(1000)
			putValue(Keys.AttemptTimestamp, time)
			putValue(Keys.WithAI, isAIToolEnabled)
		}

		track("photo_upload_attempt", properties, false)
	}

	fun onPhotoValidated(isOnboarding: Boolean,
	                     isCamera: Boolean,
	                     processingTimeSeconds: Float,
	                     isPhotoValid: Boolean) {
		val properties = generateProperties(isOnboarding, isCamera).apply {
			val time = DateTime.now().millis.div(1000)
			putValue(Keys.Validity, isPhotoValid)
			putValue(Keys.ValidationTimestamp, time)
			putValue(Keys.AIProcessingTime, processingTimeSeconds)
		}

		// Validity only picks the event name; both events carry the same properties.
		if (isPhotoValid) {
			track("photo_checked_valid", properties, false)
		} else {
			track("photo_checked_invalid", properties, false)
		}
	}

	fun onPhotoUploadRetried(isOnboarding: Boolean, isCamera: Boolean) {
		val properties = generateProperties(isOnboarding, isCamera).apply {
			val time = DateTime.now().millis.div(1000)
			putValue(Keys.RetryTimestamp, time)
		}

		track("photo_upload_retry", properties, false)
	}

	/**
	 * Only this caller passes a possibly null camera flag.
	 */
	fun onPhotoUploadSkipped(isOnboarding: Boolean, isUsingCamera: Boolean?) {
		val properties = generateProperties(isOnboarding, isUsingCamera).apply {
			val time = DateTime.now().millis.div(1000)
			putValue(Keys.SkipTimestamp, time)
		}

		track("photo_upload_skip", properties, false)
	}

	private fun generateProperties(isOnboarding: Boolean, isCamera: Boolean?): Properties {
		return Properties().apply {
			val source = if (isOnboarding) Values.Onboarding else Values.EditProfile

			putValue(Keys.Source, source)
			// A null flag is sent as the literal text "null", not as a missing value.
			putValue(Keys.PhotoOrigin, when (isCamera) {
				true -> Values.Camera
				false -> Values.Gallery
				else -> "null"
			})
		}
	}

	private object Keys {
		const val Source: String = "source"
		const val PhotoOrigin: String = "photo_origin"
		const val AttemptTimestamp: String = "attempt_timestamp"
		const val Validity: String = "validity"
		const val ValidationTimestamp: String = "validation_timestamp"
		const val RetryTimestamp: String = "retry_timestamp"
		const val SkipTimestamp: String = "skip_timestamp"
		const val AIProcessingTime: String = "ai_processing_time"
		const val WithAI: String = "with_ai"
	}

	private object Values {
		const val Onboarding: String = "from_onboarding"
		const val EditProfile: String = "edit_profile"
		const val Camera: String = "camera"
		const val Gallery: String = "gallery"
	}
}
