/*
 * Inflates the no-connection layout through view binding, fills its title, subtitle and button
 * from string resources, and wires the button to the host activity. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.melrara.android.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentNoConnectionBinding

/**
 * Shown when there is no connection. Its button asks the hosting NoConnectionManager to try again.
 */
class NoConnectionFragment : BaseFragment() {

    private var _binding: FragmentNoConnectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNoConnectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.connectionErrorTitle.setText(R.string.error_connection)
        binding.connectionErrorSubtitle.setText(R.string.connection_error_general_message_retry)
        binding.noConnectionCta.setText(R.string.connection_error_cta)
        // An unchecked cast: a host activity that does not implement NoConnectionManager makes
        // this tap throw ClassCastException.
        binding.noConnectionCta.setOnClickListener {
            (activity as NoConnectionManager).retryConnection()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
