/*
 * Models each screen state of the profile picture upload flow as a subclass of a sealed class.
 * Each state carries the title and subtitle shown with it. The base class defaults to the upload
 * picture title and subtitle resources. States that accept a custom title switch to a passthrough
 * resource that carries the text. UIStateCollector maps each state to a display method on the
 * fragment.
 */
package com.melrara.android.auth.register.profile

import android.graphics.Bitmap
import com.melrara.android.R
import com.melrara.android.plans.ui.StringWithResource

sealed class UIState(
    val title: StringWithResource =
        StringWithResource(R.string.upload_picture_title),
    val subtitle: StringWithResource? =
        StringWithResource(R.string.upload_picture_subtitle),
) {
    /**
     * A non-null title such as "Hi" uses the passthrough resource with "Hi". A null title falls
     * back to the default title resource with an empty argument. The subtitle stays the default.
     */
    class Init(title: String? = null) :
        UIState(
            StringWithResource(
                if (title != null) R.string.string_passed_as_param else R.string.upload_picture_title,
                title ?: ""
            )
        )

    class TakingPictureWithCamera(title: String? = null) :
        UIState(
            StringWithResource(
                if (title != null) R.string.string_passed_as_param else R.string.upload_picture_title,
                title ?: ""
            )
        )

    /**
     * Holds the captured bitmap while it is being checked; the title and subtitle are the
     * defaults.
     */
    class ValidatingImage(val finalCapturedImage: Bitmap) : UIState()

    object UploadingImage : UIState()

    object ErrorValidatingImage : UIState()

    object PermissionError : UIState()

    class EditingImage(
        title: String? = null,
        subtitle: String? = null,
        val imageUrl: String? = null,
        val bitmap: Bitmap? = null
    ) : UIState(
        StringWithResource(
            if (title != null) R.string.string_passed_as_param else R.string.upload_picture_title,
            title ?: ""
        ),
        subtitle?.let {
            /**
             * Unlike the title, a null subtitle produces no subtitle at all rather than the
             * default one.
             */
            StringWithResource(R.string.string_passed_as_param, it)
        }
    )

    /**
     * A data class, so two instances with the same flag are equal.
     */
    data class ValidatingImageSuccess(
        val showSuccessLabel: Boolean,
    ) : UIState()

    class VettedImage(
        title: String? = null,
        subtitle: String? = null,
        val isEditable: Boolean = true,
        val imageUrl: String? = null,
    ) : UIState(
        StringWithResource(
            if (title != null) R.string.string_passed_as_param else R.string.upload_picture_title,
            title ?: ""
        ),
        subtitle?.let {
            StringWithResource(R.string.string_passed_as_param, it)
        }
    )
}
