/*
 * Shows a step-by-step tutorial in a bottom sheet whose content comes from PlanTutorialViewModel.
 * Each emitted UIState sets the pager page, progress segments, texts and buttons. User input goes
 * back to the view model: page swipes, progress-segment taps, and the CTA and dismiss buttons.
 * Pager positions start at zero and view model steps start at one, so each direction shifts the
 * value by one. The sheet closes only when the view model emits the Dismiss action.
 */
package com.melrara.android.plans.ui.details.userplan.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.databinding.BottomSheetDialogPlanTutorialBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setText
import com.melrara.android.extensions.visible
import com.melrara.android.plans.ui.details.userplan.tutorial.PlanTutorialViewModel.UIAction
import com.melrara.android.plans.ui.details.userplan.tutorial.PlanTutorialViewModel.UIState

class PlanTutorialBottomSheetDialog : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetDialogPlanTutorialBinding
    private lateinit var adapter: StoryAdapter

    /**
     * Lazy, so the same callback instance is registered in setupViews and unregistered in
     * onDestroy.
     */
    private val onPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Converts the zero-based page to a one-based step, so swiping to page 2 reports
                // step 3.
                planTutorialViewModel.onStepClicked(position + 1)
            }
        }
    }

    internal val planTutorialViewModel by viewModels<PlanTutorialViewModel> {
        PlanTutorialViewModel.Factory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Sets the collapsed height to the screen height minus 150 pixels, so a
            // 2000-pixel-tall screen gives a 1850-pixel peek.
            peekHeight = resources.displayMetrics.heightPixels - 150
        }
        binding = BottomSheetDialogPlanTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupListeners()
    }

    private fun setupViews() {
        binding.tutorialPlayerPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private fun setupListeners() {
        planTutorialViewModel.uiState.observe(viewLifecycleOwner) {
            updateUI(it)
        }

        // The when covers Dismiss as the only action, so a new UIAction type needs a branch here.
        planTutorialViewModel.uiAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                UIAction.Dismiss -> {
                    dismiss()
                }
            }
        }

        binding.ctaBtn.setOnClickListener {
            planTutorialViewModel.onCtaClicked()
        }
        binding.dismissBtn.setOnClickListener {
            planTutorialViewModel.onDismissClicked()
        }
    }

    private fun updateUI(uiState: UIState) {
        // The adapter is built once, from the first state's assets, so asset lists in later states
        // do not reach the pager.
        if (binding.tutorialPlayerPager.adapter == null) {
            adapter = StoryAdapter(childFragmentManager, lifecycle, uiState.listOfAssets)

            binding.tutorialPlayerPager.adapter = adapter
        }
        // Step 1 maps to page 0, and the change is animated.
        binding.tutorialPlayerPager.setCurrentItem(uiState.step - 1, true)
        // The progress bar always gets 3 segments, whatever the asset count, and the lambda
        // forwards the value it receives as the clicked step.
        binding.segmentedPbFlow.setupWithSteps(uiState.step, 3) {
            planTutorialViewModel.onStepClicked(it)
        }
        binding.videoMainText.setText(uiState.primaryText)
        binding.videoSecondaryText.setText(uiState.secondaryText)
        binding.ctaBtn.setText(uiState.ctaText)

        // A null dismissText hides the dismiss button entirely, and any other value shows it with
        // that text.
        uiState.dismissText?.let {
            binding.dismissBtn.setText(it)
            binding.dismissBtn.visible()
        } ?: binding.dismissBtn.gone()
    }

    override fun onDestroy() {
        // Unregisters before super, while the binding is still set.
        binding.tutorialPlayerPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }

    companion object {
        fun newInstance() = PlanTutorialBottomSheetDialog()

        const val TAG = "PlanTutorialDialog"
    }
}
