/*
 * Shows a remote PDF in a fragment driven by PdfViewerPresenter. The arguments carry either a URL
 * or an asset name. For a URL, the fragment builds a RemotePDFViewPager that downloads the file
 * and reports to the presenter. The presenter then calls showPdf with the local path so a
 * PDFPagerAdapter can be attached. The loading bar is hidden when the download completes or fails.
 */
package com.melrara.android.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.PdfViewBinding

import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter

/**
 * Create instances through loadUrl or loadAsset so the arguments bundle is set; the public
 * no-argument constructor is kept for the system to re-create the fragment.
 */
class PdfViewerFragment : BaseFragment(), PdfViewerPresentation {

    private lateinit var viewPager: RemotePDFViewPager
    private lateinit var adapter: PDFPagerAdapter
    private var _binding: PdfViewBinding? = null
    /**
     * Throws if read before onCreateView has inflated the view.
     */
    private val binding get() = _binding!!

    private val presenter = PdfViewerPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PdfViewBinding.inflate(inflater, container, false)
        // Attaching here, before onViewCreated, lets the presenter's presentation calls reach this
        // fragment.
        presenter.onCreateView(this)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both keys are checked, but each factory sets just one, so only one path runs.
        arguments?.getString(PDF_URL_KEY)?.let { url ->
            presenter.onUrlFound(url)
        }
        arguments?.getString(ASSET_KEY)?.let { assetName ->
            presenter.onAssetFound(assetName)
        }
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        // The adapter only exists once a downloaded PDF has been shown
        if (::adapter.isInitialized) {
            adapter.close()
        }
        super.onDestroyView()
    }

    override fun loadFromUrl(url: String) {
        // The presenter is the pager's download listener; the pager joins the layout only in
        // showPdf, after onSuccess.
        viewPager = RemotePDFViewPager(context, url, presenter)
    }

    override fun showPdf(url: String, destinationPath: String) {
        // Needs viewPager from loadFromUrl; destinationPath is the downloaded file that the
        // presenter forwarded.
        adapter = PDFPagerAdapter(requireContext(), destinationPath)
        viewPager.adapter = adapter
        binding.pdfViewerViewGroup.addView(viewPager)
    }

    override fun showPdf(assetName: String) {
        // Not implemented
    }

    override fun showLoading(show: Boolean) {
        // Looks the bar up in the current view and does nothing once the view is gone.
        view?.findViewById<ProgressBar>(R.id.pdfViewerLoading)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        private const val PDF_URL_KEY = "pdf_url_key"
        private const val ASSET_KEY = "asset_key"
        private const val TAG = "PdfViewerFragment"

        fun loadUrl(url: String) = PdfViewerFragment().apply {
            val bundle = Bundle()
            bundle.putString(PDF_URL_KEY, url)
            arguments = bundle
        }

        fun loadAsset(assetName: String) = PdfViewerFragment().apply {
            val bundle = Bundle()
            bundle.putString(ASSET_KEY, assetName)
            arguments = bundle
        }
    }
}
