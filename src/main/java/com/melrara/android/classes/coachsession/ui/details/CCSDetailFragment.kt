/*
 * Shows one coaching session's details in a fragment whose view model is built from the argument
 * bundle that Builder fills. After the view exists, the fragment wires the retry button, collects
 * uiState to redraw the loading, error or data layout, and observes uiAction for one-off effects.
 * Those effects either run here (sharing, dialing, maps, alerts, toasts) or go to the host
 * activity, but only when it implements NavProvider, CCSNavigator or DashboardPresentation. All
 * view access goes through binding, which is valid only between onCreateView and onDestroyView.
 */
package com.melrara.android.classes.coachsession.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.coachsession.ui.navigation.CCSNavigator
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.databinding.FragmentCcsDetailBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.startActionDialActivity
import com.melrara.android.extensions.startMapActivity
import com.melrara.android.extensions.visible
import com.melrara.android.provider.NavProvider
import com.melrara.android.sharing.CCSSharing
import com.melrara.android.ui.details.BaseDetailsFragment
import kotlinx.coroutines.launch

class CCSDetailFragment : BaseDetailsFragment() {

    companion object {
        const val TAG = "CCSDetailFragment"

        /**
         * Builder.build writes the arguments under these keys, and the same bundle reaches
         * CCSDetailViewModel.Factory.
         */
        object Key {
            const val ORIG_SCREEN = "CCSDetailFragment.OrigScreendKey"
            const val CCS = "CCSDetailFragment.CCSKey"
            const val CCS_ID = "CCSDetailFragment.CCSIdKey"
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
     * view is destroyed.
     */
    private var _binding: FragmentCcsDetailBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, where
     * `_binding` is null.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * The factory reads arguments when the view model is first accessed, so arguments must already
     * be set by then, as Builder.build does.
     */
    private val cCSDetailViewModel: CCSDetailViewModel by viewModels {
        CCSDetailViewModel.Factory(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCcsDetailBinding.inflate(inflater, container, false)
        // Must follow the assignment above, because binding throws while _binding is null.
        bindTopBarBinding(
            binding.root,
            showShareIcon = true
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls read binding or viewLifecycleOwner, so they belong here and not in onCreate.
        respondToEvents()
        listenToObservables()
    }

    /**
     * If the host is not a NavProvider, full screen is simply not requested.
     */
    override fun onStart() {
        (activity as? NavProvider)?.enableFullScreen(true)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onHeartIconClicked() {

    }

    override fun onBackClicked() {
        cCSDetailViewModel.onBackButtonClicked()
    }

    override fun onShareClicked() {
        cCSDetailViewModel.onShareButtonClicked()
    }

    private fun respondToEvents() {
        binding.apply {

            binding.ccsDetailErrorRetry.setOnClickListener{
                cCSDetailViewModel.onRetryClicked()
            }
        }
    }

    private fun listenToObservables() {
        // Collection runs in the view's lifecycleScope, so it lasts until onDestroyView and every
        // emission writes through `binding`.
        viewLifecycleOwner.lifecycleScope.launch {
            // A Data state whose cCSDetailsUIViewModel is null changes nothing, so the last drawn
            // state stays on screen.
            cCSDetailViewModel.uiState.collect { uiState ->
                when (uiState) {
                    is CCSDetailViewModel.UIState.DataLoading -> {
                        updateUI(uiState)
                    }
                    is CCSDetailViewModel.UIState.DataError -> {
                        updateUI(uiState)
                    }
                    is CCSDetailViewModel.UIState.Data -> {
                        uiState.cCSDetailsUIViewModel?.let { cCSDetailsUIViewModel ->
                            updateUI(cCSDetailsUIViewModel)
                        }
                    }
                }
            }
        }

        // uiAction is observed as LiveData against the view lifecycle, so the observer is removed
        // when the view is destroyed.
        cCSDetailViewModel.uiAction.observe(viewLifecycleOwner) {
            when (it) {
                is CCSDetailViewModel.UIAction.ShareCCS -> {
                    // A new CCSSharing is built for each share action, using the fragment's
                    // current context.
                    CCSSharing()
                        .with(requireContext())
                        .shareDetails(it.ccs)
                }
                is CCSDetailViewModel.UIAction.DialPhoneNumber -> {
                    context.startActionDialActivity(it.clubPhone)
                }
                is CCSDetailViewModel.UIAction.NavigateToMap -> {
                    context.startMapActivity(it.address)
                }
                is CCSDetailViewModel.UIAction.NavigateBack -> {
                    (activity as? NavProvider)?.goBack()
                }
                is CCSDetailViewModel.UIAction.ShowConfirmationAlert -> {
                    showAlert(it.alertData)
                }
                is CCSDetailViewModel.UIAction.ShowCCSConfirmed -> {
                    (activity as? CCSNavigator)?.showCCSConfirmed(it.ccSession)
                }
                is CCSDetailViewModel.UIAction.ShowCCSCancellationConfirmed -> {
                    (activity as? CCSNavigator)?.showCCSCancellationConfirmed(it.cancelCCSOrigScreen)
                }
                // NavigateToCCSSchedule is matched as a single object, without is, and passes null
                // nav data. NavigateToCCSListWCoachData passes its navData instead.
                // NavigateToCoachDetails pops this screen first and then opens the trainer.
                CCSDetailViewModel.UIAction.NavigateToCCSSchedule -> {
                    (activity as? DashboardPresentation)?.showCoachingSessions(null)
                }
                is CCSDetailViewModel.UIAction.NavigateToCCSListWCoachData -> {
                    (activity as? DashboardPresentation)?.showCoachingSessions(it.navData)
                }
                is CCSDetailViewModel.UIAction.NavigateToCoachDetails -> {
                    (activity as? NavProvider)?.goBack()
                    (activity as? DashboardPresentation)?.navigateToTrainerDetails(it.trainerId)

                }
                is CCSDetailViewModel.UIAction.ShowErrorMessage -> {
                    // Falls back to a fixed text when the action carries no message.
                    showLongToast(it.message ?: "There seems to be an error, please try again")
                }
            }
        }
    }

    /**
     * Progress shows only when isVisible is exactly true, so both null and false hide it. The
     * content layout stays visible under the spinner.
     */
    private fun updateUI(dataLoading: CCSDetailViewModel.UIState.DataLoading) {
        binding.ccsDetailErrorRetry.gone()
        binding.ccsDetailContentLayout.visible()
        if (dataLoading.isVisible == true) {
            binding.ccsDetailProgressBar.visible()
        } else {
            binding.ccsDetailProgressBar.gone()
        }
    }

    /**
     * Hides content and progress, shows the retry button and raises the error's alert. Retry then
     * calls onRetryClicked.
     */
    private fun updateUI(dataError: CCSDetailViewModel.UIState.DataError) {
        binding.ccsDetailProgressBar.gone()
        binding.ccsDetailErrorRetry.visible()
        binding.ccsDetailContentLayout.gone()
        showAlert(dataError.alertData)
    }

    /**
     * Each optional section is styled and shown when its value is non-null and hidden when it is
     * null. A redraw with fewer fields therefore clears sections left over from an earlier
     * emission. Example: durationProperty null → ccsDurationProperty gone.
     */
    private fun updateUI(cCSDetailsUIViewModel: CCSDetailsUIViewModel) {
        binding.apply {
            ccsDetailProgressBar.gone()
            ccsDetailErrorRetry.gone()
            ccsDetailCoordinator.visible()

            binding.ccsDetailTitle.text = cCSDetailsUIViewModel.title
            binding.ccsDetailDescription.text = cCSDetailsUIViewModel.description

            topBarBinding.apply {
                val poster = cCSDetailsUIViewModel.poster
                // Glide is tied to this fragment's lifecycle, so the request is dropped with the
                // fragment. The poster cross-fades in, and the top bar's video view is always
                // hidden here.
                Glide.with(this@CCSDetailFragment)
                    .load(poster)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(detailPosterImage)

                detailsVideo.gone()
            }

            cCSDetailsUIViewModel.dateAndTimeProperty?.let {
                binding.dateAndTimeProperty.visible()
                binding.dateAndTimeProperty.setStyle(it)
            } ?:
            binding.dateAndTimeProperty.gone()

            cCSDetailsUIViewModel.durationProperty?.let {
                binding.ccsDurationProperty.visible()
                binding.ccsDurationProperty.setStyle(it)
            } ?:
            binding.ccsDurationProperty.gone()

            cCSDetailsUIViewModel.instructorProperty?.let {
                binding.ccsInstructorProperty.visible()
                binding.ccsInstructorProperty.setStyle(it)
            } ?:
            binding.ccsInstructorProperty.gone()



            // The CTAs are styled before they are made visible, so they never appear unstyled.
            cCSDetailsUIViewModel.primaryCTAModel?.let {
                binding.ccsDetailsPrimaryCta.setStyle(it)
                binding.ccsDetailsPrimaryCta.visible()
            } ?:
                binding.ccsDetailsPrimaryCta.gone()

            cCSDetailsUIViewModel.secondaryCTAModel?.let {
                binding.ccsDetailsSecondaryCta.setStyle(it)
                binding.ccsDetailsSecondaryCta.visible()
            } ?:
                binding.ccsDetailsSecondaryCta.gone()

            // With no clubInfo, showClubInfo is not called and clubInfoView keeps whatever
            // visibility it already had.
            cCSDetailsUIViewModel.clubInfo?.let {
                showClubInfo(it.address, it.clubPhone)
            }

            binding.ccsDetailBottomLayout.visible()
        }
    }

    /**
     * The click lambdas capture these exact values. A null clubPhone is passed on as null to both
     * setPhoneNumber and onPhoneNumberClicked.
     */
    fun showClubInfo(address: String, clubPhone: String?) {
        binding.clubInfoView.apply {
            setAddress(address) {
                cCSDetailViewModel.onAddressClicked(address)
            }
            setPhoneNumber(clubPhone) {
                cCSDetailViewModel.onPhoneNumberClicked(clubPhone)
            }
            visible()
        }
    }

    /**
     * Every setter is optional, and build stores only the values that were set. Example:
     * Builder().ccsId(42).build() yields a bundle holding only CCS_ID = 42, with no ORIG_SCREEN or
     * CCS entry.
     */
    class Builder {
        private var origScreen: CCSDetailsOrigScreen? = null
        private var ccSession: CCSession? = null
        private var ccsId: Long? = null

        /**
         * Written with apply, but it returns the Builder just like the explicit return this in the
         * other setters.
         */
        fun setOrigScreen(origScreen: CCSDetailsOrigScreen) = apply {
            this.origScreen = origScreen
        }

        fun ccs(ccSession: CCSession): Builder {
            this.ccSession = ccSession
            return this
        }

        fun ccsId(ccsId: Long): Builder {
            this.ccsId = ccsId
            return this
        }

        fun build(): CCSDetailFragment {
            // Arguments are set right after construction, so the framework restores the same
            // bundle when it recreates the fragment.
            return CCSDetailFragment().apply {
                val args = Bundle()
                this@Builder.origScreen?.let {
                    args.putSerializable(Key.ORIG_SCREEN, it)
                }
                this@Builder.ccSession?.let {
                    args.putSerializable(Key.CCS, it)
                }
                this@Builder.ccsId?.let {
                    args.putLong(Key.CCS_ID, it)
                }
                arguments = args
            }
        }
    }
}
