/*
 * Shows a check-in bottom sheet that renders either a QR code with the member's name, ID and date,
 * or a disabled-check-in message, depending on what CheckInViewModel emits. The view model is
 * built from the fragment arguments and the host activity's current user, and its uiState LiveData
 * drives which view group is visible. Its uiAction LiveData triggers navigation through the host
 * activity or opens a consent dialog whose answer is passed back to the view model. While the
 * sheet is open its window is marked secure and the activity brightness is forced to full;
 * onDestroy reverses both.
 */
package com.melrara.android.app.ui.home.checkin

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.melrara.android.R
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.app.ui.consent.DisclaimerConsentBottomSheetDialog
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.databinding.BottomSheetDialogCheckInBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.loadUrlAsCircle
import com.melrara.android.extensions.printDateText
import com.melrara.android.extensions.printTwelveHourFormat
import com.melrara.android.extensions.visible
import com.melrara.android.provider.UserProvider
import org.joda.time.DateTime

class CheckInBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; the show listener reads it only when the dialog appears, after
     * inflation has finished.
     */
    private lateinit var binding: BottomSheetDialogCheckInBinding

    /**
     * Set to true only once the consent modal is opened, and reset to false when leaving for the
     * profile-picture screen; onDismiss reads it to decide whether the home screen is shown again.
     */
    private var shouldRefreshHome = false

    /**
     * Created lazily on first use; the cast throws ClassCastException unless the host activity
     * implements UserProvider.
     */
    private val checkInInfoViewModel by viewModels<CheckInViewModel> {
        CheckInViewModel.Factory(arguments, (requireActivity() as UserProvider).currentUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NavigationAnalytics.onCheckInBottomSheetDialogCreated()
        // The listener is registered before binding is assigned, which works because it runs only
        // when the dialog is shown.
        dialog?.setOnShowListener { (it as BottomSheetDialog).showFullyExpanded(binding.root) }
        binding = BottomSheetDialogCheckInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FLAG_SECURE keeps the QR code out of screenshots and off non-secure displays.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )
        // Changing the attributes object alone has no effect; it must be assigned back to the
        // window. A value of 1f is full brightness.
        val layoutParams = requireActivity().window.attributes
        layoutParams.screenBrightness = 1f
        requireActivity().window.attributes = layoutParams

        binding.disabledCheckinCta.setOnClickListener {
            checkInInfoViewModel.disabledCheckinCtaClicked()
        }

        // Refresh touches only the date and QR image, while the other states switch groups and
        // texts, so a Refresh never changes which group is visible.
        checkInInfoViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is CheckInViewModel.UIState.Refresh -> {
                    refreshUi(uiState)
                }
                is CheckInViewModel.UIState.DisabledCheckin -> {
                    // Both disabled-state methods run before the groups are swapped, so the
                    // content is already filled when it appears.
                    setupDisabledColoredTitle()
                    setupDisabledCopies(uiState)
                    binding.enabledCheckinGroup.gone()
                    binding.disabledCheckinGroup.visible()
                }
                is CheckInViewModel.UIState.EnabledCheckin -> {
                    with(uiState) {
                        binding.textUserName.text = userName
                        binding.textMemberId.text = customerNumber
                        binding.textQrRefresh.text = refreshLabel
                        binding.enabledCheckinProfileImage.loadUrlAsCircle(profileImageUrl)
                    }
                    binding.enabledCheckinGroup.visible()
                    binding.disabledCheckinGroup.gone()
                    (dialog as BottomSheetDialog).showFullyExpanded(binding.root)
                }
                is CheckInViewModel.UIState.ErrorState -> {
                    with(uiState) {
                        binding.textUserName.text = userName
                        binding.textMemberId.text = customerNumber
                    }
                    // The enabled group and the QR image are left as they are, so anything drawn
                    // earlier stays on screen.
                    binding.disabledCheckinGroup.gone()
                    updateDateLabel(uiState.date)
                }
            }
        }

        checkInInfoViewModel.uiAction.observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                CheckInViewModel.UIAction.NavigateToChangeMyProfilePicture -> {
                    (activity as? DashboardPresentation)?.showUploadProfilePicture()
                    shouldRefreshHome = false
                    dismiss()
                }

                // shouldRefreshHome is not changed here, so an earlier consent flow can still
                // trigger showGo on dismiss.
                CheckInViewModel.UIAction.NavigateToUpdateMembershipWebsite -> {
                    (activity as? DashboardPresentation)?.showUpdateMembershipWebsite()
                    dismiss()
                }
                CheckInViewModel.UIAction.OpenConsentModalForResult -> {
                    shouldRefreshHome = true
                    // The callback forwards the consent result, so the view model decides the next
                    // state after the modal closes.
                    DisclaimerConsentBottomSheetDialog.newInstance("checkin") {
                        checkInInfoViewModel.onConsentStatusSet(it)
                    }.show(parentFragmentManager, null)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super so the activity switches screens while this dialog is still attached.
        if (shouldRefreshHome) (activity as? DashboardPresentation)?.showGo()
        super.onDismiss(dialog)
    }

    private fun setupDisabledCopies(uiState: CheckInViewModel.UIState.DisabledCheckin) {
        binding.disabledCheckinMainInfoLabel.setText(uiState.primaryText)
        binding.disabledCheckinSecondaryInfoLabel.setText(uiState.secondaryText)
        binding.disabledCheckinCta.setText(uiState.ctaText)
    }

    private fun setupDisabledColoredTitle() {
        val title = getString(R.string.diabled_check_in_dialog_title)
        val subtitle = getString(R.string.diabled_check_in_dialog_title)
        // The span range comes from the title's length, so the string needs at least 8 characters;
        // a shorter one gives a negative start and setSpan throws.
        val spannable = SpannableString(subtitle)
        // Colors the last 8 characters of the title
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.orange, null)),
            title.length - 8, title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.disabledCheckinTitle.text = spannable
    }

    private fun refreshUi(uiState: CheckInViewModel.UIState.Refresh) {
        updateDateLabel(uiState.date)
        loadQRCode(uiState.qrCodeData)
    }

    private fun updateDateLabel(date: Long) {
        // The value is read as epoch milliseconds in the device's default time zone.
        val dateTime = DateTime(date)
        binding.textDate.text = dateTime.printDateText()
        binding.textTime.text = dateTime.printTwelveHourFormat()
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, so the view model can emit fresh state each time the sheet
        // returns to the foreground.
        checkInInfoViewModel.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val layoutParams = requireActivity().window.attributes
        // A value of -1f hands brightness control back to the user's system setting.
        layoutParams.screenBrightness = -1f
        requireActivity().window.attributes = layoutParams
    }

    private fun loadQRCode(qrCodeData: String) {
        val hintMap = hashMapOf<EncodeHintType, Any>()
        // A margin of 1 keeps a quiet zone one module wide around the code instead of the library
        // default.
        hintMap[EncodeHintType.MARGIN] = 1
        val bitMatrix: BitMatrix = QRCodeWriter().encode(
            qrCodeData,
            BarcodeFormat.QR_CODE,
            QR_CODE_SIZE,
            QR_CODE_SIZE,
            hintMap
        )
        val bitMap = Bitmap.createBitmap(QR_CODE_SIZE, QR_CODE_SIZE, Bitmap.Config.RGB_565)
        // Copies the matrix pixel by pixel: 512 × 512 gives 262,144 setPixel calls on the main
        // thread. RGB_565 is used because no alpha is needed.
        for (x in 0 until QR_CODE_SIZE) {
            for (y in 0 until QR_CODE_SIZE) {
                bitMap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        binding.imageQr.setImageBitmap(bitMap)
    }

    companion object {
        const val TAG = "CheckInBottomSheetDialog"

        private const val QR_CODE_SIZE = 512

        /**
         * The state is stored under Keys.CheckInState, where the view model factory reads it back
         * from the arguments.
         */
        fun newInstance(checkInState: CheckInState) =
            CheckInBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(Keys.CheckInState, checkInState)
                }
            }

        object Keys {
            const val CheckInState = "CheckInState"
        }
    }
}

private fun BottomSheetDialog.showFullyExpanded(sheet: ConstraintLayout) {
    // Setting the peek height to the sheet's measured height makes the collapsed state show all of
    // the content. The layout request goes to the sheet's grandparent so the bottom-sheet
    // container measures itself again.
    behavior.peekHeight = sheet.height
    sheet.parent.parent.requestLayout()
}
