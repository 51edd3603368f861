/*
 * Shows a bottom sheet dialog whose body is a Compose screen driven by a view model that is built
 * from the fragment's arguments, which the Builder fills from a URL's query parameters. The
 * Compose content collects the view model's UI state to choose between a loading view, an error
 * view and the barrier screen, and it passes CTA clicks back to the view model. One-off UI actions
 * are observed against the view lifecycle and become toasts, alerts, dismissal, or navigation
 * through the host activity.
 */
package com.melrara.android.barrier

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.barrier.ui.BarrierScreen
import com.melrara.android.databinding.DialogBarrierBinding
import com.melrara.android.extensions.setUpExpandedBottomSheetDialog
import com.melrara.android.extensions.showAlert
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.Navigator
import com.melrara.android.ui.compose.bottomsheet.ErrorComposeBottomSheet
import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet
import com.melrara.android.ui.theme.AppTheme
import com.melrara.android.utils.Logger

class BarrierBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: DialogBarrierBinding

    /**
     * The view model is created lazily on first access, and the factory receives the hosting
     * activity and the argument bundle, so the arguments must already be set by then.
     */
    val viewModel: BarrierBottomSheetViewModel by viewModels {
        BarrierBottomSheetViewModel.Factory(requireActivity(), arguments)
    }

    companion object {
        const val TAG = "BarrierBottomSheet"

        object Key {
            const val Type = "type"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or the bottom sheet theme is
        // not applied.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBarrierBinding.inflate(inflater, container, false)
        // This variant closes the sheet even after the state has been saved, instead of throwing.
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }

        val barrierComposeView = binding.barrierComposeView
        // The composition is tied to the fragment's view lifecycle, so it is disposed together
        // with the view rather than outliving it.
        barrierComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        barrierComposeView.setContent {
            AppTheme {
                val lifecycle = LocalLifecycleOwner.current.lifecycle
                // Collect the UI state only while the view is at least started
                val uiState by produceState<UIState>(UIState.DataLoading, lifecycle, viewModel) {
                    // Collection is cancelled when the lifecycle drops below STARTED and restarted
                    // when it returns; DataLoading is shown until the first emission.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.uiState.collect { value = it }
                    }
                }

                // The state is copied into a local value so the branches can smart-cast it,
                // because a delegated property cannot be smart-cast. Any other state renders
                // nothing.
                when (val state = uiState) {
                    is UIState.DataLoading -> LoadingInComposeBottomSheet()
                    is UIState.DataError -> ErrorComposeBottomSheet(state.error)
                    is UIState.Data -> {
                        BarrierScreen(
                            screenData = state.screenData,
                            onPrimaryCTAClick = viewModel::onPrimaryCTAClick,
                            onSecondaryCTAClick = viewModel::onSecondaryCTAClick
                        )
                    }

                    else -> {}
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpExpandedBottomSheetDialog(view)
        listenToObservables()
    }

    private fun listenToObservables() {
        viewModel.uiAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                is UIAction.ShowToast -> {
                    // The text is resolved against the current context here, so it can come from a
                    // resource.
                    val toastMessage = action.text.toString(context)
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
                }

                is UIAction.CloseModal -> {
                    dismiss()
                    // A host that does not implement NavProvider is not told that the sheet
                    // closed.
                    val isChanged = action.hasChangedData
                    (activity as? NavProvider)?.onBottomSheetClosed(isChanged)
                }

                is UIAction.ShowAlert -> {
                    activity?.showAlert(action.message)
                }

                is UIAction.RouteDeeplink -> {
                    // This cast requires the host activity to implement Navigator, or it throws
                    // ClassCastException.
                    dismiss()
                    (activity as Navigator).routeDeeplink(action.url)
                }

                is UIAction.OpenUrl -> {
                    dismiss()
                    (activity as Navigator).loadUrl(action.url)
                }
            }
        }
    }

    class Builder {
        private var url: String? = null

        fun url(url: String?) = apply { this.url = url }

        fun build(): BarrierBottomSheet {
            val fragment = BarrierBottomSheet()
            val args = Bundle()
            Logger.d(TAG, "Building ${TAG} - url: $url")

            // Every query parameter becomes a string argument. For example, the query
            // type=pay&id=7 gives type="pay" and id="7". A repeated name keeps only its first
            // value.
            url?.let(Uri::parse)?.let { uri ->
                uri.queryParameterNames.forEach { param ->
                    args.putString(param, uri.getQueryParameter(param))
                }
            }

            // A null URL, or a URL with no query, still yields an empty bundle, so the arguments
            // are never null.
            fragment.arguments = args
            return fragment
        }
    }
}
