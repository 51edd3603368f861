/*
 * Callbacks that PdfViewerPresenter invokes on its view; PdfViewerFragment implements them to
 * download, show and mark loading.
 */
package com.melrara.android.pdf

import com.melrara.android.controller.BasePresentation

interface PdfViewerPresentation : BasePresentation {
    fun loadFromUrl(url: String)
    fun showPdf(url: String, destinationPath: String)
    fun showPdf(assetName: String)
    fun showLoading(show: Boolean)
}
