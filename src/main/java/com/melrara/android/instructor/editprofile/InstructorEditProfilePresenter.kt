/*
 * Drives the instructor edit-profile screen: it loads the instructor's draft, fills the view's
 * inputs from it, and on save writes the form values to a draft through the classes service.
 * Saving needs the publicity release to be accepted first. Otherwise the view is asked to show a
 * disclaimer, and onDisclaimerAccepted posts the release before saving. When the loaded instructor
 * is not a draft, a draft is created from the original instructor, and instructorDraft is replaced
 * by each response. A picked or taken picture waits in chosenPicture and is uploaded only after a
 * successful save, as a single-chunk resumable upload followed by a process trigger.
 */
package com.melrara.android.instructor.editprofile

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.melrara.android.analytics.InstructorProfileAnalytics
import com.melrara.android.controller.BasePresenter
import com.melrara.android.extensions.addAll
import com.melrara.android.model.Gender
import com.melrara.android.model.ResumableUpload
import com.melrara.android.model.Upload
import com.melrara.android.model.UploadTrigger
import com.melrara.android.model.instructor.Instructor
import com.melrara.android.model.instructor.InstructorProfileSection
import com.melrara.android.model.instructor.InstructorUpdateRequest
import com.melrara.android.model.toGender
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.ImageUtils
import com.melrara.android.utils.Logger

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import java.io.ByteArrayOutputStream
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.joda.time.DateTime

import retrofit2.HttpException

class InstructorEditProfilePresenter : BasePresenter<InstructorEditProfilePresentation>() {

    /**
     * Every subscription is added here and disposed with the view; once disposed, anything added
     * later is disposed at once, so late callbacks never reach the view.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * Set by onViewCreated; the save and disclaimer paths read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var originalInstructor: Instructor
    /**
     * Holds a picture not yet uploaded; it is cleared only when an upload succeeds, so a failed
     * upload is retried after the next successful save.
     */
    private var chosenPicture: Bitmap? = null
    /**
     * Recomputed on every read so the upper bound follows the current year; with current year Y
     * the range is 1980..Y, holding Y-1979 years.
     */
    private val startYearRange
        get() = IntRange(1980, DateTime().year)
    /**
     * Replaced by the loaded draft, by a newly created draft and by every save response, so it
     * always mirrors the server's latest draft.
     */
    lateinit var instructorDraft: Instructor

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    /**
     * The instructor number must be non-null or the `!!` throws; on failure the screen shows a
     * retry message and closes. handleConflictError also calls this to reload.
     */
    fun onViewCreated(instructor: Instructor) {
        originalInstructor = instructor
        ApiManager.classesService.getInstructorDraft(instructor.instructorNumber!!)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { presentation?.showMainLoadingIcon(true) }
                .doAfterTerminate { presentation?.showMainLoadingIcon(false) }
                .subscribe({
                    instructorDraft = it
                    populateInputs()
                }, {
                    Logger.e(TAG, "Error getting instructor draft", it)
                    presentation?.showSavingRetryMessage(true)
                    presentation?.dismiss()
                }).addTo(disposables)
    }

    /**
     * Optional fields are pushed only when non-null, so the view keeps its defaults for missing
     * ones.
     */
    private fun populateInputs() {
        populateYearsPicker()
        instructorDraft.picture?.let { presentation?.showInstructorDraftPicture(it) }
        instructorDraft.gender?.let { presentation?.showSelectedGender(it) }
        instructorDraft.startYear?.let { presentation?.showSelectedStartDate(it) }
        instructorDraft.whatToExpect?.let { presentation?.showWhatToExpect(it) }
        instructorDraft.profileSections?.let { presentation?.showQuestions(it) }
        presentation?.enablePreviewButton(instructorDraft)
        if (instructorDraft.isDraft) {
            presentation?.showPendingReviewMessage()
        }
    }

    /**
     * Analytics are recorded before branching, so an attempt is counted whether the disclaimer is
     * shown or the save runs.
     */
    fun onSaveClicked(editInstructorData: EditInstructorData) {
        val gender = editInstructorData.gender.toGender()
        val startDate = editInstructorData.startDate.toString()
        val whatToExpect = editInstructorData.whatToExpect.toString()

        InstructorProfileAnalytics.onSaveEdition(originalInstructor)
        if (!originalInstructor.isReleaseAccepted) {
            presentation?.showDisclaimer()
        } else {
            saveProfileToApi(gender, startDate, whatToExpect, editInstructorData.personalPicks)
        }
    }

    /**
     * Posts only the release flag, to instructorDraft's id; setting the flag locally on both
     * copies makes a later onSaveClicked skip the disclaimer. On failure nothing is saved.
     */
    fun onDisclaimerAccepted(editInstructorData: EditInstructorData) {
        Logger.d(TAG, "Publicity Release Disclaimer accepted")
        val gender = editInstructorData.gender.toGender()
        val startDate = editInstructorData.startDate.toString()
        val whatToExpect = editInstructorData.whatToExpect.toString()
        val publicityRelease = InstructorUpdateRequest.Builder()
                .releaseAccepted(true)
                .build()
        ApiManager.classesService.editInstructor(instructorDraft.id, publicityRelease)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    instructorDraft._isReleaseAccepted = true
                    originalInstructor._isReleaseAccepted = true
                    saveProfileToApi(gender, startDate, whatToExpect, editInstructorData.personalPicks)
                }, {
                    Logger.e(TAG, "Error posting publicity release", it)
                    presentation?.showSavingRetryMessage(true)
                }).addTo(disposables)
    }

    fun onDisclaimerRejected() {
        // Intentionally does nothing.
    }

    fun onCancelClicked() {
        presentation?.dismiss()
    }

    fun onTakePictureClicked() {
        presentation?.triggerPictureDialog()
    }

    /**
     * A null uri does nothing; any NullPointerException in decode, resize or rotate, including
     * from the `!!` operators, is logged and leaves chosenPicture unchanged, and the stream is
     * closed in every case.
     */
    fun onPicturePicked(contentResolver: ContentResolver, uri: Uri?) {
        Logger.d(TAG, "Image picked: $uri")
        uri?.let {
            val inputStream = contentResolver.openInputStream(it)
            try {
                val bitmap = BitmapFactory.decodeStream(inputStream)
                val resizedBitmap = ImageUtils.resizeBitmap(bitmap)
                val rotatedBitMap = ImageUtils
                        .rotateImageIfRequired(resizedBitmap, uri, presentation!!.apiContext)
                chosenPicture = rotatedBitMap
                presentation?.showInstructorDraftPicture(rotatedBitMap!!)
            } catch (e: NullPointerException) {
                Logger.e(TAG, "onPicturePicked error")
            } finally {
                inputStream?.close()
            }
        }
    }

    /**
     * Unlike picked images, the camera bitmap is stored as given, without resizing or rotation.
     */
    fun onPictureTaken(bitmap: Bitmap) {
        Logger.d(TAG, "onPictureTaken")
        chosenPicture = bitmap
        presentation?.showInstructorDraftPicture(bitmap)
    }

    /**
     * releaseAccepted is always true because both callers run only after acceptance; an empty
     * personalPicks list leaves sections out of the request.
     */
    private fun saveProfileToApi(gender: Gender, startDate: String, whatToExpect: String,
                                 personalPicks: List<InstructorProfileSection>) {
        val instructorRequest = InstructorUpdateRequest.Builder()
                .releaseAccepted(true)
                .gender(gender)
                .startYear(startDate)
                .whatToExpect(whatToExpect)
                .apply { if (personalPicks.isNotEmpty()) sections(personalPicks) }
                .build()

        saveDraftToApi(instructorRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { presentation?.showSaveButtonLoading(true) }
                .doAfterTerminate { presentation?.showSaveButtonLoading(false) }
                .subscribe({
                    instructorDraft = it
                    Logger.d(TAG, "instructor edited: ${instructorDraft.id}")
                    // The upload starts only after the save succeeds, so it can use the draft id
                    // from the response; the confirmation is shown without waiting for it.
                    chosenPicture?.let { bitmap -> uploadPicture(bitmap) }
                    presentation?.showSavedConfirmation()
                }, {
                    Logger.e(TAG, "Error saving profile", it)
                    if (it is HttpException) {
                        onSaveError(it.code())
                    } else {
                        presentation?.showSavingRetryMessage(true)
                    }
                }).addTo(disposables)
    }

    /**
     * 404 and 409 are treated as the draft having changed on the server; any other code shows the
     * retry message.
     */
    private fun onSaveError(httpCode: Int) {
        if (httpCode == 404 || httpCode == 409) {
            handleConflictError()
        } else {
            presentation?.showSavingRetryMessage(true)
        }
    }

    /**
     * Reloading overwrites instructorDraft and repopulates the inputs, so the user's unsaved edits
     * are dropped.
     */
    private fun handleConflictError() {
        presentation?.showConflictWarning(
                "Your profile has been modified by an admin. Please re-enter your changes")
        // Get the updated instructor
        onViewCreated(originalInstructor)
    }

    /**
     * For a non-draft instructor, createDraft stores the new draft in instructorDraft, and the
     * edit then targets that draft's id.
     */
    private fun saveDraftToApi(instructorRequest: InstructorUpdateRequest): Single<Instructor> {
        return if (instructorDraft.isDraft) {
            editDraft(instructorDraft.id, instructorRequest)
        } else {
            createDraft().flatMap {
                editDraft(it.id, instructorRequest)
            }
        }
    }

    private fun editDraft(draftId: Int, instructorRequest: InstructorUpdateRequest):
            Single<Instructor> {
        return ApiManager
                .classesService
                .editInstructorDraft(draftId, instructorRequest)
    }

    /**
     * The doOnSuccess side effect lets later steps, such as the upload's draft id, see the new
     * draft.
     */
    private fun createDraft(): Single<Instructor> {
        return ApiManager.classesService.createInstructorDraft(originalInstructor.id)
                .doOnSuccess { instructorDraft = it }
    }

    /**
     * The list runs newest first, for example 1980..Y becomes "Y" down to "1980", and the stored
     * start year is preselected when present.
     */
    private fun populateYearsPicker() {
        val yearList = startYearRange
                .map { it.toString() }
                .asReversed()

        instructorDraft.startYear?.run {
            presentation?.populateYearsPicker(yearList, this)
        } ?: presentation?.populateYearsPicker(yearList)
    }

    // Upload API talks with chunks, not with full files.
    private fun uploadPicture(bitmap: Bitmap) {
        // JPEG at quality 80; the resulting byte count becomes both the total and the chunk size.
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()

        // One identifier serves as identifier, file name and relative path in both the upload
        // record and the query map.
        val resumableIdentifier = getImageFilename() + ".jpg"
        val resumableFileType = "image/jpeg"

        // We only need one chunk, so resumableCurrentChunkSize and resumableChunkNumber are
        // the same as resumableTotalSize and resumableTotalChunks respectively.
        val resumableUpload = ResumableUpload(byteArray.size.toLong(),
                resumableFileType,
                resumableIdentifier,
                resumableIdentifier,
                1,
                ResumableUpload.Type.INSTRUCTOR_DRAFT.toString(),
                instructorDraft.id.toLong(),
                "picture")

        /* Setting up FormUpload requirements */

        // Query parameters describing the single chunk sent with the form upload.
        val queryMap = hashMapOf(
                "resumableType" to resumableFileType,
                "resumableChunkNumber" to "1",
                "resumableCurrentChunkSize" to resumableUpload.resumableTotalSize.toString(),
                "resumableTotalSize" to resumableUpload.resumableTotalSize.toString(),
                "resumableIdentifier" to resumableIdentifier,
                "resumableFilename" to resumableIdentifier,
                "resumableRelativePath" to resumableIdentifier,
                "resumableTotalChunks" to "1")

        // The part is sent as application/octet-stream, while the query map declares image/jpeg.
        val requestBody: RequestBody =
                byteArray.toRequestBody("application/octet-stream".toMediaTypeOrNull())

        val formMultipart =
                MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", resumableIdentifier, requestBody)
                        .addAll(queryMap).build()


        // The steps run in order: create the upload record (creating a draft first if needed),
        // send the single chunk, then trigger processing by identifier. `toSingle { it }` only
        // passes the Upload along. A failure at any step is only logged and keeps chosenPicture.
        startUpload(resumableUpload)
                .flatMap {
                    uploadBinaryChunks(formMultipart, queryMap)
                            .toSingle { it }
                }
                .flatMapCompletable {
                    ApiManager.service.triggerUploadProcess(
                            UploadTrigger(resumableUpload.resumableIdentifier)
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    presentation?.showInstructorDraftPicture(bitmap)
                    Logger.d(TAG, "Picture upload successful")
                    chosenPicture = null
                }, {
                    Logger.e(TAG, "Picture upload error", it)
                }).addTo(disposables)
    }

    /**
     * Same draft check as saveDraftToApi, so the upload record is created only once a draft
     * exists.
     */
    private fun startUpload(resumableUpload: ResumableUpload): Single<Upload> {
        return if (instructorDraft.isDraft) {
            createResumableUpload(resumableUpload)
        } else {
            createDraft().flatMap {
                createResumableUpload(resumableUpload)
            }
        }
    }

    private fun uploadBinaryChunks(request: RequestBody,
                                   queries: Map<String, String>): Completable =
            ApiManager.service.uploadChunks(request, queries)

    private fun createResumableUpload(resumableUpload: ResumableUpload): Single<Upload> =
            ApiManager.service.createResumableUpload(resumableUpload)

    /**
     * Lowercases, then strips everything except letters, digits and spaces, then appends epoch
     * milliseconds; for example, number "AB-12" at millis 1000 gives "ab121000".
     */
    private fun getImageFilename(): String {
        val cleanName = (instructorDraft.instructorNumber ?: instructorDraft.id.toString())
                .lowercase(Locale.US)
                .replace(Regex("[^A-Za-z0-9 ]"), "")
        return "$cleanName${DateTime.now().millis}"
    }

    companion object {
        const val TAG = "InstructorEditProfilePresenter"
    }
}
