package androidx.media3.datasource.cronet

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.HttpUtil
import org.chromium.net.CronetEngine
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor

/**
 * Stand-in for media3-datasource-cronet, which no registry reached here serves: the same
 * Factory(engine, executor), reading each request through the engine's HttpURLConnection.
 */
class CronetDataSource private constructor(private val engine: CronetEngine,
        private val defaults: HttpDataSource.RequestProperties) : BaseDataSource(true), HttpDataSource {

    /**
     * The executor is neither stored nor used in this stub; media3's Cronet factory runs the
     * engine's request callbacks on it.
     */
    class Factory(private val engine: CronetEngine, executor: Executor) : HttpDataSource.Factory {
        private val defaults = HttpDataSource.RequestProperties()
        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>) =
            apply { defaults.clearAndSet(defaultRequestProperties) }
        override fun createDataSource(): HttpDataSource = CronetDataSource(engine, defaults)
    }

    private val properties = HttpDataSource.RequestProperties()
    private var connection: HttpURLConnection? = null
    private var stream: InputStream? = null
    private var uri: Uri? = null

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        val c = engine.openConnection(URL(dataSpec.uri.toString())) as HttpURLConnection
        connection = c
        (defaults.snapshot + properties.snapshot + dataSpec.httpRequestHeaders).forEach(c::setRequestProperty)
        HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length)?.let { c.setRequestProperty("Range", it) }
        if (c.responseCode !in 200..299) {
            throw HttpDataSource.InvalidResponseCodeException(c.responseCode, c.responseMessage, null,
                c.headerFields, dataSpec, ByteArray(0))
        }
        stream = c.inputStream
        // a server that ignores Range sends the whole file
        var skip = if (c.responseCode == 200) dataSpec.position else 0L
        while (skip > 0 && stream!!.read() != -1) skip--
        transferStarted(dataSpec)
        if (dataSpec.length != C.LENGTH_UNSET.toLong()) return dataSpec.length
        val length = HttpUtil.getContentLength(c.getHeaderField("Content-Length"), c.getHeaderField("Content-Range"))
        return if (length == C.LENGTH_UNSET.toLong() || c.responseCode != 200) length else length - dataSpec.position
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        val read = stream!!.read(buffer, offset, length)
        if (read == -1) return C.RESULT_END_OF_INPUT
        bytesTransferred(read)
        return read
    }

    override fun close() {
        val wasOpen = stream != null
        stream?.close()
        connection?.disconnect()
        stream = null
        connection = null
        uri = null
        if (wasOpen) transferEnded()
    }

    override fun getUri() = uri
    override fun getResponseCode() = connection?.responseCode ?: -1
    override fun getResponseHeaders(): Map<String, List<String>> = connection?.headerFields?.filterKeys { it != null } ?: emptyMap()
    override fun setRequestProperty(name: String, value: String) = properties.set(name, value)
    override fun clearRequestProperty(name: String) = properties.remove(name)
    override fun clearAllRequestProperties() = properties.clear()
}
