package app.proxy

import android.net.Uri
import app.App
import app.base.util.Base64Encoder
import fi.iki.elonen.NanoHTTPD
import java.io.File

/**
 * Serves GET /<Base64 of a file or content URI>, as UriProxy writes it, with that URI's bytes, from the
 * start of a "Range: bytes=N-" when the renderer asks for one.
 */
class ProxyServer(port: Int) : NanoHTTPD(port) {

    override fun serve(session: IHTTPSession): Response {
        return try {
            val uri = Uri.parse(String(Base64Encoder.instance.decode(session.uri.trimStart('/'))))
            val resolver = App.instance.context.contentResolver
            val length = if (uri.scheme == "file") File(uri.path!!).length()
                else resolver.openAssetFileDescriptor(uri, "r")!!.use { it.length }
            val input = resolver.openInputStream(uri)!!
            val mime = resolver.getType(uri) ?: "video/*"
            val start = session.headers["range"]?.removePrefix("bytes=")?.substringBefore('-')?.toLongOrNull()
            if (start == null || length < 0) {
                newFixedLengthResponse(Response.Status.OK, mime, input, length)
            } else {
                input.skip(start)
                newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, input, length - start).apply {
                    addHeader("Content-Range", "bytes $start-${length - 1}/$length")
                }
            }.apply { addHeader("Accept-Ranges", "bytes") }
        } catch (e: Exception) {
            newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found")
        }
    }
}
