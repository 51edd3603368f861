/*
 * Shows a guest pass code and, when there is one, the email it was sent to, while the presenter
 * makes the decisions. The companion `init` packs the code and email into the arguments.
 * `onCreateView` inflates the binding and builds the presenter over the host activity. It then
 * hands the arguments to the presenter. `onViewCreated` wires the done button and asks the
 * presenter to push values back through the presentation setters. `onDestroyView` tears down the
 * presenter and then releases the binding.
 */
package com.melrara.android.guestpass.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentGuestPassConfirmationBinding
import com.melrara.android.provider.GuestPassProvider

class GuestPassConfirmationFragment : BaseFragment(), GuestPassConfirmationPresentation {

    private lateinit var presenter: GuestPassConfirmationPresenter

    private var _binding: FragmentGuestPassConfirmationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGuestPassConfirmationBinding.inflate(inflater, container, false)

        // The host activity must implement GuestPassProvider, or this cast throws
        // ClassCastException.
        presenter = GuestPassConfirmationPresenter(
            this,
            this.activity as GuestPassProvider
        )

        // The presenter stores the pass code and email here, and it must do so before
        // onViewCreated reads them.
        presenter.onCreateView(this, arguments)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.guestPassConfirmationDoneButton.setOnClickListener {
            presenter.onConfirmationClick()
        }
        // Runs once the binding exists, because the presenter's callbacks write straight into
        // bound views.
        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        // Cleared after the presenter's teardown, so the fragment holds no views past its view
        // lifecycle.
        _binding = null
        super.onDestroyView()
    }

    override fun setEmailAddress(email: String) {
        binding.guestPassConfirmationSentToEmail.text = email
        showEmail(true)
    }

    override fun setPassCode(passCode: String) {
        binding.guestPassConfirmationCode.text = passCode
    }

    override fun hideEmailAddress() {
        showEmail(false)
    }


    private fun showEmail(show: Boolean) {
        binding.let {
            // INVISIBLE keeps the rows' space in the layout, so hiding them does not shift the
            // other views.
            it.guestPassConfirmationSentToText.visibility = if (show) View.VISIBLE else View.INVISIBLE
            it.guestPassConfirmationSentToEmail.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        // Used to identify logs coming from this class
        const val TAG = "GuestPassConfirmationFragment"

        const val guestPassCodeKey = "pass_code_key"
        const val emailKey = "email_key"

        fun init(
            guestPassCode: String,
            email: String?
        ): GuestPassConfirmationFragment {
            return GuestPassConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putString(guestPassCodeKey, guestPassCode)
                    // A null email is stored as null, which later makes the presenter hide the
                    // email rows.
                    putString(emailKey, email)
                }
            }
        }
    }
}
