/*
 * A top app bar that inflates its own layout and passes each icon tap to an optional listener.
 * Screens use it to switch between a title and a search box, between a back button and a profile
 * avatar, and to show or hide several optional icons. The message and event counts are kept in
 * fields. Badge views are updated by runnables posted to the main looper, which read those fields
 * when they run. Background and title colors are read from the NavView styleable when the view is
 * constructed.
 */
package com.melrara.android.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.melrara.android.R
import com.melrara.android.R.drawable
import com.melrara.android.R.drawable.bg_profile
import com.melrara.android.R.string
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.databinding.DashboardAppbarLayoutBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.loadUrlAsCircle
import com.melrara.android.extensions.visible

class DashboardTopNavbar : ConstraintLayout {

	private val binding: DashboardAppbarLayoutBinding
	/**
	 * Drives both the inbox badge and the notification badge. Posted runnables read it when they
	 * run, so they show the latest value, not the value at the time of posting.
	 */
	private var messageCount: Int = 0
	/**
	 * Only decides whether the calendar dot is visible. The number itself is never displayed.
	 */
	private var eventCount = 0

	/**
	 * Both constructors repeat the same click wiring, so a new icon must be wired in both. Each
	 * lambda reads the listener property at click time, so a listener set after construction still
	 * receives taps.
	 */
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		binding = DashboardAppbarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
		binding.buttonBack.setOnClickListener {
			topNavigationBarClickListener?.onBackButtonClicked()
		}
		binding.rightCloseIcon.setOnClickListener {
			topNavigationBarClickListener?.onCloseButtonClicked()
		}
		binding.buttonCalendar.setOnClickListener {
			topNavigationBarClickListener?.onCalendarButtonClicked()
		}
		binding.notificationIconContainer.setOnClickListener {
			topNavigationBarClickListener?.onNotificationIconClicked()
		}
		binding.buttonProfile.setOnClickListener {
			topNavigationBarClickListener?.onProfileClicked()
		}
		binding.searchBox.setOnClickListener {
			topNavigationBarClickListener?.onSearchBoxClicked()
		}
		binding.activityLogIcon.setOnClickListener {
			topNavigationBarClickListener?.onLogActivityIconClicked()
		}
		binding.shareIcon.setOnClickListener {
			topNavigationBarClickListener?.onShareIconClicked()
		}
		initAttrs(context, attrs)
	}

	fun setTitle(txt: CharSequence?) { binding.topBarTitle.text = txt }

	/**
	 * defStyleAttr goes only to super. initAttrs still resolves attributes with a default style of
	 * 0.
	 */
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		binding = DashboardAppbarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
		binding.buttonBack.setOnClickListener {
			topNavigationBarClickListener?.onBackButtonClicked()
		}
		binding.rightCloseIcon.setOnClickListener {
			topNavigationBarClickListener?.onCloseButtonClicked()
		}
		binding.buttonCalendar.setOnClickListener {
			topNavigationBarClickListener?.onCalendarButtonClicked()
		}
		binding.notificationIconContainer.setOnClickListener {
			topNavigationBarClickListener?.onNotificationIconClicked()
		}
		binding.buttonProfile.setOnClickListener {
			topNavigationBarClickListener?.onProfileClicked()
		}
		binding.searchBox.setOnClickListener {
			topNavigationBarClickListener?.onSearchBoxClicked()
		}
		binding.activityLogIcon.setOnClickListener {
			topNavigationBarClickListener?.onLogActivityIconClicked()
		}
		binding.shareIcon.setOnClickListener {
			topNavigationBarClickListener?.onShareIconClicked()
		}
		initAttrs(context, attrs)
	}

	interface TopNavigationBarClickListener {
		fun onProfileClicked()
		fun onBackButtonClicked()
		fun onCloseButtonClicked()
		fun onNotificationIconClicked()
		fun onCalendarButtonClicked()
		fun onSearchBoxClicked()
		fun onLogActivityIconClicked()
		fun onShareIconClicked()
	}

	/**
	 * While this is null, every tap is ignored.
	 */
	var topNavigationBarClickListener: com.melrara.android.view.TopNavigationBarClickListener? = null

	private fun initAttrs(context: Context, attrs: AttributeSet?) {
		// Both default style arguments are 0, so values come only from the XML attributes and the
		// theme.
		val a = context.theme.obtainStyledAttributes(attrs, R.styleable.NavView, 0, 0)

		// Index 0 is the background color, index 1 the title text color
		val backgroundColor: Int
		val titleTextColor: Int
		// Recycling in finally returns the TypedArray even if reading a color throws. Absent
		// attributes fall back to white and dark gray.
		try {
			backgroundColor = a.getColor(0, Color.WHITE)
			titleTextColor = a.getColor(1, Color.DKGRAY)
		} finally {
			a.recycle()
		}

		binding.root.setBackgroundColor(backgroundColor)
		binding.topBarTitle.setTextColor(titleTextColor)
	}

	/**
	 * One count feeds both badges. For example, 3 shows "3" on the inbox and notification badges,
	 * while 0 or a negative count hides both.
	 */
	fun showMessagesBadge(count: Int) {
		messageCount = count
		setupMessageBadge()
		setupNotificationsBadge()
	}

	private fun setupMessageBadge() {
		// Posting defers the change to the main thread's queue, so the badge updates after the
		// current message, even when called from the main thread.
		Handler(Looper.getMainLooper()).post{
			if (messageCount > 0) {
				binding.inboxBadge.text = messageCount.toString()
				binding.inboxBadge.visible()
			} else {
				binding.inboxBadge.gone()
			}
		}
	}

	private fun setupNotificationsBadge() {
		Handler(Looper.getMainLooper()).post{
			if (messageCount > 0) {
				binding.notificationBadge.text = messageCount.toString()
				binding.notificationBadge.visible()
			} else {
				binding.notificationBadge.gone()
			}
		}
	}

	private fun setupEventsBadge() {
		Handler(Looper.getMainLooper()).post{
			if (eventCount > 0) {
				binding.calendarBadge.visible()
			} else {
				binding.calendarBadge.gone()
			}
		}
	}

	/**
	 * Any positive count shows the dot (5 and 1 look the same), while 0 hides it.
	 */
	fun setCountDot(count: Int) {
		eventCount = count
		setupEventsBadge()
	}

	/**
	 * Listeners stay attached. With false, the search box stops reacting to taps.
	 */
	fun setSearchClickable(clickable: Boolean) {
		binding.searchBox.isClickable = clickable
	}

	/**
	 * The back button is hidden even when show is false, which can leave neither button visible.
	 */
	fun showProfileButton(show:Boolean = true) {
		binding.buttonBack.gone()
		binding.profileIconContainer.visibility = if (show) View.VISIBLE else View.GONE

		// Re-apply the inbox badge
		setupMessageBadge()
	}

	fun showSearchBox(searchTextRes: Int) {
		binding.searchText.setText(searchTextRes)
		binding.searchViews.visible()
		binding.topBarTitle.gone()
	}

	/**
	 * The workout and demo totals are passed as the first and second format arguments of the given
	 * string resource.
	 */
	fun showWorkoutSearchBox(@StringRes searchBoxText: Int) {
		val totalWorkouts = PreferencesManager.getTotalWorkouts()
		val totalDemos = PreferencesManager.getTotalDemos()
		binding.searchText.text = context.getString(searchBoxText, totalWorkouts, totalDemos)
		binding.searchViews.visible()
		binding.topBarTitle.gone()
	}

	fun showPlansSearchBox() {
		binding.searchText.setText(string.search_plans)
		binding.searchViews.visible()
		binding.topBarTitle.gone()
	}

	/**
	 * A null title becomes empty text, but the title view is still made visible and the search
	 * views are hidden.
	 */
	fun showTitle(title: String? = null) {
		binding.topBarTitle.text = title ?: ""
		binding.topBarTitle.visible()
		binding.searchViews.gone()
	}

	fun showActivityLogIcon(show: Boolean = true) {
		binding.activityLogIcon.visibility = if (show) View.VISIBLE else View.GONE
	}

	fun showRightCloseIcon(show: Boolean = true) {
		binding.rightCloseIcon.visibility = if (show) View.VISIBLE else View.GONE
	}

	fun showShareIcon(show: Boolean = true) {
		binding.shareIcon.visibility = if (show) View.VISIBLE else View.GONE
	}

	fun showMyScheduleIcon(show: Boolean = true) {
		setupMessageBadge()
		binding.calendarIconContainer.visibility = if (show) View.VISIBLE else View.GONE
	}

	/**
	 * Re-posts the notification badge from messageCount before toggling its container.
	 */
	fun showNotificationsIcon(show: Boolean = true) {
		setupNotificationsBadge()
		binding.notificationIconContainer.visibility = if (show) View.VISIBLE else View.GONE
	}

	/**
	 * Replaces any avatar with the bg_profile drawable behind the text.
	 */
	fun setProfileText(profileText: String) {
		binding.profileText.text = profileText
		binding.profileText.visible()
		binding.buttonProfile.setImageResource(bg_profile)
		binding.buttonProfile.visible()

		setupMessageBadge()
	}

	fun setProfilePicture(avatar: String, placeholder: String) {
		binding.profileText.gone()
		// The lambda falls back to setProfileText with the placeholder. When it is invoked depends
		// on loadUrlAsCircle.
		binding.buttonProfile.loadUrlAsCircle(avatar) {
			setProfileText(placeholder)
			true
		}
		setupMessageBadge()
	}

	fun setCalendarDay(dayOfMonth: Int) {
		binding.calendarDay.text = dayOfMonth.toString()
	}

	/**
	 * Badges are hidden at once, but a badge runnable already queued with a positive count can
	 * make them visible again afterwards.
	 */
	fun showBackButton() {
		binding.buttonBack.visible()
		binding.profileIconContainer.gone()
		binding.inboxBadge.gone()
		binding.notificationBadge.gone()
	}

	fun hideBackButton() {
		binding.buttonBack.gone()
		binding.profileIconContainer.gone()
		binding.inboxBadge.gone()
		binding.notificationBadge.gone()
	}

	/**
	 * Only the drawable changes: true shows the close icon, false the back arrow, and taps still
	 * call onBackButtonClicked.
	 */
	fun setCloseIconasBackButton(showBackButtonWithCloseIcon: Boolean) {
		binding.buttonBack.setImageDrawable(
			ContextCompat.getDrawable(
			context,
			if (showBackButtonWithCloseIcon) drawable.ic_close_empty else drawable.ic_back)
		)
	}

	fun showTopBarDivider() { binding.divider.visible() }

	fun hideTopBarDivider() { binding.divider.gone() }


	companion object {
		/**
		 * Fixed count labels stored as display text rather than numbers.
		 */
		const val DEFAULT_WORKOUT_COUNT_LABEL = "2,000+"
		const val DEFAULT_DEMO_COUNT_LABEL = "250+"
	}
}
