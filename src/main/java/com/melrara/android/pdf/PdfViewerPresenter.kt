/*
 * Relays PdfViewerFragment's arguments back to it and receives the library's download callbacks,
 * turning them into showPdf and loading calls. Every call goes through the nullable presentation,
 * so it is dropped when none is attached.
 */
package com.melrara.android.pdf

import com.melrara.android.controller.BasePresenter
import com.melrara.android.utils.Logger

import es.voghdev.pdfviewpager.library.remote.DownloadFile

import io.reactivex.rxjava3.disposables.Disposable

class PdfViewerPresenter : BasePresenter<PdfViewerPresentation>(), DownloadFile.Listener {

    private var disposable: Disposable? = null
    private val TAG = "PdfViewerPresenter"

    /**
     * Disposes the held subscription only if it is present and still live, then defers to the base
     * class.
     */
    override fun onDestroyView() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroyView()
    }

    fun onUrlFound(url: String) {
        presentation?.loadFromUrl(url)
    }

    fun onAssetFound(assetName: String) {
        presentation?.showPdf(assetName)
        presentation?.showLoading(false)
    }

    override fun onSuccess(url: String, destinationPath: String) {
        presentation?.showPdf(url, destinationPath)
    }

    override fun onFailure(e: Exception?) {
        Logger.e(TAG, "PDF loading error", e)
        presentation?.showLoading(false)
    }

    /**
     * Hides loading only on the final update, for example 100 of 100 but not 99 of 100.
     */
    override fun onProgressUpdate(progress: Int, total: Int) {
        if (progress == total) {
            presentation?.showLoading(false)
        }
    }
}
