/*
 * Shows a confirmation screen whose title, description and button label come from the shared
 * authentication screen data, and hides the host's top navigation bar. The button sends the host
 * activity's current user to the go screen if set up, otherwise to profile making. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.melrara.android.auth.setup.accountupdated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melrara.android.auth.AuthActivity
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.databinding.FragmentAccountUpdatedBinding
import com.melrara.android.service.AuthenticationScreenDataProvider

class AccountUpdatedFragment : Fragment() {
    private var _binding: FragmentAccountUpdatedBinding? = null
    /**
     * Throws outside that window, so use it only while the view exists.
     */
    private val binding get() = _binding!!
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountUpdatedBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Hide the top navigation bar
        (requireActivity() as TopNavigationBarController).hideTopNavigationBar()
        
        populateScreen()
        setupListeners()
    }
    
    private fun populateScreen() {
        val screenData = AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.accountUpdated
        // If the data or any level above it is null, the views keep their layout defaults.
        screenData?.let { data ->
            binding.tvTitle.text = data.title
            binding.tvDescription.text = data.body
            binding.btnNext.text = data.goButton
        }
    }
    
    private fun setupListeners() {
        // The cast runs at setup, so a host that is not an AuthActivity fails here rather than on
        // click.
        val authActivity = activity as AuthActivity
        
        binding.btnNext.setOnClickListener {
            // The user is read at click time, so it reflects the activity's latest value; a null
            // user throws.
            if (authActivity.user!!.isSetUp) {
                // User has completed setup, go to the go screen
                authActivity.navigateUpToGoScreen()
            } else {
                // User needs to make profile
                authActivity.onMakeProfile(authActivity.user!!)
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold destroyed views.
        _binding = null
    }
}
