/*
 * Lets a user edit an instructor's gender, start year, "what to expect" text, question sections
 * and picture, acting as the view for an InstructorEditProfilePresenter. onCreateView creates the
 * presenter and attaches this view to it. onViewCreated wires up the widgets, then passes the
 * Instructor from the arguments to the presenter, which fills the screen through the show and
 * populate callbacks. Save, cancel, disclaimer and picture actions go back to the presenter, and
 * getFormData gathers the current widget values. Camera and gallery results return through
 * onActivityResult, matched by the two request codes.
 */
package com.melrara.android.instructor.editprofile

import android.app.Activity.RESULT_OK
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.databinding.FragmentInstructorEditProfileBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.loadBitmapAsCircle
import com.melrara.android.extensions.loadUrlAsCircle
import com.melrara.android.extensions.visible
import com.melrara.android.model.Gender
import com.melrara.android.model.instructor.Instructor
import com.melrara.android.model.instructor.InstructorProfileSection
import com.melrara.android.pdf.PdfViewerFragment
import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.utils.FragmentChange
import com.melrara.android.view.TopNavigationBarClickListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.melrara.android.model.toGender

class InstructorEditProfileFragment : BaseFragment(), InstructorEditProfilePresentation {

    private var _binding: FragmentInstructorEditProfileBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView or after
     * onDestroyView has cleared _binding.
     */
    private val binding: FragmentInstructorEditProfileBinding get() = _binding!!

    private lateinit var presenter: InstructorEditProfilePresenter

    private val viewEventDisposables = CompositeDisposable()
    /**
     * Created once per fragment; its sections list is what getFormData hands back to the presenter
     * on save or disclaimer submit.
     */
    private val questionsAdapter = InstructorQuestionsAdapter()
    private lateinit var adapterGender: ArrayAdapter<Gender>
    private lateinit var adapterStartDate: ArrayAdapter<String>

    private lateinit var instructor: Instructor

    /**
     * Lazy, and ProgressDialog.show both creates and shows the dialog, so the first
     * showMainLoadingIcon(true) builds it already visible; if the first call is
     * showMainLoadingIcon(false), the dialog is created, shown and then dismissed at once.
     */
    private val progressDialog by lazy {
        ProgressDialog.show(context, "", "Loading")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInstructorEditProfileBinding.inflate(inflater, container, false)
        // The presenter must exist before onViewCreated, which calls into it; lateinit would throw
        // otherwise.
        presenter = InstructorEditProfilePresenter().also { it.onCreateView(this) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationTitle(getString(R.string.public_instructor_profile))
        setUpGenderSpinner()
        setUpQuestionsList()
        setUpSaveButtonBehaviour()
        setUpTakePictureButton()
        setUpGuidelinesBanner()

        // Widgets are set up before this, so the spinners, adapters and list are ready when the
        // presenter starts calling back; the arguments must have been set by init, since a missing
        // entry makes the non-null cast fail.
        instructor = arguments?.getSerializable(instructorKey) as Instructor
        presenter.onViewCreated(instructor)
    }

    override fun onDestroyView() {
        // Presenter and adapter are torn down before _binding is nulled; any view callback after
        // this point would hit the binding getter and throw.
        presenter.onDestroyView()
        questionsAdapter.onDestroy()
        viewEventDisposables.dispose()
        _binding = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only RESULT_OK is acted on; a cancelled camera or gallery does nothing, and the save
        // button appears for any OK result, whatever the request code.
        activity?.let { context ->
            if (resultCode == RESULT_OK) {
                showSaveButton()

                when (requestCode) {
                    INSTRUCTOR_PICK_IMAGE_REQUEST -> {
                        // The gallery's content Uri is passed as is, possibly null; the presenter
                        // reads it through the resolver.
                        presenter.onPicturePicked(context.contentResolver, intent?.data)
                    }

                    INSTRUCTOR_TAKE_IMAGE_REQUEST -> {
                        // ACTION_IMAGE_CAPTURE without an output Uri returns a small thumbnail
                        // Bitmap in the "data" extra, which is what is read here.
                        val imageBitmap = intent?.extras?.get("data") as Bitmap
                        presenter.onPictureTaken(imageBitmap)
                    }
                }
            }
        }
    }

    /**
     * Submit sends a fresh snapshot of the form; both the Cancel button and cancelling the dialog
     * by back press or outside touch report a rejection.
     */
    override fun showDisclaimer() {
        context?.let { context ->
            AlertDialog.Builder(context)
                .setMessage(R.string.instructor_profile_release)
                .setTitle(R.string.publicity_release)
                .setPositiveButton("Submit") { _, _ ->
                    presenter.onDisclaimerAccepted(getFormData())
                }
                .setNeutralButton("Cancel") { _, _ ->
                    presenter.onDisclaimerRejected()
                }.setOnCancelListener {
                    presenter.onDisclaimerRejected()
                }
                .create()
                .show()
        }
    }

    override fun showQuestions(sections: List<InstructorProfileSection>) {
        binding.instructorEditProfileQuestionGroup.visible()
        // toMutableList makes a new list, so the adapter works on its own copy rather than the
        // presenter's list.
        questionsAdapter.sections = sections.toMutableList()
    }

    override fun showSaveButtonLoading(show: Boolean) {
        if (show) {
            binding.instructorEditProfileSaveButton.disable(true)
        } else {
            binding.instructorEditProfileSaveButton.enable()
        }
    }

    /**
     * A new adapter is built on each call, replacing any earlier year list in the start-date
     * dropdown.
     */
    override fun populateYearsPicker(years: List<String>, selected: String) {
        adapterStartDate = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item, years
        )
        adapterStartDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.instructorEditProfileStartDateSpinner.setAdapter(adapterStartDate)
    }

    override fun showMainLoadingIcon(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun showSelectedGender(gender: Gender) {
        // Passing false to setText sets the text without filtering the dropdown; this same
        // toString text is what getFormData reads back as the gender.
        binding.instructorEditProfileGenderSpinner.setText(gender.toString(), false)
    }

    override fun showSelectedStartDate(date: String) {
        binding.instructorEditProfileStartDateSpinner.setText(date, false)
    }

    override fun showWhatToExpect(expectations: String) {
        // EDITABLE keeps the text open to user edits, and getFormData later reads it from the same
        // field.
        binding.instructorEditProfileWhatToExpectOpenText.setText(
            expectations,
            TextView.BufferType.EDITABLE
        )
    }

    override fun showSavedConfirmation() {
        showLongToast("Draft saved")
    }

    /**
     * Requires the parent fragment to implement TopNavigationBarClickListener, or the cast throws;
     * closing is delegated to the parent's back handling.
     */
    override fun dismiss() {
        (parentFragment as TopNavigationBarClickListener).onBackButtonClicked()
    }

    override fun triggerPictureDialog() {
        context?.let { context ->
            AlertDialog.Builder(context)
                .setItems(arrayOf("Take a photo", "Choose photo from gallery")) { dialog, which ->
                    when (which) {
                        0 -> dispatchTakePictureIntent()
                        1 -> dispatchChoosePictureIntent()
                    }
                }.show()
        }

    }

    override fun showInstructorDraftPicture(bitmap: Bitmap) {
        // The placeholder icon is made invisible rather than gone, so it keeps its place in the
        // layout while the draft picture shows.
        binding.instructorEditProfileIconProfile.invisible()
        binding.instructorEditProfileDraftPicture.loadBitmapAsCircle(bitmap)
        binding.instructorEditProfileDraftPicture.visible()
    }

    override fun showInstructorDraftPicture(url: String) {
        binding.instructorEditProfileIconProfile.invisible()
        binding.instructorEditProfileDraftPicture.loadUrlAsCircle(url)
        binding.instructorEditProfileDraftPicture.visible()
    }

    override fun showSavingRetryMessage(show: Boolean) {
        // The OK button only closes the dialog; nothing is retried from here.
        context?.let { context ->
            AlertDialog.Builder(context)
                .setTitle("There was an error trying to save the changes")
                .setMessage("Please try again ")
                .setPositiveButton(R.string.positive_button) { dialog, which ->
                }
                .show()
        }
    }

    override fun showConflictWarning(message: String) {
        context?.let { context ->
            AlertDialog.Builder(context)
                .setTitle("There's been a conflict")
                .setMessage(message)
                .setPositiveButton(R.string.positive_button) { dialog, which ->

                }
                .show()
        }
    }

    override fun showPendingReviewMessage() {
       // An indefinite snackbar stays until it is dismissed or replaced.
       showIndefiniteSnackbar(getString(R.string.profile_not_yet_approved))
    }

    private fun setUpTakePictureButton() {
        binding.instructorEditProfileTakePicText.setOnClickListener {
            presenter.onTakePictureClicked()
        }
    }

    private fun setUpSaveButtonBehaviour() {
        // Each tap reads the form again through getFormData, so the presenter gets the values at
        // click time.
        binding.instructorEditProfileSaveButton.setStyle(DetailsCTAModel(
            getString(R.string.save_changes),
            textColor = R.color.white,
            backgroundColor = R.color.brand_light_blue,
            clickListener = {
                presenter.onSaveClicked(getFormData())
            })
        )

        binding.instructorEditProfileCancelButton.setStyle(
            DetailsCTAModel(
                getString(R.string.cancel),
                textColor = R.color.brand_light_blue,
                backgroundColor = R.color.white,
                clickListener = {
                    presenter.onCancelClicked()
                })
        )
    }

    private fun getFormData(): EditInstructorData {
        // Values are passed as raw CharSequences; parsing, such as turning the gender text back
        // into a Gender, is left to the receiving side.
        val gender = binding.instructorEditProfileGenderSpinner.text
        val startDate = binding.instructorEditProfileStartDateSpinner.text
        val whatToExpect = binding.instructorEditProfileWhatToExpectOpenText.text
        val sections = questionsAdapter.sections
        return EditInstructorData(gender, startDate, whatToExpect, sections)
    }

    private fun setUpQuestionsList() {
        binding.instructorEditProfileQuestionList.layoutManager = LinearLayoutManager(context)
        binding.instructorEditProfileQuestionList.adapter = questionsAdapter
    }

    private fun setUpGenderSpinner() {
        // Dropdown order is fixed: male, female, non-binary, prefer not to say; items show by
        // their toString, matching showSelectedGender.
        adapterGender = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            listOf(
                Gender.MALE,
                Gender.FEMALE,
                Gender.NON_BINARY,
                Gender.PREFER_NOT_TO_SAY
            )
        )
        adapterGender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.instructorEditProfileGenderSpinner.setAdapter(adapterGender)
    }

    private fun dispatchTakePictureIntent() {
        // The request code is how onActivityResult routes the result to onPictureTaken.
        startActivityForResult(
            Intent().setAction(MediaStore.ACTION_IMAGE_CAPTURE),
            INSTRUCTOR_TAKE_IMAGE_REQUEST
        )
    }

    private fun dispatchChoosePictureIntent() {
        startActivityForResult(
            Intent().setType("image/*").setAction(Intent.ACTION_GET_CONTENT),
            INSTRUCTOR_PICK_IMAGE_REQUEST
        )
    }

    private fun setUpGuidelinesBanner() {
        // Hides the banner only for this view; it shows again when the view is recreated.
        binding.closeViewGuidelinesBanner.setOnClickListener {
            binding.guidelinesBannerViews.gone()
        }

        binding.instructorEditReviewGuidelinesViewDetails.setOnClickListener {
            // Requires the host activity to be DashboardActivity, or the cast throws.
            FragmentChange.showAsBottomSheet(
                PdfViewerFragment.loadUrl(getString(R.string.profile_guidelines_pdf_url)),
                "Guidelines",
                activity as DashboardActivity,
                true
            )
        }
    }

    /**
     * Called after a picture result, so a new picture can be saved.
     */
    private fun showSaveButton() {
        binding.instructorEditProfileSaveButton.visible()
    }

    companion object {
        /**
         * Shared key: init writes the Instructor under it and onViewCreated reads it back.
         */
        const val instructorKey = "instructor_key"
        const val TAG = "InstructorEditProfileFragment"
        /**
         * The two codes differ so onActivityResult can tell gallery results from camera results.
         */
        const val INSTRUCTOR_PICK_IMAGE_REQUEST = 3344
        const val INSTRUCTOR_TAKE_IMAGE_REQUEST = 5566
        /**
         * Use this to create the fragment; building it without these arguments makes onViewCreated
         * fail on the cast.
         */
        fun init(instructor: Instructor): InstructorEditProfileFragment {
            val instructorEditProfileFragment = InstructorEditProfileFragment()
            val args = Bundle()
            args.putSerializable(instructorKey, instructor)
            instructorEditProfileFragment.arguments = args
            return instructorEditProfileFragment
        }
    }

    override fun enablePreviewButton(instructorDraft: Instructor?) {
    }
}

// TODO: Not in use
private fun Instructor.isGender(text: CharSequence): Boolean {
    return text.toGender() == this.gender
}
