/*
 * Displays a PDF passed by intent as a vertical stack of page images. setUp checks the extra, then
 * one Single runs toUrl, download and renderPages in turn and delivers the bitmaps to onSuccess,
 * which adds one ImageView per page to pdfPages. The temporary file exists only from download
 * until renderPages finishes and deletes it. Every failure shows a toast and closes the screen,
 * and the subscription is disposed in onDestroy so that no result reaches a destroyed activity.
 */
package com.elmetro.winstocks.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.elmetro.winstocks.utils.Tools;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Shows the PDF named by "PDF_URL_KEY" (an absolute URL, or a path on the server), one image per
 * page. The file is downloaded into the cache and rendered off the main thread.
 */
public class PDFViewerActivity extends BaseActivity {

    /**
     * Receives one ImageView per rendered page, in page order.
     */
    private LinearLayout pdfPages;
    /**
     * Null until setUp starts the chain; disposed in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        pdfPages = findViewById(R.id.pdf_pages);
        setUp();
    }

    @Override
    public void setUp() {
        final String value = getIntent().getStringExtra("PDF_URL_KEY");
        // An absent extra, a blank one and the literal text "null" all mean no document, so the
        // screen closes without any request.
        if (value == null || value.trim().equals("") || value.trim().equals("null")) {
            close("Aucun document disponible");
            return;
        }
        // Screen width in pixels; every page bitmap is made exactly this wide.
        final int width = getResources().getDisplayMetrics().widthPixels;
        showLoading();
        // Everything that can fail, from building the URL to rendering, ends in onError.
        disposable = Single.fromCallable(() -> renderPages(download(toUrl(value.trim())), width))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<Bitmap>>() {
                    @Override
                    public void onSuccess(List<Bitmap> pages) {
                        hideLoading();
                        for (Bitmap page : pages) {
                            ImageView imageView = new ImageView(PDFViewerActivity.this);
                            imageView.setAdjustViewBounds(true);
                            imageView.setImageBitmap(page);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Raw pixels, not dp, so the gap between pages is 8 pixels at any
                            // density.
                            params.bottomMargin = 8;
                            pdfPages.addView(imageView, params);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        hideLoading();
                        close("Impossible d'ouvrir le document");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            // After dispose, neither onSuccess nor onError runs on this destroyed activity.
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * A value without a scheme is taken as a path on the server, relative to the base URL.
     */
    private String toUrl(String value) {
        // Only these two prefixes count as absolute. Any other value, including one with another
        // scheme, is joined to the base URL.
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        // If getBaseUrl returns an empty string, the result starts with "/". The request builder
        // rejects such a URL, and that error ends in onError.
        String base = Tools.getBaseUrl(this);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        // Leading slashes are dropped so that exactly one separates base and path. For example,
        // base "B" and value "/docs/a.pdf" give "B/docs/a.pdf".
        return base + value.replaceFirst("^/+", "");
    }

    private File download(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // The app's client, so the request carries the same token and user agent as the API calls.
        try (Response response = APIClient.createClient(getApplicationContext()).newCall(request).execute()) {
            // A non-2xx status or a missing body becomes an IOException, so the caller sees a
            // single failure path. The try-with-resources closes the response in every case.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File file = File.createTempFile("document", ".pdf", getCacheDir());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A partly written file is removed before the error is passed on. After a full
                // copy the file is kept, because renderPages reads it and then deletes it.
                file.delete();
                throw e;
            }
            return file;
        }
    }

    private List<Bitmap> renderPages(File file, int width) throws IOException {
        List<Bitmap> pages = new ArrayList<>();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Each page is closed before the next one is opened, because PdfRenderer allows
                // only one open page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The height keeps the page's aspect ratio using integer arithmetic. A 595 by
                    // 842 page at width 1080 gives 1080 * 842 / 595 = 1528 pixels, rounded down.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(),
                            Bitmap.Config.ARGB_8888);
                    // Pages are transparent where nothing is drawn.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        } finally {
            // Runs whether rendering succeeds or throws, so the downloaded file is removed in both
            // cases.
            file.delete();
        }
        return pages;
    }

    private void close(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }
}
