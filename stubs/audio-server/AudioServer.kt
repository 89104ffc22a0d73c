package stubs.audio

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Stand-in for the audio server, on this machine's loopback address at a free port. It answers
 * `<any host>/audio/mp3/BB/BB_CC.mp3` with a placeholder chapter and `<any host>/audio/zip/NAME.zip`
 * with a book's zip (chapters 1 to [chapters] of each book the name covers, at the zip root),
 * always with Content-Length. The app's audio URLs name a host; the HTTP proxy setting
 * ([useAsProxy]) brings their requests here. placeholder.mp3 is 2 s of silence made with
 * `sox -n -r 8000 -c 1 -b 16 s.wav trim 0 2 && lame -t -b 8 -m m s.wav placeholder.mp3`.
 */
class AudioServer(private val chapters: Int = 3) {
    /** Paths asked for, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())
    /** While set, zips are answered with this status and no body. */
    @Volatile var zipError = 0
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** A chapter: the placeholder 15 times over, 30 s of silence. */
    val mp3: ByteArray = File("stubs/audio-server/placeholder.mp3").readBytes().let { p ->
        ByteArrayOutputStream().apply { repeat(15) { write(p) } }.toByteArray()
    }

    fun zip(name: String): ByteArray {
        val books = when (name) { "3137" -> 31..37; "5257" -> 52..57; "5965" -> 59..65; else -> name.toInt()..name.toInt() }
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.setLevel(0)
            for (book in books) for (chapter in 1..chapters) {
                zip.putNextEntry(ZipEntry("%02d_%02d.mp3".format(book, chapter)))
                zip.write(mp3)
            }
        }
        return out.toByteArray()
    }

    init {
        server.createContext("/audio/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(path)
            val zipName = Regex("/audio/zip/(\\d+)\\.zip").matchEntire(path)?.groupValues?.get(1)
            val body = when {
                zipName != null && zipError != 0 -> null
                zipName != null -> zip(zipName)
                path.matches(Regex("/audio/mp3/\\d\\d+/\\d\\d+_\\d\\d+\\.mp3")) -> mp3
                else -> null
            }
            if (body == null) {
                exchange.sendResponseHeaders(if (zipName != null && zipError != 0) zipError else 404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
        server.start()
    }

    /** Points the HTTP proxy setting at this server, so the app's audio URLs reach it. */
    fun useAsProxy() {
        System.setProperty("http.proxyHost", server.address.address.hostAddress)
        System.setProperty("http.proxyPort", server.address.port.toString())
    }

    fun stop() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop(0)
    }
}
