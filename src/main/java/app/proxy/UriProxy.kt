/*
 * Turns a Uri into a URL that the local proxy can serve, and starts or stops that proxy. Uris
 * whose scheme starts with "http" pass through unchanged. Any other Uri is Base64-encoded into the
 * path of a URL aimed at the device's Wi-Fi IPv4 address, on the same port that start() binds the
 * shared server to.
 */
package app.proxy

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import app.App
import app.base.util.Base64Encoder
import app.screen.Logger

object UriProxy {

  @SuppressLint("StaticFieldLeak")
  @JvmField
  var server: ProxyServer? = null

  fun toProxyUrl(uri: Uri): String {

    val ctx = App.instance.context
    val wifiMgr = ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val port = 31245

    var uriStr = ""
    try {
      if (uri.scheme?.startsWith("http") == true) {
        uriStr = uri.toString()
      } else {
        val wifiInfo = wifiMgr.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        val ip = formatIp(ipAddress)
        val encode = uri.toString().toByteArray()
        val base64 = Base64Encoder.instance.encode(encode)
        uriStr = String.format("http://%s:%s/%s", ip, port, base64)
      }
    } catch (e: Exception) {
      Logger.instance.error("KTUriProxy", e)
    }

    Logger.instance.debug("KTUriProxy", "uri = $uriStr")
    return uriStr
  }

  fun formatIp(i: Int): String {
    return "${(i and 0xFF)}.${(i shr 8 and 0xFF)}.${(i shr 16 and 0xFF)}.${(i shr 24 and 0xFF)}"
  }

  fun start() {
    Logger.instance.debug("KTUriProxy", "startProxyService")
    // Stops any running server before replacing it, so repeated calls keep a single instance in
    // server.
    server?.stop()
    val newServer = ProxyServer(31245)
    newServer.start(5000, true)
    server = newServer
  }

  fun stop() {
    Logger.instance.debug("KTUriProxy", "stopProxyService")
    server?.stop()
    server = null
  }
}
