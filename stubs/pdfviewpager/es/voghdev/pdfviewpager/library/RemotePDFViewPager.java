// Replacement for the PdfViewPager library (es.voghdev.pdfviewpager), written from this app's calls
// (pdf/PdfViewerFragment): a ViewPager that, once made, downloads the PDF at the url into the
// app's cache and tells the listener the local path; the caller then sets a PDFPagerAdapter on it.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;

public class RemotePDFViewPager extends ViewPager {
    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        new DownloadFileUrlConnectionImpl(listener).download(pdfUrl, localPathFor(context, pdfUrl));
    }

    /** The cache file a url is saved to: one file per url. */
    private static String localPathFor(Context context, String url) {
        String name = Integer.toHexString(url.hashCode()) + ".pdf";
        return new File(new File(context.getCacheDir(), "pdf"), name).getAbsolutePath();
    }
}
