/*
 * Reacts to taps on class cards: info taps open a dialog from a built URL, and leaving a waitlist
 * asks for confirmation, sends the request and redraws the card through ClassCardUpdater. Most
 * listener callbacks are left empty. The context, launcher, schedules manager and updater are
 * nullable because onDestroyView clears them, after which every handler quietly does nothing.
 */
package com.melrara.android.classes.list

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melrara.android.R
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.classes.ClassInfoLauncher
import com.melrara.android.classes.classinfo.ClassInfoUrlBuilder
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.service.ErrorHelper
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Class to handle clicks on a [ClassCard]
 */
class ClassCardClicksHandler(
    private var context: Context?,
    private var classInfoLauncher: ClassInfoLauncher?,
    private val classInfoUrlBuilder: ClassInfoUrlBuilder = ClassInfoUrlBuilder(),
    private var schedulesManager: SchedulesManager?,
    var classCardUpdater: ClassCardUpdater?
) : ClassCardClicksListener {

    /**
     * The URL comes from ClassInfoUrlBuilder for the given id; after onDestroyView the launcher is
     * null and nothing opens.
     */
    override fun onClassCardInfoClicked(classId: Int) {
        classInfoLauncher?.showClassInfoDialog(classInfoUrlBuilder.getClassInfoUrl(classId))
    }

    override fun onCardItemClicked(classCard: ClassCard, clickedView: View) { /*No-Op*/
    }

    override fun onRemoveFromWaitistClicked(groupClass: GroupClass) {
        // Without a context no dialog can be built, so the tap is ignored after onDestroyView.
        val context = context ?: return
        AlertDialog.Builder(context).apply {
            setTitle(R.string.dialog_remove_from_wait_list_title)
                .setPositiveButton(
                    R.string.yes
                ) { _, _ ->
                    onRemoveFromWaitlistConfirmed(groupClass)
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
            create()
            show()
        }
    }

    /**
     * No request is sent when the class has no waitlist entry id.
     */
    private fun onRemoveFromWaitlistConfirmed(groupClass: GroupClass) {
        val waitListEntryID = groupClass.waitListEntryID ?: return
        // If the manager was cleared, no request is sent and the card is left as it is.
        schedulesManager?.removeFromWaitlist(waitListEntryID)?.let { observable ->
            observable
                .doOnSubscribe {
                    // Redraws the card in its loading state before the request runs. Both
                    // outcomes below redraw without it, so the card never stays in that state.
                    classCardUpdater?.updateClassCard(groupClass.toClassCard(isLoading = true))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing the entry id means a second confirmation on the same object returns
                    // early and sends no request.
                    groupClass.waitListEntryID = null
                    groupClass.userScheduled = false
                    classCardUpdater?.updateClassCard(
                        groupClass.toClassCard()
                    )
                }, { error ->
                    classCardUpdater?.updateClassCard(
                        groupClass.toClassCard()
                    )
                    // The card is redrawn first so it leaves the loading state even when the error
                    // report fails to show.
                    onError("onRemoveFromWaitlist", error, groupClass)
                })
        }
    }

    override fun onJoinWaitlistConfirmed(groupClass: GroupClass) {
        // no-op
    }

    override fun onJoinWaitlistClicked(groupClass: GroupClass) {
        // no-op
    }

    override fun onReserveClicked(groupClass: GroupClass) {
        // no-op
    }

    override fun onScheduledClassClicked(groupClass: GroupClass, wasClassCancelled: Boolean) {
        // no-op
    }

    override fun onAddToScheduleClicked(groupClass: GroupClass) {
        // no-op
    }

    override fun onRemoveReserveClicked(groupClass: GroupClass) {
        // no-op
    }

    private fun onError(
        debuggableText: String,
        throwable: Throwable?,
        groupClass: GroupClass
    ) {

        Logger.e("ClassesPresenter", "$debuggableText ${throwable?.message}")

        // Example: an HttpException whose response is null yields null; one with a response uses
        // ErrorHelper, or the fixed text when it finds none; an UnknownHostException uses the
        // retry string; anything else yields null.
        val errorMessage = when (throwable) {
            is HttpException -> throwable.response()?.let { response ->
                ErrorHelper.getErrorMessage(response)
                    ?: "There seems to be an error, please try again"
            }
            is UnknownHostException -> context?.getString(R.string.please_try_again)
            else -> null
        }

        Logger.e("ClassesPresenter", "$debuggableText $errorMessage")

        classCardUpdater?.onGroupClassScheduleError(groupClass.toClassCard(), errorMessage)
    }


    /**
     * Call when the view is destroyed, so a request finishing later updates no dead card and no
     * dialog opens on a stale context.
     */
    fun onDestroyView() {
        context = null
        schedulesManager = null
        classInfoLauncher = null
        classCardUpdater = null
    }
}
