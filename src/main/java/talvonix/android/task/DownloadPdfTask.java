/*
 * Downloads a PDF from url into a fixed temp.pdf file in the app's external cache and emits its
 * absolute path as a successful Response. createCall resolves the file first and fails with an
 * IOException when external storage is unavailable. Otherwise the download starts only when
 * subscribed, which ApiTask.subscribe does on a new thread with its 10 second limit and one retry.
 */
package talvonix.android.task;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;

import talvonix.android.logging.FileDownloader;

public class DownloadPdfTask extends ApiTask {

    private Context context;
    private String url;

    public DownloadPdfTask(Context context, String url) {
        this.url = url;
        this.context =context;
    }

    // null when the external storage is not mounted
    private File getTempPdfFile(Context context, String url) {
        File tempFile = null;
        File cacheDir = context.getExternalCacheDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && cacheDir != null) {
            log.info("DownloadFileUseCase: getPdfAbsolutePath: MOUNTED && cacheDir - " + cacheDir.getAbsolutePath());
            // Every download uses this same name, so a later download replaces the previous file.
            tempFile = new File(cacheDir, "temp.pdf");
        }
        return tempFile;
    }

    private Observable<Response<String>> downloadPdf(final String url, final File file) {
        return Observable.create(new Observable.OnSubscribe<Response<String>>() {
            @Override
            public void call(Subscriber<? super Response<String>> subscriber) {
                try {
                    // This blocking call runs on the subscribing thread when the Observable is
                    // subscribed, not when createCall builds it.
                    new FileDownloader().download(url, file);
                    subscriber.onNext(Response.success(file.getAbsolutePath()));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only an IOException is turned into onError here.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Response<String>> createCall() {
        File pdfFile = getTempPdfFile(context, url);
        if (pdfFile == null) {
            return Observable.error(new IOException("External storage is not available"));
        }
        return downloadPdf(url, pdfFile);
    }
}
