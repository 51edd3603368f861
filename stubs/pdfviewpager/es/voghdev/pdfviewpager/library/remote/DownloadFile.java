// Replacement for the PdfViewPager library (es.voghdev.pdfviewpager), written from this app's calls
// (pdf/PdfViewerPresenter): a file download and the listener that hears how it went.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    /** Copies the url's content into the file at destinationPath, reporting to the listener. */
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** Bytes read so far and in all; the last call has progress == total. */
        void onProgressUpdate(int progress, int total);
    }
}
