/*
 * Drives the club detail screen: it loads the signed-in user and the full club record together,
 * then pushes every field to the presentation and tracks whether the club is a favorite. The
 * loaded club is kept in `club`. Each later click handler reads it and quietly does nothing or
 * less while it is still null. The favorite state lives in `favoriteFilterId`. `initFavorite` sets
 * it on load, and the add and remove requests keep it current. All Rx subscriptions share one
 * `CompositeDisposable` that is cleared when the view is destroyed.
 */
package com.melrara.android.club.detail

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.analytics.ClubAnalytics
import com.melrara.android.auth.SessionManager
import com.melrara.android.classes.ClassesParameter
import com.melrara.android.classes.ClassesReferrer
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.Club
import com.melrara.android.model.User
import com.melrara.android.model.UserFilter
import com.melrara.android.model.club.ExtendedClub
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.model.filter.UserFilterRequest
import com.melrara.android.provider.NavProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import com.melrara.android.model.club.TempCloseInfo
import com.melrara.android.ui.details.InfoTag
import com.melrara.android.R

class ClubDetailPresenter(private val navProvider: NavProvider) : BasePresenter<ClubDetailPresentation>() {

    companion object {
        const val TAG: String = "ClubDetailPresenter"
    }

    private var club: ExtendedClub? = null

    private var favoriteFilterId: Long? = null

    /**
     * Once disposed in onDestroyView, anything added later is disposed at once, so work started
     * after that never delivers results.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    fun onClubIdFound(id: Long) {
        // The zipper stores the club as a side effect and passes only the user on. Both requests
        // must succeed: if either fails, the error message is shown and nothing is filled in.
        // `club` is already set when `initFavorite` runs, which it needs in order to match filters
        // against the club id.
        Single.zip(SessionManager.fetchUser(), ApiManager.clubsService.getExtendedClub(id),
                BiFunction<User, ExtendedClub, User> { user, club ->
                    this.club = club
                    user
                }).observeOn(AndroidSchedulers.mainThread())
                .doFinally { presentation?.showProgressBar(false) }
                .doAfterSuccess { presentation?.showErrorMessage(false) }
                .doOnSubscribe { presentation?.showProgressBar(true) }
                .subscribe({ user ->
                    initFavorite(user.userFilters)
                    this.club?.let { onClubFound(it) }
                }, {
                    presentation?.showErrorMessage(true)
                }).addTo(disposables)
    }

    /**
     * Fills title, type and address from the summary object right away so they show before the
     * network load, then loads the full record; a club without an id is never loaded.
     */
    fun onClubIdFound(club: Club) {
        fillBasicClubInformation(club)
        club.id?.let { onClubIdFound(it) }
    }

    private fun fillBasicClubInformation(foundClub: Club) {
        presentation?.apply {
            foundClub.name?.let { showTitle(it) }
            foundClub.type?.let { showType(it) }
            showAddress(foundClub.fullAddress.toString())
        }
    }

    private fun onClubFound(foundClub: ExtendedClub) {
        club = foundClub
        ClubAnalytics.onClubDetailLoaded(foundClub)

        presentation?.apply {
            foundClub.type?.let { showType(it) }

            // A temporary closure takes the place of the status tag; the two are never shown
            // together.
            if (foundClub.tempCloseInfo != null) {
                foundClub.tempCloseInfo?.let { showTempCloseInfo(it.toTempCloseUIData()) }
            } else {
                foundClub.statusTag?.let {
                    showStatusTag(it.text, it.backgroundColor, it.textColor)
                }
            }

            foundClub.images?.let {
                showImages(it)
                showImagesCount(it.size)
            }

            // Pool info depends on a remote config flag. With the flag on, "closed" wins over the
            // hours, and empty hours show nothing.
            if (FirebaseRemoteConfigAccessor.getShowClubPoolHours()) {
                if (foundClub.isPoolClosed == true) {
                    showPoolClosed()
                } else {
                    val poolHours = foundClub.poolHours
                    if (!poolHours.isNullOrEmpty()) {
                        showPoolHours(poolHours)
                    }
                }
            } else {
                hidePoolInfo()
            }

            foundClub.name?.let { showTitle(it) }
            showAddress(foundClub.fullAddress.toString())
            showPhoneNumber(foundClub.phoneNumber)

            foundClub.hours?.let {
                if (it.isNotEmpty()) showClubHours(it)
            }

            if (foundClub.isKidsClubClosed == true) {
                showKidsClubClosed()
            } else {
                foundClub.kidsClubHours?.let {
                    if (it.isNotEmpty()) showKidClubHours(it)
                }
            }
            foundClub.amenities?.let {
                showAmenities(it)
            }
            showFeeWarning(foundClub.containsPaidAmenity)

            // A separate user lookup decides the membership prompt: a user with a member id has
            // one, so the prompt is hidden; lookup errors leave the prompt as it was.
            SessionManager.getUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { user ->
                                if (user.memberId != null) {
                                    hideStartYourMembership()
                                } else {
                                    showStartYourMembership()
                                }
                            },
                            { _ -> /* ignored */ }
                    ).addTo(disposables)

            // Listeners are attached only after the content is filled, so clicks can't reach
            // handlers before `club` is set.
            setListeners()
        }
    }

    fun onFindTrainerClicked() {
        club?.let { ClubAnalytics.onClubFindTrainersClicked(it) }
        // The filter holds just this club, or no club list at all if the club isn't loaded, and
        // goes to the trainers screen as Moshi JSON.
        val filterObject = FilterObject(
                _clubs = club?.toClub()?.let { listOf(it) }
        )
        val json = ApiManager.defaultMoshi.adapter(FilterObject::class.java).toJson(filterObject)
        presentation?.showTrainers(json)
    }

    fun onAddressClicked() {
        Logger.i(TAG, "Address clicked: ${club?.fullAddress}")
        club?.let { ClubAnalytics.onGetDirectionClicked(it, "club_details") }
        // Opens a map app with a geo URI whose query is the URL-encoded full address.
        presentation?.apiContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(club?.fullAddress)}")))
    }

    fun onPhoneNumberClicked() {
        Logger.i(TAG, "Phone number clicked: ${club?.phoneNumber}")
        club?.let { ClubAnalytics.onPhoneNumberClicked(it, "club_details") }
        presentation?.apiContext?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${club?.phoneNumber}")))
    }

    fun onHeartClicked() {
        // `removeFavorite` returns Unit, so the elvis branch runs only when no favorite filter id
        // is known.
        favoriteFilterId?.let { removeFavorite(it) } ?: addFavorite()
    }

    // MARK: - Favorites

    private fun removeFavorite(favoriteId: Long) {
        ApiManager.classesService.removeUserFilter(favoriteId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing the id means the next heart tap adds the favorite again.
                    favoriteFilterId = null
                    club?.let { ClubAnalytics.onClubUnfavorited(it.toClub()) }
                }, {
                    presentation?.restoreFavoriteState(true) // restore previous value
                    presentation?.showErrorFavoriting()
                    Logger.e(TAG, "removeUserFilter request failed", it)
                }).addTo(disposables)
    }

    private fun addFavorite() {
        // Without a club id no request is sent, so the heart stays in its toggled state with no
        // error shown.
        club?.id?.let { clubId ->
            ApiManager.classesService
                    .addUserFilter(UserFilterRequest("group_classes", "Club", clubId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ user ->
                        SessionManager.updateCachedUser(user)
                        updateFavoriteIdFilter(user.userFilters)
                        club?.let { ClubAnalytics.onClubFavorited(it.toClub()) }
                    }, {
                        presentation?.restoreFavoriteState(false) // restore previous value
                        presentation?.showErrorFavoriting()
                        Logger.e(TAG, "addUserFilter request failed", it)
                    }).addTo(disposables)
        }
    }

    /**
     * Example: filters [{scope "group_classes", type "Club", filterId 42, id 7}] with club id 42
     * give favoriteFilterId 7. Unlike `initFavorite`, no match leaves the current id unchanged.
     */
    private fun updateFavoriteIdFilter(userFilters: List<UserFilter?>?) {
        val favoriteFilter = userFilters?.filter { it?.scope == "group_classes" && it.filterType == "Club" }.orEmpty()
                .firstOrNull { it?.filterId == club?.id }
        favoriteFilter?.let {
            favoriteFilterId = it.id
        }
    }

    /**
     * Called once per load with the session user's filters. With no match, the heart is shown off
     * and favoriteFilterId is cleared.
     */
    private fun initFavorite(userFilters: List<UserFilter?>?) {
        val favoriteFilter = userFilters?.filter { it?.scope == "group_classes" && it.filterType == "Club" }.orEmpty()
                .firstOrNull { it?.filterId == club?.id }

        // Set before updating the heart, so a tap right after loading picks the right branch in
        // `onHeartClicked`.
        favoriteFilterId = favoriteFilter?.id
        favoriteFilter?.let {
            presentation?.showFavorite(true)
        } ?: presentation?.showFavorite(false)
    }

    // MARK: - Start Your Membership / Redirect 

    fun onStartYourMembershipClicked() {
        // Opens the membership sales page in a browser with the club number as a query parameter;
        // the analytics event is sent after the activity starts.
        presentation?.apiContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gym-chain.example/sales-redirect/salesredirect.html?flow=POS&clubId=${club?.clubNumber}")))
        club?.let { ClubAnalytics.onStartYourMembershipClicked(it) }
    }

    // MARK: - Go to class listing page for club

    fun onClubDetailSeeClassListing() {
        val filterObject = FilterObject(
                _clubs = club?.toClub()?.let { listOf(it) }
        )
        val json = ApiManager.defaultMoshi.adapter(FilterObject::class.java).toJson(filterObject)
        // `appendQueryParameter` URL-encodes the filter JSON. The referrer tells the classes
        // screen it was opened from club details.
        val classListingUriString = Uri.Builder()
                .scheme("app24go")
                .authority("classes")
                .appendQueryParameter(ClassesParameter.FILTER_OBJECT.key, json)
                .appendQueryParameter(ClassesParameter.REFERRER.key, ClassesReferrer.CLUB_DETAILS.key)
                .build().toString()

        presentation?.showClassesList(classListingUriString)
        club?.let { ClubAnalytics.onClubClassListingClicked(it) }
    }

    fun onImagesListScrollStateChanged(newState: Int) {
        // Each drag start counts as one image swipe. When the list comes to rest the image count
        // is shown again, and the settling state is ignored.
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // user swiped an image
                club?.let { ClubAnalytics.onClubImageSwiped(it) }
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                club?.images?.let { presentation?.showImagesCount(it.size) }
            }
        }
    }

    fun onClubHoursExpanded() {
        Logger.v(TAG, "onClubHoursExpanded")
        club?.let { ClubAnalytics.onClubHoursExpanded(it) }
    }

    fun onPoolHoursExpanded() {
        club?.let { ClubAnalytics.onPoolHoursExpanded(it) }
    }

    fun onKidsClubHoursExpanded() {
        club?.let { ClubAnalytics.onKidsClubHoursExpanded(it) }
    }

    fun onDestroy() {
        // do nothing
    }
}

/**
 * Maps a closure notice onto the tag shown in place of the status tag. A missing headline falls
 * back to fixed text, the colors are resource ids and the message is passed through as is.
 */
internal fun TempCloseInfo.toTempCloseUIData(): TempCloseUIData {
    return TempCloseUIData(
            infoTag = InfoTag(
                    text = this.headline ?: "Temporarily Closed",
                    backgroundColor = R.color.brand_light_yellow,
                    textColor = R.color.black
            ),
            message = this.message
    )
}
