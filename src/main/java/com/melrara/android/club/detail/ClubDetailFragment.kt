/*
 * Shows a club's details in a bottom sheet, acting as the passive view for ClubDetailPresenter.
 * The fragment passes itself to the presenter, forwards lifecycle events, list scrolls and taps to
 * it, and implements the show and hide calls that fill the layout. The club reaches the presenter
 * through the arguments bundle, as either a serialized Club or only its id. The view binding
 * exists only between onCreateView and onDestroyView, so any call that touches binding is valid
 * only in that window. The presenter is built from the host activity cast to NavProvider, so every
 * host must implement it.
 */
package com.melrara.android.club.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.controller.BottomSheetBaseFragment
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.databinding.FragmentClubDetailBinding
import com.melrara.android.extensions.findFirstVisibleItemPositionOrNull
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.Club
import com.melrara.android.model.club.AmenityWrapper
import com.melrara.android.model.club.DayHours
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.details.InfoTag
import com.melrara.android.view.expand.ExpandingViewGroup
import com.melrara.android.view.expand.OpenCallback
import com.melrara.android.R

class ClubDetailFragment : BottomSheetBaseFragment(), ClubDetailPresentation {

    companion object {
        const val CLUB_ID_KEY = "club_id_key"
        const val CLUB_KEY = "club_key"

        /**
         * Stores only the club id; fetchClubFromArgs falls back to this id when no serialized Club
         * is present.
         */
        fun init(clubId: Long): ClubDetailFragment {
            val fragment = ClubDetailFragment()
            val bundle = Bundle()
            bundle.putLong(CLUB_ID_KEY, clubId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores the whole Club in the arguments; fetchClubFromArgs prefers it over an id.
         */
        fun init(club: Club): ClubDetailFragment {
            val fragment = ClubDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(CLUB_KEY, club)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentClubDetailBinding? = null

    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView clears
     * _binding.
     */
    private val binding get() = _binding!!

    private val amenitiesAdapter = AmenitiesAdapter()
    private val imagesAdapter = ImagesAdapter()
    /**
     * Forwards each scroll-state change of the image carousel (idle, dragging or settling) to the
     * presenter. It is kept in a field so that onDestroyView can remove this same instance.
     */
    private val scrollStateChangeListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            presenter?.onImagesListScrollStateChanged(newState)
        }
    }

    /**
     * Created in onCreateView, so it is null until then, and every call goes through a
     * null-checked access.
     */
    private var presenter: ClubDetailPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentClubDetailBinding.inflate(inflater, container, false)

        // The cast throws ClassCastException if the host activity does not implement NavProvider.
        presenter = ClubDetailPresenter(activity as NavProvider)
        presenter?.onCreateView(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadClub()

        binding.clubDetailAmenitiesList.adapter = amenitiesAdapter
        binding.clubDetailAmenitiesList.layoutManager = LinearLayoutManager(context)

        binding.clubDetailImagesList.adapter = imagesAdapter
        binding.clubDetailImagesList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Makes a fling on the horizontal carousel come to rest with one image snapped into place.
        LinearSnapHelper().attachToRecyclerView(binding.clubDetailImagesList)
        binding.clubDetailImagesList.addOnScrollListener(scrollStateChangeListener)

        loadViews()
    }

    override fun showStartYourMembership() {
        binding.startMembershipGroup.visible()
    }

    override fun hideStartYourMembership() {
        binding.startMembershipGroup.gone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before _binding is cleared, because the binding accessor throws once it is null.
        binding.clubDetailImagesList.removeOnScrollListener(scrollStateChangeListener)
        presenter?.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // The presenter is notified before super.onDestroy runs.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun showProgressBar(show: Boolean) {
        binding.clubDetailProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showTitle(title: String) {
        binding.clubToolbarTitle.text = title
        binding.clubInfoView.setClubName(title)
    }

    override fun showType(title: String) {
        binding.clubInfoView.setClubType(title)
    }

    override fun showFeeWarning(show: Boolean) {
        if (show) {
            binding.clubDetailFeesWarning.visible()
        } else {
            binding.clubDetailFeesWarning.gone()
        }
    }

    override fun showFavorite(isFavorite: Boolean) {
        binding.heartIcon.visible()
        if (isFavorite) {
            binding.heartIcon.setFavoritedState()
        } else {
            binding.heartIcon.setUnFavoritedState()
        }
    }

    /**
     * Same as showFavorite, so it also makes the heart visible again.
     */
    override fun restoreFavoriteState(isFavorite: Boolean) {
        showFavorite(isFavorite)
    }

    override fun showErrorFavoriting() {
        // The context is null once the fragment is detached, and in that case no toast is shown.
        getApiContext()?.let {
            Toast.makeText(it, "Please try again", Toast.LENGTH_SHORT).show()
        }
    }

    override fun showAddress(address: String) {
        binding.clubInfoView.setAddress(address) {
            presenter?.onAddressClicked()
        }
    }

    override fun showPhoneNumber(phone: String?) {
        binding.clubInfoView.setPhoneNumber(phone) {
            presenter?.onPhoneNumberClicked()
        }
    }

    override fun showImages(images: List<String>) {
        imagesAdapter.addItems(images)
    }

    override fun showImagesCount(imagesCount: Int) {
        val layoutManager = binding.clubDetailImagesList.layoutManager as LinearLayoutManager
        // The shown number is the first visible position plus one. With position 2 and 5 images
        // the text is "3/5". When no item is visible, position 0 is assumed, giving "1/5".
        val count = (layoutManager.findFirstVisibleItemPositionOrNull() ?: 0) + 1
        binding.clubDetailImagesCount.text = "$count/$imagesCount"
    }

    /**
     * Club hours go through setGroupedHours, while pool and kids club hours use setHours. Only
     * opening a section is reported to the presenter; closing it is not.
     */
    override fun showClubHours(clubHours: List<DayHours>) {
        binding.clubDetailClubHours.setSectionName(getString(R.string.club))
        binding.clubDetailClubHours.setGroupedHours(clubHours)
        binding.clubDetailClubHours.setOpenCloseCallback(object : OpenCallback() {
            override fun onOpen(viewGroup: ExpandingViewGroup) {
                presenter?.onClubHoursExpanded()
            }
        })
        binding.clubDetailClubHours.visible()
    }

    override fun showPoolHours(poolHours: List<DayHours>) {
        binding.clubDetailPoolHours.setSectionName(getString(R.string.pool_hours))
        binding.clubDetailPoolHours.setHours(poolHours)
        binding.clubDetailPoolHours.setOpenCloseCallback(object : OpenCallback() {
            override fun onOpen(viewGroup: ExpandingViewGroup) {
                presenter?.onPoolHoursExpanded()
            }
        })
        binding.clubDetailPoolHours.visible()
        binding.clubDetailPoolHoursDivider.visible()
    }

    /**
     * Also hides the pool-closed group, which undoes an earlier showPoolClosed.
     */
    override fun hidePoolInfo() {
        binding.clubDetailPoolHours.gone()
        binding.clubDetailPoolHoursDivider.gone()
        binding.clubDetailPoolClosedGroup.gone()
    }

    /**
     * Uses a hard cast, so it throws if the host lacks ClassesProvider. showTrainers instead uses
     * a safe cast and silently does nothing.
     */
    override fun showClassesList(url: String) {
        (activity as ClassesProvider).showClassesList(url)
    }

    override fun showKidClubHours(kidClubHours: List<DayHours>) {
        binding.clubDetailKidsClubHours.setSectionName(getString(R.string.kids_club_hours))
        binding.clubDetailKidsClubHours.setHours(kidClubHours)
        binding.clubDetailKidsClubHours.setOpenCloseCallback(object : OpenCallback() {
            override fun onOpen(viewGroup: ExpandingViewGroup) {
                presenter?.onKidsClubHoursExpanded()
            }
        })
        binding.clubDetailKidsClubHours.visible()
        binding.clubDetailKidHoursDivider.visible()
    }

    override fun showAmenities(amenities: List<AmenityWrapper>) {
        amenitiesAdapter.addItems(amenities)
    }

    /**
     * Error mode hides the content and turns the error text into a retry button that reruns
     * loadClub. The other branch removes that listener and shows the content again.
     */
    override fun showErrorMessage(show: Boolean) {
        if (show) {
            binding.clubDetailErrorText.visible()
            binding.clubDetailInfoLayout.gone()
            binding.classDetailAppBarLayout.gone()
            binding.clubDetailFindTrainerButton.gone()
            binding.clubDetailSeeClassListing.gone()
            binding.heartIcon.gone()
            binding.clubDetailErrorText.setOnClickListener {
                loadClub()
            }
        } else {
            binding.clubDetailErrorText.gone()
            binding.clubDetailErrorText.setOnClickListener(null)
            binding.clubDetailInfoLayout.visible()
            binding.clubDetailFindTrainerButton.visible()
            binding.clubDetailSeeClassListing.visible()
            binding.classDetailAppBarLayout.visible()
            binding.heartIcon.visible()
        }
    }

    /**
     * If the host is not a DashboardPresentation, nothing happens.
     */
    override fun showTrainers(filterObj: String) {
        (activity as? DashboardPresentation)?.let {
            it.navigateToTrainersList(filterObj)
        }
    }

    /**
     * Each listener only forwards the tap to the presenter; the fragment takes no action itself.
     */
    override fun setListeners() {
        binding.clubDetailStartYourMembership.setOnClickListener {
            presenter?.onStartYourMembershipClicked()
        }
        binding.clubDetailFindTrainerButton.setOnClickListener {
            presenter?.onFindTrainerClicked()
        }
        binding.heartIcon.setOnClickListener {
            presenter?.onHeartClicked()
        }
        binding.clubDetailSeeClassListing.setOnClickListener {
            presenter?.onClubDetailSeeClassListing()
        }
    }

    private fun loadClub() {
        arguments?.let { fetchClubFromArgs(it) }
    }

    /**
     * A serialized Club takes precedence. Otherwise the id is read with getLong, which yields 0
     * when CLUB_ID_KEY is absent.
     */
    private fun fetchClubFromArgs(parameters: Bundle) {
        (parameters.getSerializable(CLUB_KEY) as? Club)?.also {
            presenter?.onClubIdFound(it)
        } ?: run {
            presenter?.onClubIdFound(parameters.getLong(CLUB_ID_KEY))
        }
    }

    override fun showStatusTag(text: String, backgroundColor: Int, textColor: Int) {
        binding.clubDetailsStateTag.setStyle(
            InfoTag(text, backgroundColor, textColor)
        )
        binding.clubDetailsStateTag.visible()
    }

    /**
     * The tag style comes from tempCloseInfo. The message group is made visible only when a
     * message exists, and it is never hidden here, so an earlier visible state stays as it was.
     */
    override fun showTempCloseInfo(tempCloseInfo: TempCloseUIData) {
        binding.clubDetailsStateTag.setStyle(tempCloseInfo.infoTag)
        binding.clubDetailsStateTag.visible()
        tempCloseInfo.message?.let {
            binding.tempClosedMessage.text = it
            binding.tempCloseViewsGroup.visible()
        }
    }

    override fun showPoolClosed() {
        binding.clubDetailPoolClosedGroup.visible()
    }

    override fun showKidsClubClosed() {
        binding.clubDetailKidsClubClosedGroup.visible()
    }

    /**
     * Returns null while the fragment is not attached to a context.
     */
    override fun getApiContext(): Context? = context

    private fun loadViews() {
        binding.clubToolbarBackButton.setOnClickListener {
            navigateBack()
        }
    }

    /**
     * Uses a safe cast, so this is a no-op if the host is not a NavProvider, although onCreateView
     * already required one.
     */
    private fun navigateBack() {
        (activity as? NavProvider)?.goBack()
    }
}
