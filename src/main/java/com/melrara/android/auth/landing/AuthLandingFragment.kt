/*
 * Binds the landing layout and replaces its default texts with whatever registration screen data
 * AuthenticationScreenDataProvider holds. It then routes each of the four taps to the matching
 * AuthProvider call on the host activity.
 */
package com.melrara.android.auth.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrara.android.auth.AuthProvider
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentAuthLandingBinding
import com.melrara.android.model.registration.ScreenType
import com.melrara.android.service.AuthenticationScreenDataProvider

/**
 * First screen of the sign-in flow: sign in, sign in with the member number, create an account or
 * use a guest pass. Texts come from the registration data when it has them.
 */
class AuthLandingFragment : BaseFragment() {

    private var _binding: FragmentAuthLandingBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAuthLandingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? TopNavigationBarController)?.hideTopNavigationBar()
        // This is null when the screen data is not loaded or has no initial sign-in section, and
        // every use below goes through let.
        val signIn = AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.initialSignIn
        // Each text is set only when present, so a missing value leaves the text from the layout
        // in place.
        AuthenticationScreenDataProvider.getScreenByType(ScreenType.BENEFIT)?.title?.let { binding.authLandingMainText.text = it }
        signIn?.signInButton?.let { binding.authLandingSignInBtn.text = it }
        signIn?.createAccountButton?.let { binding.authLandingSignUpBtn.text = it }
        signIn?.clubInfoLink?.let { binding.authLandingAlreadyMemberText.text = it }
        AuthenticationScreenDataProvider.getScreenByType(ScreenType.SIGNIN_GUEST_PASS)?.title?.let {
            binding.authLandingGuestPassBtn.text = it
        }

        // Unlike the cast above, this one is unchecked: a host that does not implement
        // AuthProvider makes the screen throw here.
        val authProvider = activity as AuthProvider
        binding.authLandingSignInBtn.setOnClickListener { authProvider.onStartLogin() }
        binding.authLandingAlreadyMemberText.setOnClickListener { authProvider.onStartCheckInLogin() }
        binding.authLandingSignUpBtn.setOnClickListener { authProvider.onStartRegistration() }
        binding.authLandingGuestPassBtn.setOnClickListener { authProvider.onStartGuestPassLogin() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
