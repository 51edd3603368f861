// Replacement for the PdfViewPager library (es.voghdev.pdfviewpager), written from this app's calls:
// downloads over HttpURLConnection on a background thread and reports on the main thread.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileUrlConnectionImpl implements DownloadFile {
    private static final int BUFFER_SIZE = 16 * 1024;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public DownloadFileUrlConnectionImpl(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void download(String url, String destinationPath) {
        new Thread(() -> {
            try {
                fetch(url, new File(destinationPath));
                mainHandler.post(() -> listener.onSuccess(url, destinationPath));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onFailure(e));
            }
        }, "pdf-download").start();
    }

    private void fetch(String url, File destination) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 fails the download here. The library's downloader does
            // not check the status and saves whatever body the server sends.
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " for " + url);
            int total = connection.getContentLength();
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
            int read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    int progress = read;
                    if (total > 0 && progress < total) mainHandler.post(() -> listener.onProgressUpdate(progress, total));
                }
            }
            int done = read;
            mainHandler.post(() -> listener.onProgressUpdate(done, done));
        } finally {
            connection.disconnect();
        }
    }
}
