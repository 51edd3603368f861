/*
 * Shows a reservation confirmation for either a group class or a session confirmation, depending
 * on which key the companion init put into the arguments bundle. The view model is built from that
 * bundle and drives the screen. The fragment collects uiState and redraws the views on each Data
 * state. It also observes uiAction to go back, open a map, share, dismiss the modal or sync the
 * calendar. Taps on buttons and location views go to the view model instead of being handled here,
 * and the binding exists only between onCreateView and onDestroyView.
 */
package com.melrara.android.classes.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melrara.android.app.ui.bottomsheet.BottomSheetContainer
import com.melrara.android.calendar.CalendarProvider
import com.melrara.android.classes.confirmation.ReservationInfoViewModel.UIAction
import com.melrara.android.classes.confirmation.ReservationInfoViewModel.UIState
import com.melrara.android.controller.BaseFragment
import com.melrara.android.controller.GlobalContentEditor
import com.melrara.android.databinding.ReservationConfirmedScreenBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.showTextOrGone
import com.melrara.android.extensions.startMapActivity
import com.melrara.android.extensions.visible
import com.melrara.android.extensions.withBoldedCharacters
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.sharing.CCSSharing
import com.melrara.android.sharing.GroupClassSharing
import kotlinx.coroutines.launch

class ReservationInfoFragment : BaseFragment(), BackProvider, GlobalContentEditor {

    companion object {
        const val TAG: String = "ReservationInformationFragment"

        object Key {
            const val GroupClass = "groupClass"
            const val CCS = "ccs"
        }

        /**
         * Only the GroupClass key is set, so the CCS key is absent from the bundle that the view
         * model factory later reads.
         */
        fun init(groupClass: GroupClass): ReservationInfoFragment {
            val fragment = ReservationInfoFragment()
            val args = Bundle()
            args.putSerializable(Key.GroupClass, groupClass)
            fragment.arguments = args
            return fragment
        }

        /**
         * The session confirmation is stored under the CCS key, so CCSessionConfirmation must be
         * Serializable for putSerializable to accept it.
         */
        fun init(ccSession: CCSessionConfirmation): ReservationInfoFragment {
            val fragment = ReservationInfoFragment()
            val args = Bundle()
            args.putSerializable(Key.CCS, ccSession)
            fragment.arguments = args
            return fragment
        }
    }



    private var _binding: ReservationConfirmedScreenBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the listeners and
     * the collector are tied to the view's lifecycle.
     */
    private val binding get() = _binding!!
    /**
     * Created lazily on first access and scoped to the fragment, so it outlives view recreation,
     * and the factory reads the arguments at that moment.
     */
    private val viewModel: ReservationInfoViewModel by viewModels {
        ReservationInfoViewModel.Factory(arguments)
    }

    override fun onStart() {
        (activity as? NavProvider)?.setTopNavBarForModalScreen("", false, true)
        super.onStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ReservationConfirmedScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        respondToEvents()
        listenToObservables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held by the
        // fragment, which can outlive its view.
        _binding = null
    }

    private fun respondToEvents() {
        binding.reservationConfirmedScreenDone.setOnClickListener {
            viewModel.onDoneButtonClicked()
        }
        binding.reservationConfirmedScreenShareButton.setOnClickListener {
            viewModel.onShareButtonClicked()
            // The button stays hidden behind the spinner until the completion callback in shareCCS
            // or shareGroupClass shows it again.
            binding.reservationConfirmedScreenShareButton.gone()
            binding.reservationConfirmedScreenShareIconProgress.visible()
        }

        // The icon, the two labels and the address all route to one handler, so a tap anywhere in
        // the location block asks for the map.
        binding.reservationConfirmedScreenLocationIcon.setOnClickListener {
            onLocationInfoClicked()
        }
        binding.reservationConfirmedScreenAt.setOnClickListener {
            onLocationInfoClicked()
        }
        binding.reservationConfirmedScreenLocation.setOnClickListener {
            onLocationInfoClicked()
        }
        binding.reservationConfirmedScreenAtPlace.setOnClickListener {
            onLocationInfoClicked()
        }
    }

    private fun onLocationInfoClicked() {
        // The address is read back from the displayed text, so it is whatever updateUI last set,
        // which is empty if no Data state has arrived yet.
        val address = binding.reservationConfirmedScreenLocation.text.toString()
        viewModel.onLocationInfoClicked(address)
    }

    private fun listenToObservables() {
        // The view lifecycle scope cancels collection when the view is destroyed, and error and
        // loading states leave the current views as they are.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when(state) {
                    is UIState.Data -> updateUI(state.reservationInfoUIViewModel)
                    is UIState.DataError -> { }
                    is UIState.DataLoading -> { }
                }
            }
        }
        // NavigateBack, DismissModal and SyncCalendar are compared by equality, while the
        // data-carrying actions are matched by type so their fields can be read.
        viewModel.uiAction.observe(viewLifecycleOwner) {
            when {
                it == UIAction.NavigateBack -> (activity as? NavProvider)?.goBack()

                it is UIAction.NavigateToMap -> {
                    context.startMapActivity(it.address)
                }

                it is UIAction.ShareCCS -> shareCCS(it.ccs)
                it is UIAction.ShareGroupClass -> shareGroupClass(it.groupClass)

                // When the parent is not a BottomSheetContainer the left side is null, and the
                // elvis falls back to the activity's goBack.
                it == UIAction.DismissModal -> {
                    (parentFragment as? BottomSheetContainer)?.closeBottomSheet(true)
                        ?: (activity as? NavProvider)?.goBack()
                }
                it == UIAction.SyncCalendar -> (activity as? CalendarProvider)?.askCalendarPermissionAndSync()
            }
        }
    }

    private fun shareCCS(ccs: CCSessionConfirmation) {
        // The callback undoes the click handler's swap by showing the share button and hiding the
        // spinner.
        CCSSharing().with(context).confirmationShare(ccs) {
            binding.reservationConfirmedScreenShareButton.visible()
            binding.reservationConfirmedScreenShareIconProgress.gone()
        }
    }

    private fun shareGroupClass(groupClass: GroupClass) {
        GroupClassSharing().with(apiContext).share(groupClass) {
            binding.reservationConfirmedScreenShareButton.visible()
            binding.reservationConfirmedScreenShareIconProgress.gone()
        }
    }

    /**
     * A null argument passes null to every text field and hides the share button, the waitlist row
     * and the class details section.
     */
    fun updateUI(reservationInfoUIViewModel: ReservationInfoUIViewModel?) {
        with(binding) {
            reservationConfirmedScreenTitle.showTextOrGone(reservationInfoUIViewModel?.title)
            reservationInfoUIViewModel?.waitlistPositionInfo?.let {
                val rawText = resources.getString(it.label.stringRes, *it.label.args)
                // Bolding starts at index 7 of the formatted string and extends by boldChars, so
                // boldChars 3 gives the range 7 to 10.
                waitlistPositionInfo.text = rawText.withBoldedCharacters(7, 7 + it.boldChars)
                waitlistPositionInfo.visible()
            } ?: kotlin.run {
                waitlistPositionInfo.gone()
            }
            reservationConfirmedScreenSubtitle.showTextOrGone(reservationInfoUIViewModel?.subtitle)
            reservationConfirmedScreenDescription.showTextOrGone(reservationInfoUIViewModel?.description)
            reservationConfirmedScreenTime.showTextOrGone(reservationInfoUIViewModel?.time)
            reservationConfirmedScreenDate.showTextOrGone(reservationInfoUIViewModel?.date)
            // Only an explicit true shows the button, and false or a null view model hides it.
            if (reservationInfoUIViewModel?.showShareIcon == true) reservationConfirmedScreenShareButton.visible()
            else reservationConfirmedScreenShareButton.gone()

            reservationInfoUIViewModel?.classSpecificInfo?.let {
                // Each value view is paired with its label view so that both are handled together
                // by showTextOrGone.
                reservationConfirmedForValueView.showTextOrGone(it.forValue, reservationConfirmedForLabelView)
                reservationConfirmedInValueView.showTextOrGone(it.room, reservationConfirmedInLabelView)
                classDetailsSection.visible()
            } ?: kotlin.run {
                classDetailsSection.gone()
            }

            reservationConfirmedScreenAtPlace.showTextOrGone(
                reservationInfoUIViewModel?.atPlace, reservationConfirmedScreenAt
            )
            reservationConfirmedScreenLocation.showTextOrGone(
                reservationInfoUIViewModel?.address, reservationConfirmedScreenLocationIcon
            )
        }
    }

    override fun onBack(): Boolean {
        // Tells the view model whether the screen sits in a bottom sheet, and returns the view
        // model's answer as whether the back press was handled.
        return viewModel.onBackButtonClicked(parentFragment is BottomSheetContainer)
    }

    override fun hasChangedContent(): Boolean {
        return viewModel.hasChangedContent()
    }

}
