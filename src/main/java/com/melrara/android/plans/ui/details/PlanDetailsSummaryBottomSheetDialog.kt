/*
 * Shows a plan's summary in a bottom sheet. newInstance stores the plan and a show-leave flag in
 * the arguments and keeps the leave callback on the instance; onViewCreated reads the arguments
 * back, and loadViews fills in the title, the description and the optional properties. The sheet's
 * peek height is set to the display height before the layout is inflated. The leave CTA gets a
 * click listener and becomes visible only when the flag is set and a callback exists.
 */
package com.melrara.android.plans.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.databinding.BottomSheetDialogPlanDetailsSummaryBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.plans.domain.Plan

class PlanDetailsSummaryBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * binding is set in onCreateView and plan in onViewCreated, so loadViews must not run before
     * both.
     */
    private lateinit var binding: BottomSheetDialogPlanDetailsSummaryBinding
    private lateinit var plan: Plan
    private var showLeavePlanCTA: Boolean = false
    /**
     * This callback is held only on the instance, not in the arguments. After the system recreates
     * the fragment it is null, and the leave CTA is not shown.
     */
    private var onLeavePlanClicked: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (dialog as? BottomSheetDialog)?.let { bsd ->
            bsd.behavior.apply {
                // A peek height equal to the display height makes the collapsed sheet as tall as
                // the screen.
                peekHeight = resources.displayMetrics.heightPixels
            }
        }

        binding = BottomSheetDialogPlanDetailsSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no arguments are set, and the cast throws if the plan is
        // missing, so the fragment has to be built through newInstance.
        plan = requireArguments().getSerializable(Key.Plan) as Plan
        showLeavePlanCTA = requireArguments().getBoolean(Key.ShowLeavePlanCTA, false)

        loadViews()
    }

    private fun loadViews() {
        val summaryInfo = plan.toSummaryInfo()
        binding.detailTitle.text = summaryInfo.title
        binding.whatToExpectDescriptionText.text = summaryInfo.whatToExpect

        // Each optional property is styled and shown when present and hidden when null, so the
        // view matches the plan either way.
        summaryInfo.durationProperty?.let {
            binding.durationProperty.visible()
            binding.durationProperty.setStyle(it)
        } ?: binding.durationProperty.gone()

        summaryInfo.appliedProficiencyProperty?.let {
            binding.appliedProficiencyProperty.visible()
            binding.appliedProficiencyProperty.setStyle(it)
        } ?: binding.appliedProficiencyProperty.gone()

        // When this is false or no callback is set, the CTA keeps the visibility set in the layout.
        if (showLeavePlanCTA && onLeavePlanClicked != null) {
            binding.leavePlanCta.setOnClickListener {
                onLeavePlanClicked?.invoke()
            }

            binding.leavePlanCta.visible()
        }
    }

    companion object {
        const val TAG = "PlanDetailsSummaryBSD"

        fun newInstance(
            plan: Plan,
            showLeavePlanCTA: Boolean,
            onLeavePlanCLicked: (() -> Unit)? = null
        ): PlanDetailsSummaryBottomSheetDialog {

            return PlanDetailsSummaryBottomSheetDialog().apply {
                this.onLeavePlanClicked = onLeavePlanCLicked
                // Only the flag and the plan go into the arguments, which survive recreation; the
                // callback does not.
                arguments = Bundle().apply {
                    putBoolean(Key.ShowLeavePlanCTA, showLeavePlanCTA)
                    putSerializable(Key.Plan, plan)
                }
            }
        }

        object Key {
            /**
             * Has the same value as the plan key that PlanDetailViewModel reads from its
             * arguments.
             */
            const val Plan = "PlanDetailFragment.PlanKey"
            const val ShowLeavePlanCTA = "PlanDetailFragment.ShowLeavePlanCTAKey"
            const val LeavePlanCallback = "PlanDetailFragment.LeavePlanCallbackKey"
        }
    }
}
