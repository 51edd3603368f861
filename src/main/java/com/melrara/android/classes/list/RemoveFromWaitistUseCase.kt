/*
 * Asks the user to confirm leaving a class's waitlist, then removes the waitlist entry through the
 * schedules manager and reports progress to classCardUpdater. The updater first gets a loading
 * card when the request is subscribed, then a card rebuilt from the cleared model on success, or
 * the unchanged model plus an error message on failure. The three dependencies are nullable, and
 * onDestroyView nulls them, after which the dialog and card updates are skipped.
 */
package com.melrara.android.classes.list

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.melrara.android.R
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.service.ErrorHelper
import com.melrara.android.utils.Logger

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import retrofit2.HttpException

import java.net.UnknownHostException

/**
 * Fields are nullable vars so that onDestroyView can drop them; every use goes through a safe
 * call.
 */
class RemoveFromWaitistUseCase(
    private var context: Context?,
    private var schedulesManager: SchedulesManager?,
    internal var classCardUpdater: ClassCardUpdater?
) {

    fun onRemoveFromWaitistClicked(groupClass: GroupClass) {
        // With no context, for example after onDestroyView, no dialog is shown and the click is
        // ignored.
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.dialog_remove_from_wait_list_title)
                .setPositiveButton(R.string.yes) { _, _ ->
                    onRemoveFromWaitlistConfirmed(groupClass)
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
            builder.create()
            builder.show()
        }
    }

    private fun onRemoveFromWaitlistConfirmed(groupClass: GroupClass) {
        // A class without a waitListEntryID is left alone: no request is sent and the card is not
        // touched.
        groupClass.waitListEntryID?.let {
            schedulesManager?.removeFromWaitlist(it)
                ?.doOnSubscribe{
                    // Runs at subscription time, so the card switches to its loading form before
                    // the request completes.
                    classCardUpdater?.updateClassCard(
                        groupClass.toClassCard(isLoading = true)
                    )
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    {
                        // Callbacks run on the main thread because of observeOn. The model is
                        // cleared before the card is rebuilt from it, so the new card no longer
                        // reflects a waitlist entry.
                        groupClass.waitListEntryID = null
                        groupClass.userScheduled = false
                        classCardUpdater?.updateClassCard(groupClass.toClassCard())
                    },
                    {
                        // groupClass is not modified on failure, so the card is rebuilt from its
                        // previous state without the isLoading = true flag.
                        classCardUpdater?.updateClassCard(groupClass.toClassCard())
                        onError("onRemoveFromWaitlist", it, groupClass)
                    }
                )
        }
    }

    /**
     * Message selection: an HttpException with a response uses ErrorHelper's text, or a fixed
     * fallback if that is null. An UnknownHostException uses please_try_again, which is null once
     * context is gone. Any other error passes a null message.
     */
    private fun onError(msg: String, throwable: Throwable?, groupClass: GroupClass) {
        Logger.e(TAG, "$msg ${throwable?.message}")
        var serverMsg: String? = null
        if (throwable is HttpException && throwable.response() != null) {
            serverMsg = ErrorHelper.getErrorMessage(throwable.response()!!)
            if (serverMsg == null) {
                serverMsg = "There seems to be an error, please try again"
            }
        } else if (throwable is UnknownHostException)
            serverMsg = context?.getString(R.string.please_try_again)

        Logger.e(TAG, "$msg $serverMsg")
        classCardUpdater?.onGroupClassScheduleError(groupClass.toClassCard(), serverMsg)
    }

    /**
     * Nulls the dependencies; a request already in flight still updates groupClass but skips its
     * card updates.
     */
    fun onDestroyView() {
        this.context = null
        this.schedulesManager = null
        this.classCardUpdater = null
    }

    companion object {
        private const val TAG = "ClassesPresenter"
    }
}
