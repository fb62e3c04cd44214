/*
 * Shows an audio call in a WebView by filling placeholders in the bundled audio_call.html page and
 * loading it as a local file page. onCreate reads the call details from the intent extras and the
 * token and SIP id from the default shared preferences, then branches on direction. An inbound
 * call already has every template value and loads straight away. An outbound call first asks
 * MovinEngine for an outgoing call and fills the page from the response. The proximity locker is
 * held between onResume and onPause, and the companion mediaPlayer is shared by every instance for
 * the outgoing beep.
 */
package id.co.cyrezo.movin.phone

import android.content.pm.ApplicationInfo
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import id.co.cyrezo.libmovinphone.utils.Lg
import id.co.cyrezo.movin.MovinEngine
import id.co.cyrezo.movin.R
import id.co.cyrezo.movin.WebAppInterface
import id.co.cyrezo.movin.manager.ConfigManager
import id.co.cyrezo.movin.phone.proximityscreenlocker.ProximityScreenLocker
import id.co.cyrezo.movin.phone.proximityscreenlocker.ProximityScreenLockerHelper

import java.io.IOException

/**
 * Webview-based audio call screen. Camera/microphone permission requests are granted only to
 * pages loaded from local files.
 */
class AudioCallActivity : AppCompatActivity() {
    private var webView: WebView? = null
    var TAG = "AudioCallActivity"
    /**
     * The initial " " is always replaced in onCreate by the stored token, which is null when the
     * key is absent; the !! in the page loaders would then throw.
     */
    private var movin3_client_token: String? = " "
    private val client_api_address = ConfigManager.API_PLUGGY
    private var transaction_id: String? = ""
    var webrtcgateway_wss: String? = null
    var to_real_destination_number: String? = null
    var user_display_name: String? = null
    var call_type: String? = null
    var direction: String? = null
    var dialer_name: String? = null
    var dialed_number: String? = null
    var call_from: String? = null
    var call_to: String? = null
    var msgData: Bundle? = null

    var video_possible: String? = null
    var video_possible_as_boolean = false

    private var mProximityScreenLocker: ProximityScreenLocker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vcall)

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(
            this
        )

        movin3_client_token = sharedPrefs.getString("videoCallToken", null)
        webView = findViewById(R.id.webViewVcall)
        mProximityScreenLocker = ProximityScreenLockerHelper.createProximityScreenLocker(this)

        val intent = this.intent
        msgData = intent.extras
        // msgData!! throws if the activity starts without extras, and a missing direction is
        // treated as outbound by the when below.
        direction = msgData!!.getString("direction")

        call_from = sharedPrefs.getString("sip_id_user_1", null)

        video_possible = msgData!!.getString("video_possible")
        // parseBoolean yields true only for "true" in any letter case, so a null or absent extra
        // gives false.
        video_possible_as_boolean = java.lang.Boolean.parseBoolean(video_possible)

        // For example, "inbound" reads the transaction, gateway and caller label from the extras.
        // "outbound", null or any other value reads only the dialer name and number, leaving
        // transaction_id, webrtcgateway_wss and call_to for makeOutgoingAudioCall to set.
        when (direction) {
            "inbound" -> {
                transaction_id = msgData!!.getString("transaction_id")
                webrtcgateway_wss = msgData!!.getString("webrtcgateway_wss")
                to_real_destination_number =
                    msgData!!.getString("to_real_destination_number")
                user_display_name = msgData!!.getString("label_call_from")
                call_to = to_real_destination_number
            }
            else -> {
                dialer_name = msgData!!.getString("name_dialer")
                dialed_number =
                    msgData!!.getString("dialed_number")
            }
        }
        IncomingCallActivity.setBeepStop()
        // Only an inbound call reads the asset inside this try, so its IOException is logged and
        // the WebView stays empty. The outbound read happens later inside the request callback,
        // outside this catch.
        try {
            settingWebView()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun settingWebView() {
        // Defaults, including the JavaScript interface, are applied before any content is loaded
        // so the page script sees them from its first run.
        setUpWebViewDefaults(webView!!)

        webView!!.webChromeClient = object : WebChromeClient() {
            // Returning true marks the message as handled, so console output only reaches logcat
            // under this tag.
            override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                Log.d(
                    "getUserMedia, WebView",
                    cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId()
                )
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // The grant or deny decision runs on the UI thread, and a grant passes back every
                // resource the page asked for.
                runOnUiThread {
                    val origin = request.origin.toString()
                    if (origin.contains("file:///")) {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            }

            // When the page script closes its window, this ends the activity, which is how the
            // page closes the call screen.
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                finish()
            }
        }

        // Ordering matters because only the inbound path has all template values at this point;
        // the outbound path must wait for the server response.
        if (direction == "inbound") {
            goPickupAudioCall()
        } else {
            makeOutgoingAudioCall()
        }
    }

    /**
     * Returns the whole asset as text and rethrows any IOException after logging it, so callers
     * see the failure.
     */
    private fun loadWebViewHTML(): String {
        try {
            val am = assets
            val inputStream = am.open("audio_call.html")
            // Sizes the buffer from available() and fills it with a single read, so the full asset
            // must be available in that one read.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            // String(buffer) decodes with the platform default charset.
            return String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }

    }


    override fun onResume() {
        super.onResume()
        // Acquire the proximity screen lock while this activity is in the foreground.
        mProximityScreenLocker!!.acquire()
    }


    override fun onPause() {
        Lg.i("onPause")
        // Releases the lock before super.onPause, pairing with the acquire in onResume so each
        // foreground period holds it once.
        mProximityScreenLocker!!.release(false)
        super.onPause()

    }

    /**
     * Fills the outbound page. Every value except client_api_address and route is HTML-encoded
     * before substitution, and any null field throws here inside the request callback. call_from
     * is used for both {{call_from}} and {{authorizationUser}}.
     */
    private fun goAudioCall() {

        var hmlString = loadWebViewHTML()

        hmlString = hmlString.replace("{{transaction_id}}", TextUtils.htmlEncode(transaction_id!!))
        hmlString = hmlString.replace("{{token}}", TextUtils.htmlEncode(movin3_client_token!!))
        hmlString = hmlString.replace("{{client_api_address}}", client_api_address)
        hmlString = hmlString.replace("{{user_display_name}}", TextUtils.htmlEncode(user_display_name!!))
        hmlString = hmlString.replace("{{call_from}}", TextUtils.htmlEncode(call_from!!))
        hmlString = hmlString.replace("{{call_to}}", TextUtils.htmlEncode(call_to!!))
        hmlString = hmlString.replace("{{wss}}", TextUtils.htmlEncode(webrtcgateway_wss!!))
        hmlString = hmlString.replace("{{video_possible}}", TextUtils.htmlEncode(video_possible!!))
        hmlString = hmlString.replace("{{authorizationUser}}", TextUtils.htmlEncode(call_from!!))
        // The route value tells the page this is a user-to-user call rather than a pickup.
        hmlString = hmlString.replace("{{route}}", "user_to_user")

        Log.e("BUFFER", "isi buffer length ${hmlString.length}")


        // Loading with a file base URL gives the page a file-scheme origin, and the empty history
        // URL leaves no navigable entry.
        webView!!.loadDataWithBaseURL("file://", hmlString, "text/html", "UTF-8", "")
    }

    private fun goPickupAudioCall() {

        var hmlString = loadWebViewHTML()

        hmlString = hmlString.replace("{{transaction_id}}", TextUtils.htmlEncode(transaction_id!!))
        hmlString = hmlString.replace("{{token}}", TextUtils.htmlEncode(movin3_client_token!!))
        hmlString = hmlString.replace("{{client_api_address}}", client_api_address)
        hmlString = hmlString.replace("{{user_display_name}}", TextUtils.htmlEncode(user_display_name!!))
        hmlString = hmlString.replace("{{call_from}}", TextUtils.htmlEncode(call_from!!))
        hmlString = hmlString.replace("{{call_to}}", TextUtils.htmlEncode(call_to!!))
        hmlString = hmlString.replace("{{wss}}", TextUtils.htmlEncode(webrtcgateway_wss!!))
        hmlString = hmlString.replace("{{video_possible}}", TextUtils.htmlEncode(video_possible!!))
        hmlString = hmlString.replace("{{authorizationUser}}", TextUtils.htmlEncode(call_from!!))
        hmlString = hmlString.replace("{{route}}", "pickup_incoming_call")

        Log.e("BUFFER", "isi buffer length ${hmlString.length}")

        webView!!.loadDataWithBaseURL("file:///", hmlString, "text/html", "UTF-8", "")
    }

    private fun setUpWebViewDefaults(webView: WebView) {
        val settings = webView.settings
        // Together with clearCache(true) below, this makes the WebView fetch fresh content on each
        // load.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Enable Javascript
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // The page's scripts reach WebAppInterface as a global object named Android.
        webView.addJavascriptInterface(
            WebAppInterface(
                this@AudioCallActivity
            ), "Android"
        )
        // Use WideViewport and Zoom out if there is no viewport defined
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.allowFileAccessFromFileURLs = true
        settings.allowUniversalAccessFromFileURLs = true
        // This lets call audio start playing without a tap on the page.
        settings.mediaPlaybackRequiresUserGesture = false
        settings.builtInZoomControls = true
        // Allow use of Local Storage
        settings.domStorageEnabled = true

        // The condition holds on every API level above 11.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Hide the zoom controls for HONEYCOMB+
            settings.displayZoomControls = false
        }
        // Enable remote debugging via chrome://inspect for debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // We set the WebViewClient to ensure links are consumed by the WebView rather
        // than passed to a browser if it can
        webView.clearCache(true)
        webView.clearHistory()
        webView.webViewClient = WebViewClient()

        // Enable accepting third party cookies
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }


    private fun makeOutgoingAudioCall() {
        // The success callback stores the response fields before checking resultCode, and only
        // "OK" goes on to load the page. The trailing lambda finishes the activity when the
        // request itself fails.
        MovinEngine.movin3_api_request_outgoing_call(
            this@AudioCallActivity,
            dialed_number!!,
            false, { response ->
                val resultCode = response.getString("resultCode")
                transaction_id = response.getString("transaction_id")
                webrtcgateway_wss = response.getString("wss")
                call_to = response.getString("destination_sip_id")
                // The outbound page shows the name_dialer extra as the other party's label.
                user_display_name = dialer_name

                Log.d("resultCode", resultCode)
                if (resultCode == "OK") {
                    //User berhasil request
                    goAudioCall()
                } else {
                    //User gagal request
                    Log.e(TAG, "gagal request video call $resultCode")
                    finish()
                }
            }
        ) { finish() }
    }

    fun playBeepOutgoing() {
        try {
            // Stops any player already held, so at most one shared player exists before the new
            // one is stored.
            setBeepStop()
            val mPlayer = MediaPlayer()
            mediaPlayer = mPlayer
            val descriptor = resources.openRawResourceFd(R.raw.rbt_standard_60s)
            mPlayer.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            descriptor.close()
            mPlayer.prepare()
            mPlayer.start()


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The empty body consumes Back, so the screen closes only through finish(): the page closing
     * its window or a failed outgoing request.
     */
    override fun onBackPressed() {
    }

    companion object {
        /**
         * A single player is held for all instances, so whichever instance calls setBeepStop stops
         * the beep that any other instance started.
         */
        var mediaPlayer: MediaPlayer? = null


        /**
         * Stops, releases and clears the player, so repeated calls are no-ops once it is null.
         */
        fun setBeepStop() {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        }
    }
}
