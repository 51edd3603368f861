/*
 * Presents a rate-or-feedback prompt as a dialog; rate and feedback taps call the host activity's
 * DashboardPresentation methods, then every choice dismisses it. The binding is inflated in
 * onCreateView before onViewCreated wires the listeners that use it.
 */
package com.melrara.android.app.ui.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.databinding.DialogRatingBinding

class RatingDialogFragment : DialogFragment() {

    companion object {

        fun newInstance() = RatingDialogFragment()

        const val TAG = "RatingDialogFragment"
    }


    private lateinit var binding: DialogRatingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame; this is skipped if no dialog exists.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = DialogRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        respondToEvents()
    }

    private fun respondToEvents() {
        binding.textRate24go.setOnClickListener {
            openStoreUrl()
            dismissAllowingStateLoss()
        }
        binding.textSendFeedback.setOnClickListener {
            openSendFeedback()
            dismissAllowingStateLoss()
        }
        binding.textClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * If the host activity does not implement DashboardPresentation, the safe cast yields null, so
     * the tap only dismisses.
     */
    private fun openStoreUrl() {
        (activity as? DashboardPresentation)?.rateApp()
    }

    private fun openSendFeedback() {
        (activity as? DashboardPresentation)?.showContactSupport()
    }
}
