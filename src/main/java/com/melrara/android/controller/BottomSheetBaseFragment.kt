/*
 * Base fragment for content shown in a bottom sheet. onViewCreated binds a BottomSheetBehavior to
 * bottomSheetContainer and opens it expanded and hideable. A tap on parentLayout and a swipe to
 * the hidden state both lead to dismiss. dismiss checks whether the first child fragment's content
 * changed, may confirm with an alert, and then asks the hosting NavProvider activity to close the
 * sheet.
 */
package com.melrara.android.controller

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melrara.android.R
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.Logger

open class BottomSheetBaseFragment : Fragment(), BasePresentation {

    /**
     * Set in onViewCreated, so disableSwipeToDismiss, onDestroyView and the alert's cancel button
     * must only run after the view exists.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var callback: BottomSheetBehavior.BottomSheetCallback

    /**
     * String resource ids for the optional confirmation alert; setting either one makes dismiss
     * ask before closing.
     */
    var dismissAlertTitle: Int? = null
    var dismissAlertMessage: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheet = view.findViewById<FrameLayout>(R.id.bottomSheetContainer)

        view.findViewById<CoordinatorLayout>(R.id.parentLayout).setOnClickListener {
            dismiss()
        }

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isDraggable = true
        // With skipCollapsed and isHideable, a downward drag goes from expanded straight to
        // hidden, which the callback turns into dismiss.
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.isHideable = true

        callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }

        bottomSheetBehavior.addBottomSheetCallback(callback)
    }

    fun dismiss() {
        // Only the first child fragment is checked; if there is none, or it is not a
        // GlobalContentEditor, contentChanged is false.
        val contentEditor = childFragmentManager.fragments.getOrNull(0) as? GlobalContentEditor
        val contentChanged = contentEditor?.hasChangedContent() ?: false

        // this allows the caller to show a custom alert or none and then close the bottom sheet
        if (dismissAlertTitle == null && dismissAlertMessage == null) {
            onCloseBottomSheet(contentChanged)
        } else {
            showDismissAlert(contentChanged)
        }
    }

    private fun showDismissAlert(contentChanged: Boolean) {
        context?.let {
            AlertDialog.Builder(it)
                .apply {
                    dismissAlertTitle?.let { setTitle(it) }
                    dismissAlertMessage?.let { setMessage(it) }
                    setPositiveButton(R.string.yes) { _, _ -> onCloseBottomSheet(contentChanged) }
                    // A swipe-triggered dismiss arrives after the sheet is already hidden, so
                    // cancel sets it back to expanded.
                    setNegativeButton(R.string.cancel) { dialog, _ ->
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        dialog.dismiss()
                    }
                    create()
                }
                .show()
        }
    }

    /**
     * Closes through the hosting activity when it implements NavProvider, passing whether content
     * should refresh; with no activity attached, it only reports the failure.
     */
    open fun onCloseBottomSheet(refreshContent: Boolean = false) {
        (activity as? NavProvider)?.closeBottomSheet(refreshContent)
        if (activity == null) {
            val exception = Exception("onCloseBottomSheet with null activity")
            Logger.report(TAG, "onCloseBottomSheet with null activity", exception)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.d(TAG, "onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        Logger.d(TAG, "onDetach")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the callback, so a hidden-state event after the view is gone no longer calls
        // dismiss.
        bottomSheetBehavior.removeBottomSheetCallback(callback)
    }

    override fun getApiContext(): Context? {
        return context
    }

    /**
     * Turns off dragging, so the sheet closes only through a tap outside or a dismiss call.
     */
    internal fun disableSwipeToDismiss() {
        bottomSheetBehavior.isDraggable = false
    }

    companion object {
        const val TAG = "BottomSheetBaseFragment"
    }
}
