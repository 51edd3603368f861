/*
 * Routes every UIState that a flow emits to the matching display method of an
 * UploadProfileImageFragment. When a state carries data, the state itself is passed along.
 */
package com.melrara.android.auth.register.profile

import kotlinx.coroutines.flow.FlowCollector

// Updates the fragment's UI for each emitted state
internal class UIStateCollector(private val fragment: UploadProfileImageFragment) :
  FlowCollector<UIState> {
  override suspend fun emit(value: UIState) {
    // Each of the nine UIState subclasses has one branch here, so a new subclass needs its own
    // branch. The object states are matched by equality, and their display methods take no
    // argument.
    when (value) {
      is UIState.Init -> {
        fragment.showInitialUI(value)
      }
      is UIState.TakingPictureWithCamera -> {
        fragment.showTakingPictureWithCameraUI(value)
      }
      is UIState.ValidatingImage -> {
        fragment.showValidatingImageUI(value)
      }
      UIState.PermissionError -> {
        fragment.showPermissionErrorUI()
      }
      is UIState.EditingImage -> {
        fragment.showEditingImageUI(value)
      }
      UIState.ErrorValidatingImage -> {
        fragment.showErrorValidatingImageUI()
      }
      is UIState.ValidatingImageSuccess -> {
        fragment.showValidatingImageSuccessUI(value)
      }
      is UIState.VettedImage -> {
        fragment.showVettedImageUI(value)
      }
      UIState.UploadingImage -> {
        fragment.showUploadingImageUI()
      }
    }
  }
}
