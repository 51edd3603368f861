/*
 * Turns incoming app deep links into navigation calls on an optional dashboard presentation, and
 * rebuilds such links from Branch referral parameters. route switches on the link's host and reads
 * its path segments and query parameters. It then either calls a presentation method directly or
 * builds a web URL for it with the private URL builders. getBranchDeeplink turns a Branch
 * parameter object into a query string appended to its deeplink path and prefixes the app scheme,
 * giving a Uri of the shape route reads. Guest pass handling shares state across calls through the
 * club id in PreferencesManager: the classes branch writes it and the claim branch reads it back.
 */
package com.melrara.android.dashboard

import android.net.Uri
import com.melrara.android.R
import com.melrara.android.analytics.GuestPassAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.ui.home.checkin.CheckInState
import com.melrara.android.classes.ClassesParameter
import com.melrara.android.classes.ClassesReferrer
import com.melrara.android.classes.coachsession.ui.details.CCSDetailsOrigScreen
import com.melrara.android.extensions.getStringOrNull
import com.melrara.android.extensions.getLastPathSegmentWithoutParams
import com.melrara.android.extensions.hasIdAsLastPathSegment
import com.melrara.android.extensions.withParameter
import com.melrara.android.model.User
import com.melrara.android.plans.PlanTab
import com.melrara.android.pricing.barrier.BarrierUrlBuilder
import com.melrara.android.utils.Logger
import io.branch.referral.Branch
import org.json.JSONException
import org.json.JSONObject

/**
 * Every navigation call goes through a safe call on presentation, so with a null presentation
 * route still parses the link and returns the same result but shows nothing; the classes branch
 * still sends analytics and stores the club id.
 */
class DeeplinkManager(
    val presentation: DashboardPresentation?,
    private val barrierUrlBuilder: BarrierUrlBuilder = BarrierUrlBuilder(),
) {

    /**
     * Returns true once a branch has run, even when that branch chose to do nothing. Returns false
     * for unknown hosts, a missing segment in the live schedule, club reservation and virtual
     * group branches, and malformed collection JSON; search and closebrowser act first and still
     * return false.
     */
    fun route(data: Uri): Boolean {
        val urlString = data.toString()
        val url: String = urlString.replace("app24go://", "")

        when (data.host) {
            "smart_workouts_builder" -> {
                // The id check comes before toLong, which would throw on a segment that is not a
                // number.
                if (data.hasIdAsLastPathSegment())
                    presentation?.showSpecificSmartWorkoutBuilder(data.getLastPathSegmentWithoutParams().toLong())
                else
                    presentation?.showSmartWorkoutBuilder()
            }
            "favorites" -> {
                // favorites/plans opens the plans tab with a favorites navigation query; any other
                // last segment, or none, opens workout favorites.
                if (data.lastPathSegment == "plans")
                    presentation?.showPlansHome("plans?nav_to=favorites")
                else
                    presentation?.showWorkoutFavorites()
            }
            "workouts_collection" -> {
                presentation?.showWorkoutsHome(
                    createWorkoutCollectionUrl(
                        data.getQueryParameter("collection_id"),
                        data.getQueryParameter("collection_name")
                    )
                )
            }
            "live_schedule" -> {
                // Only the last segment is kept, so live_schedule/abc loads the relative page
                // live/abc; a link with no segment is rejected.
                if (data.lastPathSegment != null) {
                    val cUrl = "live/" + data.getLastPathSegmentWithoutParams()
                    presentation?.loadUrl(true, cUrl, true)
                } else {
                    return false
                }
            }
            "demo_exercises" -> {
                // For demo_exercises/42 this builds demo_exercises=1&tag_group_id=42 as the
                // workouts query; a missing or non-numeric last segment leaves only the flag.
                var nUrl = data.host + "=1"
                url.matches(Regex("demo_exercises/\\b\\d+\\b"))
                data.lastPathSegment?.toLongOrNull()?.let { exerciseTagGroupId ->
                    nUrl += "&tag_group_id=$exerciseTagGroupId"
                }
                presentation?.showWorkoutsHome(createWorkoutUrl(nUrl))
            }
            "inbox" -> {
                presentation?.showClevertapInbox()
            }
            "workouts" -> {
                // Tried in order: a numeric id opens details, a collections segment opens featured
                // collections, a collection JSON parameter opens that collection, and anything
                // else forwards the raw query to the workouts page.
                if (data.hasIdAsLastPathSegment())
                    presentation?.showWorkoutDetails(data.getLastPathSegmentWithoutParams().toLong())
                else if (data.lastPathSegment == "collections")
                    presentation?.showFeaturedCollections("Collections")
                else if (data.queryParameterNames.contains("collection")) {
                    try {
                        // The parameter must be a JSON object with id and name; invalid JSON or a
                        // missing key throws JSONException, which is logged and makes route return
                        // false.
                        val json = JSONObject(data.getQueryParameter("collection"))
                        presentation?.showWorkoutsHome(
                            createWorkoutCollectionUrl(
                                json.getString("id"),
                                json.getString("name")
                            )
                        )
                    } catch (e: JSONException) {
                        Logger.e(TAG, "JSON exception: " + e.message, e)
                        return false
                    }
                } else {
                    // encodedQuery is null when the link has no query, and createWorkoutUrl then
                    // returns the workouts page without a query string.
                    presentation?.showWorkoutsHome(createWorkoutUrl(data.encodedQuery))
                }
            }
            "clubs" -> {
                if (data.hasIdAsLastPathSegment())
                    presentation?.showClubDetail(data.getLastPathSegmentWithoutParams().toLong())
                else
                    presentation?.showClubFinder(null)
            }
            "plans" -> {
                // This local url shadows the scheme-stripped one. A recognised tab path or a
                // collection or filter parameter therefore wins over a numeric plan id. When
                // neither applies, host plus path is loaded in the all-plans tab, e.g.
                // plans/foo/bar.
                val url = data.toDomainPlanUrl()
                if (url != null) {
                    presentation?.showPlansHome(url)
                } else if (data.getLastPathSegmentWithoutParams().toLongOrNull() != null)
                    presentation?.showPlanDetails(data.getLastPathSegmentWithoutParams().toLong())
                else {
                    loadUrlFromPlansTab(data.host + data.path)
                }
            }
            "coaching_sessions" -> {
                // A numeric last segment opens session details tagged with a deeplink origin;
                // otherwise the whole link string is passed to the sessions list.
                val ccsDeeplinkId = data.getLastPathSegmentWithoutParams().toLongOrNull()
                if (ccsDeeplinkId != null) {
                    presentation?.showCCSDetails(ccsDeeplinkId, CCSDetailsOrigScreen.DEEPLINK)
                } else {
                    presentation?.showCoachingSessions(data.toString())
                }
            }
            "instructor", "instructors" -> {
                if (data.hasIdAsLastPathSegment())
                    presentation?.showInstructorProfile(data.getLastPathSegmentWithoutParams().toInt())
            }
            "trainer" -> {
                presentation?.loadUrl(true, "account/trainer", true)
            }
            "trainers" -> {
                // An id opens trainer details, an empty path opens the list, and any other path
                // loads the scheme-stripped link as a relative page, with a leading /24/app/
                // removed if present.
                if (data.hasIdAsLastPathSegment())
                    presentation?.navigateToTrainerDetails(data.getLastPathSegmentWithoutParams().toLong())
                else if (data.lastPathSegment.isNullOrEmpty())
                    presentation?.navigateToTrainersList(null)
                else
                    presentation?.loadUrl(true, url.removePrefix("/24/app/"), true)
            }
            "club_reservation" -> {
                if (data.lastPathSegment != null) {
                    val cUrl = "res/manage/" + data.getLastPathSegmentWithoutParams()
                    presentation?.loadUrl(true, cUrl, true)
                } else {
                    return false
                }
            }
            "virtual_group" -> {
                if (data.lastPathSegment != null) {
                    val cUrl = "training/group/" + data.getLastPathSegmentWithoutParams()
                    presentation?.loadUrl(true, cUrl, true)
                } else {
                    return false
                }
            }
            "classes" -> {
                // An inviter_name marks an accepted guest pass: analytics are sent and the club id
                // stored before the class detail opens. Without it only the detail opens.
                if (data.hasIdAsLastPathSegment()) {
                    val name = data.getQueryParameter("inviter_name")
                    name?.also {
                        // A missing or non-numeric club_id gives null, which
                        // persistGuestInvitation stores as 0.
                        val clubId: Long? = data.getQueryParameter("club_id")?.toLongOrNull()
                        GuestPassAnalytics.onClassGuestPassAccepted(
                            groupClassId = data.getLastPathSegmentWithoutParams().toLong(),
                            clubId = clubId,
                            inviter = name,
                            className = data.getQueryParameter("class_name"),
                            startTime = data.getQueryParameter("class_start_int"),
                            instructorName = data.getQueryParameter("instructor_name"),
                            poster = data.getQueryParameter("class_poster_url"),
                            url = data.getQueryParameter("url")
                        )
                        persistGuestInvitation(it, clubId)
                    }
                    presentation?.showClassDetail(data.getLastPathSegmentWithoutParams().toLong())

                } else {
                    showClassesHome(data)
                }
            }
            "claim_guest_pass" -> {
                // Reads back the club id stored when a guest pass was accepted in the classes
                // branch and appends it as club_id.
                presentation?.showGuestPassCreation(
                    data.buildUpon()
                        .appendQueryParameter("club_id", fetchGuestInvitationClub().toString())
                        .build()
                        .toString()
                )
            }
            "send_guest_pass" -> {
                // Both screens get the same link, the invite flow first and then classes home.
                presentation?.showGuestPassInviteFlow(data.toString())
                presentation?.showClassesHome(data.toString())
            }
            "webview" -> {
                // Two paths map to native screens; every other path is loaded as a web page.
                when (data.path) {
                    "/barcode" -> {
                        presentation?.showCheckInModal(CheckInState.Enabled)
                    }
                    "/plans/active" -> {
                        presentation?.showPlansHome(data.toDomainPlanUrl())
                    }
                    else -> {
                        // Drops the webview/ marker, e.g. webview/classes?x=1 becomes classes?x=1.
                        val tempUrl = url.replace("webview/", "")
                        // A percent sign marks an encoded link. It is appended to the
                        // environment's web base URL and loaded as an absolute URL only if the
                        // result keeps the base's scheme and authority; otherwise nothing is shown
                        // and route still returns true.
                        if (tempUrl.contains("%")) {
                            val webUrl = PreferencesManager.getEnvironment().webUrl
                            val fullUrl = webUrl + tempUrl
                            if (isOnWebHost(fullUrl, webUrl)) {
                                presentation?.loadUrl(fullUrl)
                            }
                        } else {
                            // Links without a percent sign are loaded as relative pages.
                            presentation?.loadUrl(true, tempUrl, true)
                        }
                    }
                }
            }
            "account" -> {
                // The upload screen opens only for members, on top of the account screen that
                // always opens for this path.
                if (data.lastPathSegment == "profile_picture") {
                    presentation?.showMyAccount()

                    val loggedInUser: User? = PreferencesManager.getLoggedInUser()
                    if (loggedInUser?.isMember == true) {
                        presentation?.showUploadProfilePicture()
                    }
                } else if (data.path == "/workouts/new") {
                    presentation?.showLogActivityModal(null)
                } else if (url.matches(Regex("account/workouts/\\b\\d+\\b"))) {
                    // url is relative, so the parsed Uri is path-only and its last segment is the
                    // id, e.g. 12.
                    Uri.parse(url).lastPathSegment?.toLongOrNull()?.let { id ->
                        presentation?.showLogActivityModal(id)
                    }
                } else {
                    presentation?.loadUrl(true, url.removePrefix("/24/app/"), true)
                }
            }
            "training" -> {
                // training/group opens classes filtered to virtual classes; other training links
                // open classes home with the deeplink referrer.
                if (data.lastPathSegment == "group")
                    presentation?.showClassesHomeWithVirtualClassFilter()
                else {
                    showClassesHome(data)
                }
            }
            "life" -> {
                presentation?.showLife()
            }
            "go" -> {
                presentation?.showGo()
            }
            "barrier" -> {
                // BarrierUrlBuilder derives the barrier page URL from the full link.
                presentation?.showPremiumBarrier(barrierUrlBuilder.getDeeplinkBarrierUrl(data))
            }
            "barcode" -> {
                presentation?.showCheckInModal(CheckInState.Enabled)
            }

            "checkindisabled" -> {
                presentation?.showCheckInModal(CheckInState.DisabledMissingProfilePicture)
            }
            "consentnotgranted" -> {
                presentation?.showCheckInModal(CheckInState.DisabledConsentNotGranted)
            }
            "membershipexpired" -> {
                presentation?.showCheckInModal(CheckInState.DisabledExpiredMembership)
            }
            "rate_app" -> {
                presentation?.rateApp()
            }
            "contact_support" -> {
                presentation?.showContactSupport()
            }
            "dashboard" -> {
                presentation?.showUserDashboard()
            }
            "search" -> {
                // The search screen is shown, yet the link is reported as not handled.
                presentation?.showSearch()
                return false
            }
            "closebrowser" -> {
                presentation?.showToast(R.string.connected_to_fitbit)
                return false
            }
            "aboutMe" -> {
                presentation?.loadUrl(true, "account/about", true)
            }
            "user_plans" -> {
                // A numeric last segment is a user plan id. Links that match neither this nor the
                // schedule form do nothing but still return true.
                val userPlanId = data.getLastPathSegmentWithoutParams().toLongOrNull()
                if (userPlanId != null) {
                    presentation?.navigateToUserPlanDetails(userPlanId)
                } else if (url.matches(Regex("user_plans/\\b\\d+\\b/schedule"))) {
                    // Parsing the relative url makes user_plans the first path segment, so index 1
                    // holds the id, e.g. 7 from user_plans/7/schedule.
                    val parameters = Uri.parse(url).pathSegments
                    parameters[1].toLongOrNull()?.let {
                        presentation?.navigateToUserPlanDetails(it)
                    }
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Compares scheme and authority only, so any path or query under the base host passes.
     */
    private fun isOnWebHost(fullUrl: String, webUrl: String): Boolean {
        val target = Uri.parse(fullUrl)
        val base = Uri.parse(webUrl)
        return target.scheme == base.scheme && target.authority == base.authority
    }

    /**
     * The all-plans tab is shown before the page is loaded into it.
     */
    private fun loadUrlFromPlansTab(url: String) {
        presentation?.showPlans(PlanTab.ALL_PLAN)
        presentation?.loadUrl(true, url, true)
    }

    /**
     * Id and name are percent-encoded so spaces or ampersands in them cannot split the query.
     */
    private fun createWorkoutCollectionUrl(id: String?, name: String?): String =
        "https://trainer-app.example/24/app/workouts?collection_id=" + Uri.encode(id) + "&collection_name=" + Uri.encode(name)

    /**
     * A null query yields the bare workouts page.
     */
    private fun createWorkoutUrl(queryParams: String?): String =
        queryParams?.let { "https://trainer-app.example/24/app/workouts?$it" }
            ?: "https://trainer-app.example/24/app/workouts"

    private fun createPlanCollectionUrl(id: String?, name: String?): String =
        "https://trainer-app.example/24/app/plans?collection_id=" + Uri.encode(id) + "&collection_name=" + Uri.encode(name)

    private fun createPlanFilterUrl(id: String?, name: String?): String =
        "https://trainer-app.example/24/app/plans?filter_id=" + Uri.encode(id) + "&filter_name=" + Uri.encode(name)

    /**
     * Falls back to Branch's latest referring parameters when none are given. Returns null when
     * the deeplink path key is absent or reading the JSON throws. The title fields of the given
     * object are rewritten in place.
     */
    fun getBranchDeeplink(latestReferringParams: JSONObject?) : Uri? {
        var deepLinkUrl : Uri? = null
        try {
            val branchParams = latestReferringParams ?: Branch.getInstance().latestReferringParams
            Logger.d(TAG, "Branch params: $branchParams")

            if (branchParams.has(deeplinkPathKey)) {
                val branchParamsSanitized = sanitizeDeeplinkTitle(branchParams)
                val urlPartFromBranchObject = branchParamsSanitized.getString(deeplinkPathKey)
                // Every key, including the deeplink path key itself, is appended as a query
                // parameter to the path.
                val urlParams = buildUrlParams(branchParamsSanitized, urlPartFromBranchObject)
                deepLinkUrl = parseUriWithAppUriScheme(urlParams)
            }
        } catch (e: JSONException) {
            Logger.e(TAG, "JSON exception: " + e.message, e)
        }

        return deepLinkUrl
    }

    private fun parseUriWithAppUriScheme(path: String) : Uri {
        return if (path.contains("app24go://"))
            Uri.parse(path)
        else
            Uri.parse("app24go://${path}")
    }

    /**
     * The referrer parameter records a deep link origin, switched to the instructor referrer when
     * the filter object parameter mentions instructors.
     */
    private fun showClassesHome(data: Uri) {
        val filter = data.getQueryParameter(ClassesParameter.FILTER_OBJECT.key)
        presentation?.showClassesHome(
            data.withParameter(
                ClassesParameter.REFERRER.key,
                if (filter?.contains("instructors") == true)
                    ClassesReferrer.INSTRUCTOR_DEEPLINK.key
                else
                    ClassesReferrer.DEEPLINK.key
            ).toString()
        )
    }

    /** Replaces "&" with "and" in title and description fields */
    private fun sanitizeDeeplinkTitle(params: JSONObject) : JSONObject {
        params.getStringOrNull("\$og_title")?.let { title ->
            if (title.contains("&"))
                params.put("\$og_title", title.replace("&", "and"))
        }
        params.getStringOrNull("\$og_description")?.let { description ->
            if (description.contains("&"))
                params.put("\$og_description", description.replace("&", "and"))
        }

        // The same object is returned after being changed, not a copy.
        return params
    }

    /**
     * The first pair starts with ? unless baseUrl already has a query, and later pairs use &.
     * Values are stringified and percent-encoded but keys are not, e.g. base classes with a=1 and
     * b=x y gives classes?a=1&b=x%20y.
     */
    private fun buildUrlParams(params: JSONObject, baseUrl: String) : String {
        var url = baseUrl
        for (key in params.keys()) {
            val keyValuePart = if (url.contains("?")) {
                "&" + key + "=" + Uri.encode(params.get(key).toString())
            } else {
                "?" + key + "=" + Uri.encode(params.get(key).toString())
            }
            url += keyValuePart
        }
        return url
    }

    private fun persistGuestInvitation(first_name: String, clubId: Long?) {
        // A null club id is stored as 0.
        PreferencesManager.saveClubId(clubId ?: 0)
    }

    private fun fetchGuestInvitationClub(): Long {
        return PreferencesManager.getClubId()
    }

    private fun asPlanTab(path: String) = when {
        path == PlanTab.ALL_PLAN.pathUrl -> PlanTab.ALL_PLAN
        path == PlanTab.MY_PLAN.pathUrl -> PlanTab.MY_PLAN
        path == PlanTab.COMPLETED_PLANS.pathUrl -> PlanTab.COMPLETED_PLANS
        else -> null
    }

    /**
     * Order matters: tab paths first, then collection JSON, then filter JSON, then the all-plans
     * path. Malformed JSON gives null instead of throwing, so route falls back to its id and
     * tab-load cases.
     */
    private fun Uri?.toDomainPlanUrl() : String? {
        if(this == null) return null
        return when {
            this.path == "/plans/active" || this.path == PlanTab.MY_PLAN.pathUrl ->
                "plans?nav_to=MY_PLAN"
            this.path == PlanTab.COMPLETED_PLANS.pathUrl -> {
                "plans?nav_to=COMPLETED_PLANS"
            }
            this.queryParameterNames.contains("collection") -> {
                try {
                    val json = JSONObject(this.getQueryParameter("collection"))
                    createPlanCollectionUrl(json.getString("id"), json.getString("name"))
                } catch (e: JSONException) {
                    null
                }
            }
            this.queryParameterNames.contains("filter") -> {
                try {
                    val json = JSONObject(this.getQueryParameter("filter"))
                    createPlanFilterUrl(json.getString("id"), json.getString("name"))
                } catch (e: JSONException) {
                    null
                }
            }
            this.path == PlanTab.ALL_PLAN.pathUrl -> {
                "plans"
            }
            else -> null
        }
    }

    companion object {
        const val TAG = "DeeplinkManager"
        /**
         * Branch parameter key whose value is the app path the link should open.
         */
        const val deeplinkPathKey = "\$deeplink_path"
        const val openGraphDescription = "\$og_description"
        const val openGraphTitle = "\$og_title"
    }
}
