/*
 * Runs a video call inside a WebView. The activity reads call details from its launch extras and
 * shared preferences, makes sure the camera permission is held, then fills placeholders in a
 * bundled HTML page and loads it. For an inbound call the gateway, transaction and destination
 * come straight from the extras. For an outbound call MovinEngine is asked to place the call
 * first, and those values are taken from its reply. The page ends the call by closing its window,
 * which clears the calling status, sends a local broadcast and finishes the activity.
 */
package id.co.cyrezo.movin.phone

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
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
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import id.co.cyrezo.movin.MovinEngine
import id.co.cyrezo.movin.R
import id.co.cyrezo.movin.WebAppInterface
import id.co.cyrezo.movin.manager.ConfigManager

import java.io.IOException

class VideoCallActivity : AppCompatActivity(), SensorEventListener {

    var TAG = "VideoCallActivity"
    /**
     * Holds the launch extras. It must be present, because onCreate dereferences it with !! and
     * throws when the activity is started without extras.
     */
    var msgData: Bundle? = null
    var call_type: String? = null
    var video_possible: String? = null
    /**
     * Set by parseBoolean, which ignores case: "true" or "TRUE" gives true, and null or any other
     * text gives false.
     */
    var video_possible_as_boolean: Boolean = false
    var to_real_destination_number: String? = null
    var direction: String? = null
    var webrtcgateway_wss: String? = null
    var call_to: String? = null
    var call_from: String? = null
    var dialed_number: String? = null
    var user_display_name: String? = null

    private var mRotationSensor: Sensor? = null
    private var mSensorManager: SensorManager? = null
    private var nameCalller: TextView? = null
    private var signalCaller: TextView? = null
    private var webView: WebView? = null

    /**
     * Starts as a single space but is overwritten in onCreate with the stored preference. If that
     * preference is missing the value becomes null, and the !! in the page builders then throws.
     */
    private var movin3_client_token: String? = " "
    private val client_api_address = ConfigManager.API_PLUGGY
    /**
     * Inbound calls take this from the extras. Outbound calls start with this empty string and
     * replace it with the value from the outgoing-call reply before the page is built.
     */
    private var transaction_id: String? = ""

    private val SENSOR_DELAY = 500 * 1000
    private val FROM_RADS_TO_DEGS = -57

    /**
     * Only gathers state and checks the permission; the WebView is configured later by
     * settingWebView, once the camera permission is known to be held.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vcall)

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        this.movin3_client_token = sharedPref.getString("videoCallToken", null)
        webView = findViewById(R.id.webViewVcall)
        nameCalller = findViewById(R.id.vcall_caller_name)
        signalCaller = findViewById<TextView>(R.id.vcall_connecting)

        val intent = intent
        this.msgData = intent.extras
        // Direction decides which fields get filled. Any value other than "inbound" takes the
        // outgoing path, which only needs dialed_number.
        this.direction = msgData!!.getString("direction")
        // The local SIP id fills both {{call_from}} and {{authorizationUser}} in the page, so
        // every call path depends on this preference.
        this.call_from = sharedPref.getString("sip_id_user_1", null)
        this.video_possible = msgData!!.getString("video_possible")
        this.video_possible_as_boolean = java.lang.Boolean.parseBoolean(video_possible)

        if (direction == "inbound") {
            this.transaction_id = msgData!!.getString("transaction_id")
            this.webrtcgateway_wss = msgData!!.getString("webrtcgateway_wss")
            this.to_real_destination_number = msgData!!.getString("to_real_destination_number")
            this.user_display_name = msgData!!.getString("label_call_from")

            // On an inbound call the real destination number doubles as the {{call_to}} value.
            this.call_to = to_real_destination_number


        } else {
            this.dialed_number = msgData!!.getString("dialed_number")
        }
        try {
            // Stops any ringing sound started by the incoming-call screen before the call view
            // takes over.
            IncomingCallActivity.setBeepStop()
            // If the permission is already granted this loads the page right away; otherwise the
            // load waits for onRequestPermissionsResult.
            checkForPermission(Manifest.permission.CAMERA, CAMERA_REQUEST)
        } catch (e: IOException) {
            e.printStackTrace()

        }


    }

    @Throws(IOException::class)
    private fun settingWebView() {
        setUpWebViewDefaults(webView!!)

        webView!!.setWebChromeClient(object : WebChromeClient() {
            // Routes page console output to logcat, tagged with the script line and source.
            // Returning true marks the message as handled.
            override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                Log.d(
                    "getUserMedia, WebView", cm.message() + " -- From line "
                            + cm.lineNumber() + " of "
                            + cm.sourceId()
                )
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest) {

                runOnUiThread {
                    val url = request.origin.toString()

                    if (url.contains("file:///")) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();

                    }


                }
            }


            // The page closes its window to end the call. In response the calling status is
            // cleared, a "successVideoCall" broadcast goes out and the activity finishes.
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)


                val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                // commit writes synchronously, so the cleared status is stored before the
                // broadcast is sent and finish runs.
                prefs.edit().putString("calling_status", null).commit()

                val broadcastIntent = Intent("VideoCallBroadcast")
                broadcastIntent.putExtra("from", "successVideoCall")
                LocalBroadcastManager.getInstance(this@VideoCallActivity).sendBroadcast(broadcastIntent)

                finish()
            }


        })

        if (direction == "inbound") {

            goPickupVideoCall()

        } else {
            makeOutgoingVideoCall()
        }

    }


    //CAMERA PERMISSION
    @Throws(IOException::class)
    private fun checkForPermission(permission: String, code: Int?) {
        val result = ContextCompat.checkSelfPermission(this, permission)
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permission
                )
            ) {
                //kalo gak di izinin
                ActivityCompat.requestPermissions(this, arrayOf(permission), code!!)
            } else {
                //minta izin
                ActivityCompat
                    .requestPermissions(this, arrayOf(permission), code!!)
            }
        } else {
            Log.d("Permission : ", "permission is already granted.")
            // The only place where the page is set up, besides the permission callback after a
            // grant.
            settingWebView()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("RESULT", "isi grant result " + grantResults)
        when (requestCode) {
            CAMERA_REQUEST -> {
                // A granted result is 0 and a denied one is -1, so ">= 0" on the first entry means
                // the camera was allowed. An empty array, which Android sends when the request is
                // interrupted, counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] >= 0) {
                    Toast.makeText(
                        getApplicationContext(), "permission granted",
                        Toast.LENGTH_SHORT
                    ).show()

                    try {
                        settingWebView()
                    } catch (e: IOException) {
                        e.printStackTrace()

                    }

                } else {
                    // On denial the user can press OK, which asks again on Android M and above.
                    // Pressing Cancel leaves the activity open with no page loaded.
                    showMessageOKCancel(
                        "You need to allow access to the permissions",
                        DialogInterface.OnClickListener { dialog, which ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                try {

                                    checkForPermission(Manifest.permission.CAMERA, CAMERA_REQUEST)
                                } catch (e: IOException) {
                                    e.printStackTrace()

                                }
                            }
                        })

                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
    }

    fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    @Throws(IOException::class)
    private fun loadWebViewHTML(): String {
        val manager = assets
        try {
            val file = manager.open("video_call.html")
            val buf = ByteArray(file!!.available())
            file.read(buf)
            file.close()
            return String(buf)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }

    }

    @Throws(IOException::class)
    private fun goVideoCall() {
        var buffer = loadWebViewHTML()
        buffer = buffer.replace("{{api_server_url}}", ConfigManager.API_PLUGGY)
        buffer = buffer.replace("{{transaction_id}}", transaction_id!!)
        buffer = buffer.replace("{{token}}", movin3_client_token!!)
        buffer = buffer.replace("{{client_api_address}}", client_api_address)
        buffer = buffer.replace("{{user_display_name}}", TextUtils.htmlEncode(user_display_name!!))
        buffer = buffer.replace("{{call_from}}", call_from!!)
        buffer = buffer.replace("{{call_to}}", call_to!!)
        buffer = buffer.replace("{{wss}}", webrtcgateway_wss!!)
        buffer = buffer.replace("{{video_possible}}", video_possible!!)
        buffer = buffer.replace("{{authorizationUser}}", call_from!!)
        // The route placeholder is the only content difference from goPickupVideoCall, which sends
        // "pickup_incoming_call" instead.
        buffer = buffer.replace("{{route}}", "user_to_user")

        // the page contains the client token, so only its size is logged
        Log.e("BUFFER", "isi buffer " + buffer.length)
        webView!!.loadDataWithBaseURL("file://", buffer, "text/html", "UTF-8", "")

    }

    @Throws(IOException::class)
    private fun goPickupVideoCall() {
        var buffer = loadWebViewHTML()
        buffer = buffer.replace("{{api_server_url}}", ConfigManager.API_PLUGGY)
        buffer = buffer.replace("{{transaction_id}}", transaction_id!!)
        buffer = buffer.replace("{{token}}", movin3_client_token!!)
        buffer = buffer.replace("{{client_api_address}}", client_api_address)
        buffer = buffer.replace("{{user_display_name}}", TextUtils.htmlEncode(user_display_name!!))
        buffer = buffer.replace("{{call_from}}", call_from!!)
        buffer = buffer.replace("{{call_to}}", call_to!!)
        buffer = buffer.replace("{{wss}}", webrtcgateway_wss!!)
        buffer = buffer.replace("{{video_possible}}", video_possible!!)
        buffer = buffer.replace("{{authorizationUser}}", call_from!!)
        buffer = buffer.replace("{{route}}", "pickup_incoming_call")

        // the page contains the client token, so only its size is logged
        Log.e("BUFFER", "isi buffer " + buffer.length)
        webView!!.loadDataWithBaseURL("file:///", buffer, "text/html", "UTF-8", "")
    }



    companion object {
        /**
         * This request code is matched in onRequestPermissionsResult to recognise the camera
         * result.
         */
        private var CAMERA_REQUEST = 1888
        var mediaPlayer: MediaPlayer? = null
        var instance: VideoCallActivity? = null
        /**
         * Stops and releases the shared player, then clears it, so a second call finds null and
         * does nothing.
         */
        fun setBeepStop() {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        }


        /**
         * Throws a RuntimeException while the companion instance field is still null.
         */
        fun instance(): VideoCallActivity {
            if (instance == null)
                throw RuntimeException("Act not instantiated yet")

            return instance as VideoCallActivity
        }
    }

    private fun setUpWebViewDefaults(webView: WebView) {
        val settings = webView.getSettings()
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        // Makes WebAppInterface reachable from page scripts as the global object "Android".
        webView.addJavascriptInterface(WebAppInterface(this), "Android")
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        // These two settings let scripts on a file-based page read other file URLs and reach any
        // origin.
        settings.setAllowFileAccessFromFileURLs(true)
        settings.setAllowUniversalAccessFromFileURLs(true)
        // Lets call media start playing without a tap on the page.
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.setBuiltInZoomControls(true)
        settings.setDomStorageEnabled(true)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false)
        }
        // Remote debugging of the page is turned on only for debuggable builds on KitKat or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        webView.clearCache(true)
        webView.clearHistory()
        // A plain WebViewClient keeps link navigations inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(WebViewClient())

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }


    private fun makeOutgoingVideoCall() {
        // The third argument is passed as true. The first lambda handles the reply and the second
        // handles failure, which simply finishes the activity.
        MovinEngine.movin3_api_request_outgoing_call(this, dialed_number!!, true,
            { responseData ->
                val resultCode = responseData.getString("resultCode")
                Log.d("resultCode", resultCode)
                when (resultCode) {

                    "OK" -> {
                        val destination_type = responseData.getString("destination_type")
                        Log.e(TAG, "isi destination type " + destination_type)

                        // An "outbound_trunk" destination gets no video. A "failVideoCall"
                        // broadcast is sent and a dialog appears that cannot be dismissed by
                        // tapping outside or pressing back, so its button is the only way to
                        // finish.
                        if (destination_type == "outbound_trunk") {
                            val alertDialogBuilder = AlertDialog.Builder(this@VideoCallActivity)
                            alertDialogBuilder.setCancelable(false)
                            alertDialogBuilder.setMessage(R.string.destination_not_support_video_call)
                                .setPositiveButton(
                                    R.string.CANCEL
                                ) { dialog, id -> finish() }

                            val broadcastIntent = Intent("VideoCallBroadcast")
                            broadcastIntent.putExtra("from", "failVideoCall")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)

                            val alertDialog = alertDialogBuilder.create()
                            alertDialog.show()

                        } else {
                            // The reply supplies the values that goVideoCall needs before it fills
                            // the page.
                            this.transaction_id = responseData.getString("transaction_id")
                            this.webrtcgateway_wss = responseData.getString("wss")
                            this.call_to = responseData.getString("destination_sip_id")

                            // The dialed number doubles as the display name shown for an outbound
                            // call.
                            this.user_display_name = this.dialed_number
                            goVideoCall()
                        }

                    }
                    else -> {
                        Log.e(TAG, "Gagal request video call " + resultCode)
                        finish()
                    }
                }
            }, { _ ->

                finish()

            })

    }

    /**
     * Left empty so the back key cannot leave a call. The activity finishes only through the page
     * closing its window, the failure paths or the dialog button.
     */
    override fun onBackPressed() {
        //nothing.
    }


    /**
     * The player here is a local variable, separate from the companion's mediaPlayer. Any error
     * while loading or starting the tone is only printed.
     */
    fun playBeepOutgoing() {
        try {
            val mediaPlayer: MediaPlayer
            mediaPlayer = MediaPlayer()
            // A raw resource descriptor can point into the app package, so its start offset and
            // length are passed along with the file descriptor.
            val descriptor =
                this.resources.openRawResourceFd(R.raw.rbt_standard_60s)
            mediaPlayer.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            descriptor.close()
            // prepare is synchronous and must finish before start.
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    public override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor == mRotationSensor) {
            // Some devices send more than four rotation-vector values. Only the first four are
            // passed on: with five values, indices 0 to 3 are copied and index 4 is dropped.
            if (event.values.size > 4) {
                val truncatedRotationVector = FloatArray(4)
                System.arraycopy(event.values, 0, truncatedRotationVector, 0, 4)
                update(truncatedRotationVector)
            } else {
                update(event.values)
            }
        }
    }

    /**
     * Turns the rotation vector into a rotation matrix and remaps it with X and Z as the new axes.
     * It then reads the orientation angles, from which index 1 gives pitch and index 2 gives roll,
     * each multiplied by FROM_RADS_TO_DEGS.
     */
    private fun update(vectors: FloatArray) {
        val rotationMatrix = FloatArray(9)
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors)
        val worldAxisX = SensorManager.AXIS_X
        val worldAxisZ = SensorManager.AXIS_Z
        val adjustedRotationMatrix = FloatArray(9)
        SensorManager.remapCoordinateSystem(
            rotationMatrix,
            worldAxisX,
            worldAxisZ,
            adjustedRotationMatrix
        )
        val orientation = FloatArray(3)
        SensorManager.getOrientation(adjustedRotationMatrix, orientation)
        val pitch = orientation[1] * FROM_RADS_TO_DEGS
        val roll = orientation[2] * FROM_RADS_TO_DEGS

    }

    public override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {


    }

}
