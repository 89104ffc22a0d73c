/*
 * Runs as a started, unbound Android service that downloads one book's audio zip archive on an IO
 * coroutine. onStartCommand reads the book id and target directory from the intent, derives the
 * archive name and URL, sets a static busy flag and launches the download job with this service.
 * Progress and I/O errors go out as local broadcasts. An error deletes the partial file and calls
 * stopDownload, which clears the flag, cancels the job and stops the service.
 */
package com.fenrelix.Bible.AudioPlayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrelix.TigrinyaBible.R;

import java.io.File;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import okhttp3.OkHttpClient;

public final class DownloadService extends Service {

    public Job downloadJob;

    public String zipUrl = "";
    public String zipFileName = "";
    public String filePath = "";
    public int bookId;
    public LocalBroadcastManager broadcastManager;
    /**
     * Static, so it is shared across start requests; while it is true, any new start is ignored.
     */
    public static boolean isRunning;
    public OkHttpClient okHttpClient;
    /**
     * Set in onCreate and cleared in both onDestroy and stopDownload, so it is null once the
     * service is stopping.
     */
    public static DownloadService instance;

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(broadcastManager, "getInstance(this)");
        this.broadcastManager = broadcastManager;
        okHttpClient = new OkHttpClient.Builder().build();
    }

    @Override
    public void onDestroy() {
        Job job = downloadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isRunning) {
            return START_NOT_STICKY;
        }
        bookId = intent != null ? intent.getIntExtra("bookId", 0) : 0;
        // A missing extra defaults to 0, so both an absent id and a non-positive id end here
        // without launching.
        if (bookId < 1) {
            return START_NOT_STICKY;
        }
        String filePath = intent != null ? intent.getStringExtra("filePath") : null;
        if (filePath == null) {
            return START_NOT_STICKY;
        }
        this.filePath = filePath;
        zipFileName = AudioItem.ZipNames.zipFileName(this.bookId);
        // The URL is the configured base string plus the archive name, e.g. book 33 yields the
        // base followed by 3137.zip.
        zipUrl = getString(R.string.zip_audio_url) + zipFileName;
        // Set before the launch, so a second start that arrives while the job runs is rejected.
        isRunning = true;
        downloadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadFileCoroutine(this));
        return START_NOT_STICKY;
    }

    public static final void broadcastProgress(DownloadService service, int progress) {
        Intent intent = new Intent("TigrinyaBible.PROGRESS_UPDATE");
        intent.putExtra("progress", progress);
        service.broadcastManager.sendBroadcast(intent);
    }

    public static final void broadcastIoError(DownloadService service, String reason, String error) {
        Intent intent = new Intent("TigrinyaBible.DOWNLOAD_IO_ERROR");
        intent.putExtra("reason", reason);
        intent.putExtra("error", error);
        service.broadcastManager.sendBroadcast(intent);
        // Removes the possibly partial archive at filePath/zipFileName before the service stops.
        File outputFile = new File(service.filePath, service.zipFileName);
        if (outputFile.exists()) {
            outputFile.delete();
        }
        service.stopDownload();
    }

    public final void stopDownload() {
        isRunning = false;
        Job job = downloadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        downloadJob = null;
        stopSelf();
        instance = null;
    }

    public DownloadService() {
        this.zipUrl = "";
        this.zipFileName = "";
        this.filePath = "";
    }
}
