/*
 * Declares two actions: upload a validated image, or retake the picture.
 */
package com.melrara.android.auth.register.profile

interface UploadProfileImageView {
  fun uploadValidatedImage()
  fun retakePicture()
}
