/*
 * Downloads the zip file at the service's URL into its file path on an OkHttp call, copying the
 * body in 8 KiB chunks on the IO dispatcher. Progress percentages, completion and errors all go
 * back to the service as broadcasts. The surrounding job's cancellation is checked between chunks,
 * and cancellation exceptions and IO exceptions are caught. The shared DownloadService.isRunning
 * flag is cleared once the download completes, is cancelled or fails with one of these exceptions.
 */
package com.fenrelix.Bible.AudioPlayer

import android.content.Intent
import com.fenrelix.Bible.BibleApp
import com.fenrelix.TigrinyaBible.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * The body of the download job that DownloadService launches.
 */
class DownloadFileCoroutine(private val service: DownloadService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = downloadFileCoroutine(service)
}

// The service's broadcasts are static Java methods that take the service.
private fun DownloadService.broadcastProgress(progress: Int) = DownloadService.broadcastProgress(this, progress)
private fun DownloadService.broadcastIoError(reason: String, error: String?) = DownloadService.broadcastIoError(this, reason, error)

// Suspends until the call's callback resumes the continuation.
suspend fun Call.awaitResult(): Response = suspendCancellableCoroutine { continuation ->
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) = continuation.resume(response)
        override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
    })
    // Cancelling the waiting coroutine also cancels the HTTP call, so the network request does not
    // keep running after the job ends.
    continuation.invokeOnCancellation { cancel() }
}

internal suspend fun downloadFileCoroutine(service: DownloadService) {
    try {
        val request = Request.Builder()
            .url(service.zipUrl)
            .header("Content-Length", "0")
            .build()
        val response = with(service) { okHttpClient.newCall(request).awaitResult() }
        // Any non-2xx status is reported with the "timeout" reason, and the response is closed
        // here because the later use block is never reached.
        if (response.code !in 200..299) {
            service.broadcastIoError("timeout", "Timeout or Connection Error")
            response.close()
            return
        }
        // A missing header gives -1, which selects the fallback below.
        var fileSize = response.header("Content-Length")?.toInt() ?: -1
        if (fileSize == -1) { // If the file server doesn't add 'Content-Length' to response
            // The resource array is indexed from zero and bookId from one, so bookId 1 reads
            // element 0.
            fileSize = BibleApp.appContext().resources.getIntArray(R.array.file_sizes)[service.bookId-1]
        }

        val inputStream: InputStream? = response.body?.byteStream()
        val outputFile = File(service.filePath, service.zipFileName)
        val fileOutputStream = withContext(Dispatchers.IO) {
            FileOutputStream(outputFile)
        }

        val buffer = ByteArray((1024*8)) {0}
        var bytesRead = 0
        var total = 0L
        var progress = 0
        // Cancellation is checked once per 8 KiB chunk. Breaking out still closes the streams, and
        // the result is then reported as "cancelled".
        // The response (and with it the input) and the file close even when the transfer fails.
        response.use { fileOutputStream.use {
        while (true) {
            // Stop when the surrounding job has been cancelled
            if (coroutineContext[Job]?.isActive == false) { break }
            // Each read fills at most the 8 KiB buffer and returns -1 at end of stream.
            bytesRead = withContext(Dispatchers.IO) { inputStream?.read(buffer) }!!
            if (bytesRead == -1) break
            withContext(Dispatchers.IO) { fileOutputStream.write(buffer, 0, bytesRead) }
            total += bytesRead
            // The Long product avoids Int overflow before dividing; for example, 40960 bytes of a
            // 409600-byte file gives 4096000 / 409600 = 10 percent.
            val progressPcnt = ((total * 100)/fileSize).toInt()
            // Only a new, nonzero percentage is broadcast, so the many chunks within one percent
            // send a single update.
            if (progressPcnt > 0 && (progressPcnt != progress)) {
                progress = progressPcnt
                service.broadcastProgress(progress)
            }
        }

        withContext(Dispatchers.IO) { fileOutputStream.flush() }
        withContext(Dispatchers.IO) { fileOutputStream.close() }
        withContext(Dispatchers.IO) { inputStream?.close() }
        } }

        DownloadService.isRunning = false
        // A context with no Job counts as active, so it takes the completion path.
        when (coroutineContext[Job]?.isActive ?: true) {
            true -> {
                val intent = Intent("TigrinyaBible.DOWNLOAD_COMPLETED")
                service.broadcastManager.sendBroadcast(intent)
                service.stopDownload()
            }
            else -> service.broadcastIoError("cancelled", null)
        }
    } catch (e: CancellationException) {
        DownloadService.isRunning = false
        service.broadcastIoError("user", e.message)
    } catch (e: IOException) {
        DownloadService.isRunning = false
        service.broadcastIoError("io", e.message)
    }
}
