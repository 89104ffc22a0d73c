package com.fenrelix.Bible.AudioPlayer;

import a9.t_2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.playback.ContinuationCallback;

import com.fenrelix.TigrinyaBible.R;

import e9.e_2;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.jvm.internal.Intrinsics;

import app.coroutines.c1_2;
import app.coroutines.j0_2;
import app.coroutines.m1_2;

/**
 * Downloads one book's audio archive at a time; progress and I/O errors are sent as local
 * broadcasts.
 */
public final class DownloadService extends Service {

    public m1_2 downloadJob;

    public String zipUrl = "";
    public String zipFileName = "";
    public String filePath = "";
    public int bookId;
    public final f2.a_2 broadcastManager;
    public static boolean isRunning;
    public t_2 player;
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
        t_2.a_2 builder = new t_2.a_2();
        player = new t_2(builder);
    }

    @Override
    public void onDestroy() {
        c1_2 job = downloadJob;
        if (job != null) {
            job.C(null);
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The static flag ignores any start while a download is in progress, and the new intent's
        // extras are dropped.
        if (isRunning) {
            return START_NOT_STICKY;
        }
        // Requests without a positive bookId or a filePath return without starting anything and
        // leave isRunning unchanged.
        bookId = intent != null ? intent.getIntExtra("bookId", 0) : 0;
        if (bookId < 1) {
            return START_NOT_STICKY;
        }
        String filePath = intent != null ? intent.getStringExtra("filePath") : null;
        if (filePath == null) {
            return START_NOT_STICKY;
        }
        this.filePath = filePath;
        zipFileName = AudioItem.ZipNames.zipFileName(this.bookId);
        zipUrl = g1.c.a(getString(R.string.zip_audio_url), zipFileName);
        // Set only after the checks pass, so a rejected intent never blocks later ones.
        isRunning = true;
        o8.t_2 state = new o8.t_2();
        downloadJob = androidx.compose.ui.platform.e_2.G(a1.b_2.b(j0_2.c_3),
                null, 0, new DownloadFileCoroutine(this, state, null), 3);
        // Not sticky: after the process is killed the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    public static final void broadcastProgress(DownloadService service, int progress) {
        Intent intent = new Intent("TigrinyaBible.PROGRESS_UPDATE");
        intent.putExtra("progress", progress);
        service.broadcastManager.b(intent);
    }

    /**
     * Deletes the partly written archive before stopping, so a failed download leaves no file
     * behind.
     */
    public static final void broadcastIoError(DownloadService service, String reason, String error) {
        Intent intent = new Intent("TigrinyaBible.DOWNLOAD_IO_ERROR");
        intent.putExtra("reason", reason);
        intent.putExtra("error", error);
        service.broadcastManager.b(intent);
        File outputFile = new File(g1.c.a(service.filePath, service.zipFileName));
        if (outputFile.exists()) {
            outputFile.delete();
        }
        service.stopDownload();
    }

    /**
     * Clearing isRunning first lets the next onStartCommand start a new download.
     */
    public final void stopDownload() {
        isRunning = false;
        c1_2 job = downloadJob;
        if (job != null) {
            job.C(null);
        }
        downloadJob = null;
        stopSelf();
        instance = null;
    }

    // Suspends until the call's callback resumes the continuation.
    public static final Object awaitResult(DownloadService downloadService, e_2 call, Continuation continuation) {
        SafeContinuation safeContinuation = new SafeContinuation(androidx.compose.ui.platform.e_2.F(continuation));
        call.e(new ContinuationCallback(safeContinuation));
        // Returns the result directly if the callback already resumed, otherwise the suspended
        // marker.
        return safeContinuation.getOrThrow();
    }

    public DownloadService() {
        f2.a_2 broadcastManager = f2.a_2.a(this);
        Intrinsics.checkNotNullExpressionValue(broadcastManager, "getInstance(this)");
        this.broadcastManager = broadcastManager;
        this.zipUrl = "";
        this.zipFileName = "";
        this.filePath = "";
    }
}
