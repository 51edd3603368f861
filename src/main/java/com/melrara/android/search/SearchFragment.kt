/*
 * The fragment is the passive view for SearchPresenter. In onCreateView it builds a new presenter
 * from its arguments, wires the input, clear, cancel, mic and retry controls to presenter calls,
 * and then hands itself to the presenter. The SearchPresentation callbacks only switch view groups
 * and the adapter's list. View work goes through the nullable binding, so callbacks that arrive
 * after onDestroyView leave the views alone, while adapter calls still run. Voice search runs
 * through the presenter, and a recognized phrase comes back through onListeningResults as an
 * ordinary search.
 */
package com.melrara.android.search

import android.location.Location
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.databinding.FragmentSearchBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.result.Result
import com.melrara.android.provider.SearchProvider
import com.melrara.android.search.results.ResultListAdapter

/**
 * The search screen: a term typed or spoken goes to SearchPresenter, which lists the results by
 * type, or the recent searches while there is no term.
 */
class SearchFragment : BaseFragment(), SearchPresentation, RecordAudioPermissionListener {

    companion object {
        private const val KEY_LOCATION = "k_location"
        private const val KEY_QUERY = "k_query"
        private const val KEY_TAB = "k_tab"

        /**
         * The values go into arguments rather than a constructor, so they survive when the system
         * recreates the fragment with its no-arg constructor. Each value may be null.
         */
        fun init(lastLocation: Location?, query: String?, selectedTab: DashboardTab?) = SearchFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_LOCATION, lastLocation)
                putString(KEY_QUERY, query)
                putSerializable(KEY_TAB, selectedTab)
            }
        }
    }

    /**
     * The binding is set only between onCreateView and onDestroyView, so views are not held once
     * the view is gone.
     */
    private var binding: FragmentSearchBinding? = null
    private lateinit var presenter: SearchPresenter
    private lateinit var adapter: ResultListAdapter

    /**
     * Each new view gets a new presenter and a new SpeechRecognizer. The presenter is told to
     * release its resources in onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        // The untyped getParcelable and getSerializable are deprecated on newer API levels; the
        // casts and nullable results cover a missing or wrong value.
        @Suppress("DEPRECATION")
        presenter = SearchPresenter(
            args.getParcelable(KEY_LOCATION),
            args.getString(KEY_QUERY),
            activity as? SearchProvider,
            SpeechRecognizer.createSpeechRecognizer(requireContext()),
            args.getSerializable(KEY_TAB) as? DashboardTab
        )
        // The adapter gets the presenter, so row taps go straight to it.
        adapter = ResultListAdapter(presenter)
        val binding = FragmentSearchBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.searchResultsList.layoutManager = LinearLayoutManager(requireContext())
        binding.searchResultsList.adapter = adapter
        // Only the search and done keys run a query, with the text trimmed ("  yoga " becomes
        // "yoga"). Returning false for other actions leaves them to default handling.
        binding.searchInput.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(context, view)
                presenter.search(view.text.toString().trim())
                true
            } else false
        }
        // Clearing shows the recent searches instead of running a search with an empty term.
        binding.searchClear.setOnClickListener {
            binding.searchInput.setText("")
            presenter.setUpRecents()
        }
        binding.searchCancel.setOnClickListener { presenter.onCancelSearch() }
        binding.searchMic.setOnClickListener { presenter.onMicPressed() }
        binding.searchDoneListening.setOnClickListener { presenter.onDoneListeningPressed() }
        binding.searchCancelListening.setOnClickListener { presenter.onCancelListeningPressed() }
        // Retry runs the text that is in the box now, not the term that failed.
        binding.searchRetryTitle.setOnClickListener { presenter.search(binding.searchInput.text.toString().trim()) }
        // This call comes last, so the presenter's first callbacks find the binding, the adapter
        // and the listeners already set.
        presenter.onCreateView(this)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
        // The presenter is told before the binding is nulled, so anything it calls back during
        // teardown still sees the views.
        binding = null
    }

    override fun onRecordAudioGranted() {
        presenter.onRecordAudioGranted()
    }

    override fun inputSearch(s: String) {
        binding?.searchInput?.setText(s)
        presenter.search(s)
    }

    /**
     * The no-results message repeats the text the user typed.
     */
    override fun showEmptySearch() {
        binding?.apply {
            adapter.setResultList(arrayListOf())
            searchNoResultText.text = searchInput.text
            searchNoResultsGroup.visible()
        }
    }

    override fun showNoRecentsMessage() {
        adapter.setResultList(arrayListOf())
        binding?.searchNoRecentGroup?.visible()
    }

    override fun setUpSearchInput(recentSearch: String) {
        binding?.searchInput?.setText(recentSearch)
    }

    override fun hidePlaceHolder() {
        binding?.apply {
            searchNoRecentGroup.gone()
            searchNoResultsGroup.gone()
        }
    }

    override fun setupPlaceHolder(placeHolderResId: Int, placeHolderBodyResId: Int) {
        binding?.apply {
            searchInput.hint = getString(placeHolderResId)
            noRecentText.text = getString(placeHolderBodyResId)
        }
    }

    /** true shows the retry message in place of the results, false hides it. */
    override fun showErrorSearching(shouldShow: Boolean, query: String) {
        // On error the progress bar is hidden too. Hiding the error leaves the progress bar as it
        // is.
        binding?.apply {
            if (shouldShow) {
                searchProgressBar.gone()
                searchResultsList.gone()
                searchRetryGroup.visible()
            } else {
                searchRetryGroup.gone()
                searchResultsList.visible()
            }
        }
    }

    override fun clearRecentSearches() {
        adapter.clearRecentSearches()
    }

    override fun onListeningStarted() {
        binding?.apply {
            hideKeyboard(context, searchInput)
            searchResultsList.gone()
            searchNoRecentGroup.gone()
            searchListeningGroup.visible()
            searchListeningAnimation.play()
        }
    }

    /**
     * The listening UI is closed before the recognized text is put in the box and searched.
     */
    override fun onListeningResults(result: String) {
        binding?.apply {
            searchListeningAnimation.stop()
            searchListeningGroup.gone()
        }
        inputSearch(result)
    }

    override fun initSearchListeningAnimation(speechRecognizer: SpeechRecognizer, recognizerAdapter: RecognitionListenerAdapter) {
        binding?.searchListeningAnimation?.apply {
            setSpeechRecognizer(speechRecognizer)
            setRecognitionListener(recognizerAdapter)
        }
    }

    /**
     * The listening state is also cleared here, since results can arrive while it is still on
     * screen.
     */
    override fun showResultList(list: List<Result>) {
        binding?.apply {
            searchListeningAnimation.stop()
            searchListeningGroup.gone()
            searchNoResultsGroup.gone()
            searchResultsList.visible()
        }
        adapter.setResultList(list)
    }

    override fun showLoadingIcon(shouldShow: Boolean) {
        binding?.searchProgressBar?.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun dismiss() {
        hideKeyboard(context, binding?.searchInput)
        // parentFragmentManager throws when the fragment is not attached, so the pop happens only
        // while it is added.
        if (isAdded) parentFragmentManager.popBackStack()
    }
}
