/*
 * Shows one group class's details and lets the user reserve it, join its wait list or cancel a
 * reservation, acting as the passive view driven by ClassDetailPresenter. The fragment builds the
 * presenter when its view is created, then passes it the class id from its arguments; the
 * presenter answers by calling the show and hide methods here. Each confirmation dialog sends the
 * user's choice back to a matching presenter method. Calendar changes, refreshes and share taps
 * are only forwarded to the presenter. The view binding exists only between onCreateView and
 * onDestroyView, so presenter callbacks are only safe in that window.
 */
package com.melrara.android.classes.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrara.android.R
import com.melrara.android.calendar.EventsChangeListener
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.classes.ReservationProgressDialog
import com.melrara.android.dashboard.navigation.RefreshableContent
import com.melrara.android.databinding.FragmentClassDetailBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.pricing.barrier.PricingBarrierLauncher
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.provider.ReservationProgressProvider
import com.melrara.android.ui.details.BaseDetailsFragment
import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.ui.details.DetailsClickableText
import com.melrara.android.ui.details.DetailsProperty
import com.melrara.android.ui.details.InfoTag

/**
 * Implements the presenter's view contract plus calendar and refresh hooks, so the host can notify
 * this screen when the schedule changes or a refresh is requested.
 */
class ClassDetailFragment : BaseDetailsFragment(), ClassDetailPresentation,
  EventsChangeListener, RefreshableContent {

  private var _binding: FragmentClassDetailBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so any view callback arriving
   * outside that window crashes rather than being ignored.
   */
  private val binding get() = _binding!!

  /**
   * Nullable because it is only created with the view; dialog buttons and click lambdas reach it
   * with safe calls, so they do nothing if it is null.
   */
  private var presenter: ClassDetailPresenter? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentClassDetailBinding.inflate(inflater, container, false)
    bindTopBarBinding(binding.root, false)
    // The hosting activity must implement both ClassesProvider and SchedulesManager, otherwise
    // these casts throw ClassCastException when the view is created.
    val presenter = ClassDetailPresenter(
      activity as ClassesProvider,
      activity as SchedulesManager)
    // The presenter gets this view before the field is set; loading only starts later in
    // onViewCreated, so the presenter is in place by then.
    presenter.onCreateView(this)
    this.presenter = presenter
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Starts the load once the view exists; the retry button repeats the same load with the same
    // argument id.
    loadGroupClass()
    binding.classDetailErrorRetry.setOnClickListener {
      loadGroupClass()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The presenter is detached before the binding is cleared, so anything it does while detaching
    // can still reach the views.
    presenter?.onDestroyView()
    _binding = null
  }

  override fun showProgressBar(show: Boolean) {
    binding.classDetailProgressBar.visibility = if (show) View.VISIBLE else View.GONE
  }

  override fun getPlayerView(): PlayerView {
    return topBarBinding.detailsVideo
  }

  /**
   * Swaps the top bar from video to a static poster, cross-fading the image in as Glide loads it.
   */
  override fun showPoster(posterUrl: String) {
    topBarBinding.apply {
      Glide.with(detailPosterImage)
        .load(posterUrl)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(detailPosterImage)
      detailPosterImage.visible()
      detailsVideo.gone()
    }
  }

  override fun showTitle(title: String) {
    binding.classDetailTitle.text = title
  }

  override fun showClassAvailabilityProperty(detailsProperty: DetailsProperty) {
    binding.classAvailabilityProperty.apply {
      setStyle(detailsProperty)
      visible()
    }
  }

  override fun hideClassAvailabilityProperty() {
    binding.classAvailabilityProperty.gone()
  }

  override fun hideSecondaryCTA() {
    binding.classDetailsSecondaryCta.gone()
  }

  override fun showSecondaryCTA(detailsCTAModel: DetailsCTAModel) {
    binding.classDetailsSecondaryCta.apply {
      setStyle(detailsCTAModel)
      visible()
    }
  }

  override fun showMainCTA(detailsCTAModel: DetailsCTAModel) {
    binding.classDetailsPrimaryCta.apply {
      setStyle(detailsCTAModel)
      visible()
    }
  }

  override fun hideMainCTA() {
    binding.classDetailsPrimaryCta.gone()
  }

  override fun showCancelReservationDialog(groupClass: GroupClass) {
    // If the fragment is detached there is no context, so no dialog appears and the presenter gets
    // neither the confirm nor the cancel callback.
    context?.let {
      val builder = AlertDialog.Builder(it)
      builder.setTitle(R.string.confirm_cancel_reservation_title)
        .setPositiveButton(R.string.yes) { _, _ ->
          this.presenter?.onCancelReservationConfirmed(groupClass)
        }
        .setNegativeButton(R.string.cancel) { _, _ ->
          this.presenter?.onCancelReservationDialogCanceled()
        }
      builder.create()
      builder.show()
    }
  }

  override fun showConfirmAddToWaitListDialog(
    className: String,
    clubName: String,
    hourTime: String,
    dateString: String,
    instructorName: String,
    groupClass: GroupClass,
    classJustFilledUp: Boolean
  ) {
    context?.let { context ->
      val builder = AlertDialog.Builder(context)
      // A class that just filled up gets the wait list title; otherwise it gets the plain
      // confirm-addition title.
      builder.setTitle(
        if (classJustFilledUp) {
          R.string.confirm_wait_list_title
        } else {
          R.string.confirm_addition_to_wait_list
        })
      // The format string receives six arguments in this order, with the class's number of wait
      // list spots last.
      builder.setMessage(
        context.getString(
          R.string.confirm_addition_to_waitlist_body,
          className,
          clubName,
          hourTime,
          dateString,
          instructorName,
          groupClass.waitListSpots))
        .setPositiveButton(R.string.class_detail_add_to_wait_list_dialog_positive_btn) { _, _ ->
          this.presenter?.onAddToWaitListConfirmed(groupClass)
        }
        .setNegativeButton(R.string.cancel) { _, _ ->
          this.presenter?.onCancelAddToWaitList()
        }
      builder.create()
      builder.show()
    }
  }

  override fun showConfirmReservationDialog(
    className: String,
    clubName: String,
    hourTime: String,
    dateString: String,
    instructorName: String,
    groupClass: GroupClass
  ) {
    context?.let {
      val builder = AlertDialog.Builder(it)
      builder.setTitle(R.string.confirm_reservation_title)
      builder.setMessage(
        it.getString(
          R.string.confirm_reservation_body,
          className,
          clubName,
          hourTime,
          dateString,
          instructorName))
        .setPositiveButton(R.string.reserve) { _, _ ->
          this.presenter?.onReservationDialogConfirmed(groupClass)
        }
        .setNegativeButton(R.string.cancel) { _, _ ->
          this.presenter?.onReservationDialogCanceled()
        }
      builder.create()
      builder.show()
    }
  }

  override fun showReservationError(errorMessage: String, groupClassId: Long) {
    context?.let {
      val builder = AlertDialog.Builder(it)
      builder.setTitle("Something Happened")
      // Both the OK button and dismissing the dialog pass the same class id back to the presenter,
      // which reloads the class just as the initial load does.
      builder.setMessage(errorMessage).setPositiveButton(R.string.positive_button) { _, _ ->
        this.presenter?.onClassIdFound(groupClassId)
      }.setOnCancelListener {
        this.presenter?.onClassIdFound(groupClassId)
      }
      builder.create()
      builder.show()
    }
  }

  override fun showAddToWaitListAnimation(show: Boolean) {
    if (show) {
      (activity as? ReservationProgressProvider)?.showReservationProgress(
        ReservationProgressDialog.Type.AddToWaitList)
    } else {
      (activity as? ReservationProgressProvider)?.hideReservationProgress()
    }
  }

  override fun showReserveClassAnimation(show: Boolean) {
    if (show) {
      (activity as? ReservationProgressProvider)?.showReservationProgress(
        ReservationProgressDialog.Type.ClassReservation)
    } else {
      (activity as? ReservationProgressProvider)?.hideReservationProgress()
    }
  }

  override fun showDescription(description: String) {
    binding.classDetailDescription.text = description
  }

  override fun showClassTime(time: String) {
    binding.classTimesProperty.apply {
      // The time line carries a "show all times" link that sends the tap to the presenter.
      setStyle(
        DetailsProperty(
          time,
          R.drawable.ic_calendar_event,
          DetailsClickableText(getString(R.string.show_all_times)) { presenter?.onShowAllTimesClicked() },
          descriptionColorAttr = R.attr.colorOnSurface))
      visible()
    }
  }

  override fun showClubInfo(address: String, clubPhone: String?) {
    binding.clubInfoView.apply {
      // Address and phone taps go to the presenter; the phone may be null and is passed on
      // unchanged.
      this.setAddress(address) {
        presenter?.onAddressClicked()
      }
      this.setPhoneNumber(clubPhone) {
        presenter?.onPhoneNumberClicked()
      }
      visible()
    }
  }

  override fun hideClubInfo() {
    binding.clubInfoView.gone()
  }

  override fun showDuration(durationText: String) {
    binding.classDurationProperty.apply {
      setStyle(
        DetailsProperty(
          durationText,
          R.drawable.ic_timer,
          descriptionColorAttr = R.attr.colorOnSurface))
      visible()
    }
  }

  override fun showClassTypeTag(infoTag: InfoTag) {
    binding.clubDetailsStateTag.apply {
      setStyle(infoTag)
      visible()
    }
  }

  override fun hideClassTypeTag() {
    binding.clubDetailsStateTag.gone()
  }

  override fun hideRoomNameProperty() {
    binding.classRoomProperty.gone()
  }

  override fun showRoomName(name: String) {
    binding.classRoomProperty.apply {
      setStyle(
        DetailsProperty(
          name,
          R.drawable.ic_door_open,
          descriptionColorAttr = R.attr.colorOnSurface))
      visible()
    }
  }

  override fun hideZoomLinkProperty() {
    binding.zoomLinkProperty.gone()
  }

  override fun showZoomLinkProperty(zoomUrl: String) {
    binding.zoomLinkProperty.apply {
      // Shows only the clickable URL with no description text; tapping it lets the presenter
      // launch the link.
      setStyle(
        DetailsProperty(
          iconRes = R.drawable.ic_videocam,
          clickableText = DetailsClickableText(zoomUrl) { presenter?.onLaunchZoomUrl() },
          descriptionColorAttr = R.attr.colorOnSurface))
      visible()
    }

  }

  override fun showAddedToScheduleMessage() {
    showLongToast(R.string.class_added_to_schedule)
  }

  override fun showClassLoggedMessage() {
    showLongToast(R.string.class_logged_to_history)
  }

  override fun onAddToWaitListError(groupClass: GroupClass) {
    // Any wait list failure switches the whole screen to the error state; the class passed in is
    // not used.
    showErrorMessage(true)
  }

  /**
   * Error mode hides both the content and the bottom bar and shows only the retry button;
   * showErrorMessage(false) makes the bottom bar visible again even after hideCallToActionButton
   * hid it.
   */
  override fun showErrorMessage(show: Boolean) {
    binding.classDetailContentLayout.visibility = if (show) View.GONE else View.VISIBLE
    binding.classDetailBottomLayout.visibility = if (show) View.GONE else View.VISIBLE
    binding.classDetailErrorRetry.visibility = if (show) View.VISIBLE else View.GONE
  }

  override fun showInstructorNameAsLink(instructorName: String) {
    // Styles the same instructor view as showInstructorName, but as a tappable link; whichever is
    // called last decides how it looks.
    binding.classInstructorProperty.apply {
      setStyle(
        DetailsProperty(
          iconRes = R.drawable.ic_person,
          clickableText = DetailsClickableText(instructorName) {
            presenter?.onInstructorClicked()
          },
          descriptionColorAttr = R.attr.colorOnSurface))
      visible()
    }
  }

  override fun showInstructorName(name: String) {
    binding.classInstructorProperty.apply {
      setStyle(
        DetailsProperty(
          name,
          R.drawable.ic_person,
          descriptionColorAttr = R.attr.colorOnSurface))
      visible()
    }
  }

  override fun onScheduleEventsChanged() {
    // Calendar changes outside the app are passed to the presenter so it can update the class
    // state shown here.
    this.presenter?.onNativeCalendarChanged()
  }

  private fun loadGroupClass() {
    // requireArguments throws if the fragment was built without arguments; if the key is missing,
    // getLong returns 0 and that id is loaded.
    presenter?.onClassIdFound(requireArguments().getLong(GROUP_CLASS_ID_KEY))
  }

  override fun showLoadingCTA() {
    // Disables the primary button while an action is loading; enableCTA turns it back on.
    binding.classDetailsPrimaryCta.disable(true)
  }

  override fun enableCTA() {
    binding.classDetailsPrimaryCta.enable()
  }

  override fun setTopNavBarVideoUrl(videoUrl: String) {
    setTopNavBarVideo(videoUrl)
  }

  override fun setVideoDefaultImage(poster: String) {
    setTopNavBarDefaultImage(poster)
  }

  override fun hideCallToActionButton() {
    binding.classDetailBottomLayout.gone()
  }

  override fun showPricingBarrier(barrierUrl: String) {
    (activity as PricingBarrierLauncher).showPricingBarrier(barrierUrl)
  }

  override fun onShareClicked() {
    presenter?.onShareClicked()
  }

  override fun refresh() {
    presenter?.onRefresh()
  }

  companion object {
    const val GROUP_CLASS_ID_KEY = "group_class_id_key"
    /**
     * Creates the fragment with the class id stored in its arguments, which the framework keeps
     * when it recreates the fragment, so later loads and reloads can read it.
     */
    fun init(classId: Long): ClassDetailFragment {
      val fragment = ClassDetailFragment()
      val args = Bundle()
      args.putLong(GROUP_CLASS_ID_KEY, classId)
      fragment.arguments = args
      return fragment
    }
  }
}
