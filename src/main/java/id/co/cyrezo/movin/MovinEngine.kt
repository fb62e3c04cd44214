/*
 * Sets up the app's managers once at startup and sends JSON POST commands to the MOVIN API server
 * through the shared Volley queue owned by MovinApplication. initLibrary initializes logging, time
 * zones and the managers that the request helpers later read, such as ConfigManager for the base
 * URL and SessionManager for the installation record. Each movin3_api_* helper reads values from
 * the default SharedPreferences (mainly "videoCallToken"), builds a JSONObject and passes it to
 * movin3_api. movin3_api appends the command name to the base URL and hands off to
 * requestJSONPOST, which reports back through the caller's success and error callbacks.
 */
package id.co.cyrezo.movin

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.orhanobut.logger.LogLevel
import com.orhanobut.logger.Logger

import id.co.cyrezo.libmovinphone.utils.FileHelper
import id.co.cyrezo.libmovinphone.utils.Lg
import id.co.cyrezo.movin.manager.ApiManager
import id.co.cyrezo.movin.manager.ConfigManager
import id.co.cyrezo.movin.manager.SessionManager
import id.co.cyrezo.movin.manager.WifiConnectionManager
import id.co.cyrezo.movin.phone.favourite.FavouritesManager

import net.danlew.android.joda.JodaTimeAndroid

import org.json.JSONException
import org.json.JSONObject

//Will hold MOVIN Engine's initLibrary, uninitLibrary, and any other configuration settings

object MovinEngine {
    /**
     * Tag passed to every android.util.Log call in this object.
     */
    const val TAG = "MovinEngine"

    /**
     * Read only in the JSONException branch of requestJSONPOST's response listener.
     */
    var showDebug = true // Konfigurasi Debug ON/OFF

    fun initLibrary(context: Context) {
        // Configures the Logger library with tag "MOVIN", two stack frames per entry, full log
        // level and no thread info.
        Logger.init("MOVIN").setMethodCount(2).setLogLevel(LogLevel.FULL).hideThreadInfo()
        Lg.init(context, true)
        JodaTimeAndroid.init(context)

        ConfigManager.init(context)
        FileHelper.init(context)
        ApiManager.init(context)
        WifiConnectionManager.initialize(context)
        FavouritesManager.init(context)
        SessionManager.init(context)
    }

    /**
     * Only SessionManager is torn down; the other managers started in initLibrary stay as they
     * are.
     */
    fun unInitLibrary(context: Context) {
        SessionManager.unInit(context)
    }

    /**
     * The three overloads differ only in request type and add to the same queue held by
     * MovinApplication.instance().
     */
    fun requestQueueAdd(stringRequest: StringRequest) {
        MovinApplication.instance().requestQueue.add(stringRequest)
    }

    fun requestQueueAdd(jsonObjectRequest: JsonObjectRequest) {
        MovinApplication.instance().requestQueue.add(jsonObjectRequest)
    }

    fun requestQueueAdd(jsonArrayRequest: JsonArrayRequest) {
        MovinApplication.instance().requestQueue.add(jsonArrayRequest)
    }

    fun movin3_api(context: Context, cmd: String, parameters: JSONObject, responseCallback_onSuccess: ((resultJSON: JSONObject) -> Unit), responseCallback_onError: ((error: java.lang.Exception) -> Unit)) {
        // The URL is the base plus a slash plus the command, so "movin_user_unregister" becomes
        // API_PLUGGY + "/movin_user_unregister".
        requestJSONPOST(context, ConfigManager.API_PLUGGY + "/" + cmd, parameters, responseCallback_onSuccess, responseCallback_onError)
    }

    fun requestJSONPOST(context: Context, url: String, parameters: JSONObject, responseCallback_onSuccess: ((resultJSON: JSONObject) -> Unit), responseCallback_onError: ((error: java.lang.Exception) -> Unit)) {
        val jsonobjReq = JsonObjectRequest(Request.Method.POST, url, parameters, Response.Listener { responseData ->
                try {
                    // The whole response body is logged at debug level before the callback runs.
                    Log.d(TAG, "POST $url ${responseData.toString()}")
                    if (responseCallback_onSuccess != null) {
                        // A JSONException thrown inside the success callback, such as a getString
                        // on a missing key, is caught below and passed to the error callback
                        // instead.
                        responseCallback_onSuccess(responseData)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    if (showDebug) { }
                    if (responseCallback_onError != null) {
                        responseCallback_onError(e)
                    }
                }
            },
            Response.ErrorListener { error ->
                Log.e(TAG, "POST (${error.toString()}) $url $error")
                if (responseCallback_onError != null) {
                    // Volley errors, including timeouts and non-2xx responses, reach the caller
                    // here as VolleyError, which is an Exception.
                    responseCallback_onError(error)
                }
            }
        )
        // The first attempt times out at 10000 ms; with Volley's default of one retry and a
        // backoff multiplier of 1, the retry's timeout grows to 20000 ms.
        jsonobjReq.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        MovinApplication.instance().requestQueue.add(jsonobjReq)
    }

    fun movin3_api_updateFCMTokenToAPIServer(context: Context, newToken: String) {
        Log.d(TAG, "Refreshed FCM token: $newToken")
        // The new FCM token is stored on the installation record before it is sent, so the local
        // copy is updated even if the request fails.
        val installation = SessionManager.getInstallation()
        installation.setDeviceToken(newToken)
        val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Both values may be null; org.json's put with a null value removes the key, so a missing
        // "videoCallToken" or "uuid" leaves that field out of the request entirely.
        val token: String? = mPrefs.getString("videoCallToken", null)
        val uuid: String? = mPrefs.getString("uuid", null)
        val params = JSONObject()
        val deviceInfo = JSONObject()
        try {
            deviceInfo.put("available", true)
            deviceInfo.put("platform", "Android")
            deviceInfo.put("version", 1)
            deviceInfo.put("uuid", uuid)
            deviceInfo.put("model", android.os.Build.MODEL)
            deviceInfo.put("manufacturer", android.os.Build.MANUFACTURER)
            deviceInfo.put("isVirtual", false)
            deviceInfo.put("serial", android.os.Build.SERIAL)
            // The FCM token goes inside device_info, while the session token sits at the top level
            // of params.
            deviceInfo.put("device_fcm_token", newToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            params.put("token", token)
            params.put("device_info", deviceInfo)
        } catch (e: JSONException) {
            Log.e("Error param", e.message.toString())
        }
        // Success only logs resultCode, and a missing resultCode ends up in the error callback.
        // That callback discards the error, so failures are not reported.
        movin3_api(context, "movin_user_device_update_device_info", params, { responseData ->
            val resultCode: String = responseData.getString("resultCode")
            Log.d(TAG, "resultCode=$resultCode")
        }, { error ->
            error.toString()
        })
    }

    //--------------------------------- Request Outgoing Call

    fun movin3_api_request_outgoing_call(
        context: Context,
        dialed_number: String,
        video_possible: Boolean,
        responseCallback_onSuccess: ((resultJSON: JSONObject) -> Unit),
        responseCallback_onError: ((error: java.lang.Exception) -> Unit)
    ) {
        val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val token = mPrefs.getString("videoCallToken", null)
        val params = JSONObject()
        try {
            params.put("destination", dialed_number)
            // As in the other helpers, a null token means no "token" field is sent.
            params.put("token", token)
            params.put("video_possible", video_possible)
        } catch (e: JSONException) {
            Log.e(TAG, "Error param " + e.message)
        }
        // The caller's callbacks are forwarded unchanged, so the caller receives the server's JSON
        // response and any errors as they come.
        movin3_api(context, "movin_user_device_cmd_request_outgoing_call", params,
            responseCallback_onSuccess, responseCallback_onError)
    }

    fun movin3_api_unregister(context: Context, responseCallback_onSuccess: ((resultJSON: JSONObject) -> Unit), responseCallback_onError: ((error: java.lang.Exception) -> Unit)) {
        val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val token: String? = mPrefs.getString("videoCallToken", null)
        // The same "sip_id_user_1" preference is sent as "movin_user_device_sip_id" here and as
        // "sip_id" in movin3_api_unregister_ext.
        val sip_id: String? = mPrefs.getString("sip_id_user_1", null)

        val params = JSONObject()
        try {
            params.put("movin_user_device_sip_id", sip_id)
            params.put("token", token)
        } catch(e: JSONException) {
            Log.e(TAG, "Error param " + e.message)
        }
        movin3_api(context, "movin_user_unregister", params, responseCallback_onSuccess, responseCallback_onError)
    }

    // === MOVIN_USER PBX ===

    fun movin3_api_unregister_user_pbx(context: Context, responseCallback_onSuccess: ((resultJSON: JSONObject) -> Unit), responseCallback_onError: ((error: java.lang.Exception) -> Unit)) {
        val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val token: String? = mPrefs.getString("videoCallToken", null)
        // The extension number comes from the "NOMOR_EXT_BISNIS" preference, and it is omitted
        // from the request if that preference is unset.
        val pbx_extension: String? = mPrefs.getString("NOMOR_EXT_BISNIS", null)

        val params = JSONObject()
        try {
            params.put("extension_number", pbx_extension)
            val installation = SessionManager.getInstallation()
            // The installation's subscriber id is sent under the field name "indihome_number".
            params.put("indihome_number", installation.getSubscriberId())
            params.put("token", token)
        } catch(e: JSONException) {
            Log.e(TAG, "Error param " + e.message)
        }
        movin3_api(context, "movin_user_pbx_unregister", params, responseCallback_onSuccess, responseCallback_onError)
    }

    // === MOVIN_USER EXTENSION ===

    fun movin3_api_unregister_ext(context: Context, responseCallback_onSuccess: ((resultJSON: JSONObject) -> Unit), responseCallback_onError: ((error: java.lang.Exception) -> Unit)) {
        val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val token: String? = mPrefs.getString("videoCallToken", null)
        val sip_id: String? = mPrefs.getString("sip_id_user_1", null)
        val params = JSONObject()
        try {
            // Same preference values as movin3_api_unregister, but sent to a different command
            // under the key "sip_id".
            params.put("sip_id", sip_id)
            params.put("token", token)
        } catch(e: JSONException) {
            Log.e(TAG, "Error param " + e.message)
        }
        movin3_api(context, "movin_user_extension_unregister", params, responseCallback_onSuccess, responseCallback_onError)
    }
}
