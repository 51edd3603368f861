/*
 * Shows a bottom sheet that hosts a Compose barrier screen and forwards its phone-number,
 * call-to-action, close and dismiss events to a ViewModel shared with the parent fragment. The
 * view is inflated from a binding, and the close icon and Compose content are wired in
 * onCreateView. The sheet is expanded once the view exists. Closing through the icon reports the
 * close click first and then, through onDismiss, the dismissal as well.
 */
package com.melrara.android.classes.coachsession

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.app.ui.coachedactivities.filters.CCSBarrierScreen
import com.melrara.android.databinding.BottomSheetDialogCcsBarrierBinding
import com.melrara.android.extensions.setUpExpandedBottomSheetDialog
import com.melrara.android.ui.theme.AppTheme

class CCSBarrierBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetDialogCcsBarrierBinding
    /**
     * Scoped to the parent fragment, so this sheet and its host share one instance;
     * requireParentFragment throws if the sheet is not shown from a fragment's child fragment
     * manager.
     */
    val viewModel: CCSessionsViewModel by viewModels({ requireParentFragment() })

    companion object {
        const val TAG = "CCSBarrierBottomSheetDialog"
        fun newInstance() = CCSBarrierBottomSheetDialog()

        object Key
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because the style must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetDialogCcsBarrierBinding.inflate(inflater, container, false)

        binding.ivClose.setOnClickListener {
            viewModel.onBarrierCloseClicked()
            // Dismissing with state loss lets the close work even after state is saved; onDismiss
            // still runs and reports the dismissal.
            dismissAllowingStateLoss()
        }

        binding.barrierComposeView.apply {
            // Keeps the composition tied to the fragment's view lifecycle rather than to window
            // attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CCSBarrierScreen(
                        onPhoneNumberClick = viewModel::onPhoneNumberClicked,
                        onCTAClick = viewModel::onCTAClick,
                        viewModel = viewModel
                    )
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpExpandedBottomSheetDialog(view)
        loadViews()
    }

    private fun loadViews() {
        with(binding) {
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onBarrierDismissed()
    }
}
