/*
 * Shows a yes/no membership question during sign-in and hands the answer to the hosting
 * AuthActivity. The texts come from cached authentication screen data. The buttons call the
 * activity's navigation methods, and No picks its route from the user read when the listeners are
 * attached. The host must be an AuthActivity that also implements TopNavigationBarController, and
 * the top bar is shown with its help icon hidden because the default argument is false.
 */
package com.melrara.android.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melrara.android.databinding.FragmentAskIfMemberBinding
import com.melrara.android.service.AuthenticationScreenDataProvider

class AskIfMemberFragment : Fragment() {

    private var _binding: FragmentAskIfMemberBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAskIfMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateData()
        setupListeners()
        (requireActivity() as TopNavigationBarController).showTopNavigationBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    private fun populateData() {
        // When the screen data or its askIfMember section is null, nothing is set and the layout's
        // own texts stay.
        AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.askIfMember?.let { askIfMember ->
            binding.apply {
                checkMemberFragmentTitleTextView.text = askIfMember.title
                checkMemberFragmentSubtitleTextView.text = askIfMember.body
                checkMemberFragmentYesButton.text = askIfMember.yesButton
                checkMemberFragmentNoButton.text = askIfMember.noButton
            }
        }
    }

    private fun setupListeners() {
        binding.apply {
            // Yes always leads to membership validation flagged as a new registration.
            checkMemberFragmentYesButton.setOnClickListener {
                (activity as AuthActivity).navigateUpToValidateMembershipScreen(true)
            }

            // The user is read once when the listeners are set up
            val user = (activity as AuthActivity).getUser()

            checkMemberFragmentNoButton.setOnClickListener {
                // Example: a user with isSetUp true goes to the dashboard, one with isSetUp false
                // goes to profile setup, and no user at all goes to the register screen.
                when {
                    user?.isSetUp == true -> {
                        (activity as AuthActivity).navigateUpToGoScreen()
                    }
                    user != null && !user.isSetUp -> {
                        (activity as AuthActivity).navigateUpToProfileSetUp(user)
                    }
                    else -> {
                        (activity as AuthActivity).onNavigateUpToRegisterScreen()
                    }
                }
            }
        }


    }
}
