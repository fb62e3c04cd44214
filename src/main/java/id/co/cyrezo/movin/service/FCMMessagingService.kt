/*
 * Receives Firebase Cloud Messaging tokens and messages and turns them into stored preferences,
 * local broadcasts, deferred jobs, inbox entries, system notifications and the incoming-call
 * screen. A new token is saved locally and sent on to the server only when a video-call token is
 * already stored. A non-empty data payload goes first to handleMessage, which routes on the "type"
 * or "topic" key to scheduleJob (posted to a Handler made in onCreate) or to a deferred job, then
 * handles call start and call end through shared preference keys such as calling_status. The
 * notification part, or a data-only message, then drives sendNotifications or insertInbox. Every
 * notify call here uses id 1010, so a newer notification replaces an older one and the disconnect
 * path cancels that same id.
 */
package id.co.cyrezo.movin.service

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.strongloop.android.loopback.callbacks.VoidCallback

import id.co.cyrezo.movin.MovinEngine
import id.co.cyrezo.movin.R
import id.co.cyrezo.movin.manager.SessionManager
import id.co.cyrezo.movin.manager.UIManager
import id.co.cyrezo.movin.manager.UtilsManager
import id.co.cyrezo.movin.phone.IncomingCallActivity
import id.co.cyrezo.movin.phone.PhoneActivity
import id.co.cyrezo.movin.welcome.WelcomeActivity

import org.joda.time.DateTime

/**
 * The system creates this service and calls onCreate before delivering any message, so the handler
 * field is set before handleMessage dereferences it with !!.
 */
class FCMMessagingService : FirebaseMessagingService() {
    /**
     * Built in onCreate with no looper argument, so it binds to the thread running onCreate (the
     * main thread for a service); scheduleJob calls posted here run there instead of on the thread
     * that delivers the message.
     */
    private var handler: Handler? = null
    /**
     * Written just before insertInbox and read later in sendNotificationInbox: "foreground" makes
     * the inbox notification open PhoneActivity, and any other value, null included, makes it open
     * WelcomeActivity. As an instance field it keeps the value from the last news message.
     */
    private var modeInbox: String?=null
    override fun onCreate() {
        super.onCreate()

        handler = Handler()
    }

    /**
     * Stores the token on the installation object and in preferences under DEVICE_FCM_TOKEN;
     * commit writes synchronously, so the value is on disk before the server update below is
     * considered.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: " + token)

        val installation = SessionManager.getInstallation()
        installation.deviceToken = token

        val context = this@FCMMessagingService
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit()!!.putString("DEVICE_FCM_TOKEN", token).commit()

        // token is a non-null parameter, so the condition comes down to whether a videoCallToken
        // preference exists; without it the new token is kept only locally.
        val videoCallregistrationId = prefs.getString("videoCallToken", null)
        if (token != null && videoCallregistrationId != null)
            MovinEngine.movin3_api_updateFCMTokenToAPIServer(context, token!!)
    }

    /**
     * One message can take both paths below: a non-empty data map is handled by handleMessage
     * first, and then the notification part, or the data map when there is no notification part,
     * decides what the user sees.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        Log.d(TAG, "From: " + remoteMessage!!.from!!)
        Log.d(TAG, "REMOTE: $remoteMessage")

        // The data map is handled only when it has at least one entry; an empty map skips job
        // scheduling and call handling entirely.
        if (remoteMessage.data?.size!! > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data!!)
            handleMessage(remoteMessage)
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null){
            // Nothing is shown unless both title and body pass the UtilsManager check; a
            // notification with only a body is logged and otherwise ignored.
            if (UtilsManager.isNotNullAndNotEmpty(remoteMessage.notification!!.title,remoteMessage.notification!!.body)){
                Log.e(TAG, "sendNotifications")
                // Posted for every titled notification message before the checks below; a later
                // notify with id 1010 from insertInbox or the second sendNotifications call
                // replaces it.
                sendNotifications(remoteMessage.notification!!.title,remoteMessage.notification!!.body,1)
                // The registration message is recognised only by an exact match of the body with
                // the string resource; on a match a flag is stored and a fixed registration entry
                // is added to the inbox, which posts no extra notification.
                if (remoteMessage.notification!!.body == resources.getString(R.string.ff_registration_text)){
                    prefs.edit()!!.putString( "FLAG_STATUS_REGISTRASI_INBOX", "true" ).commit();
                    insertInboxNew(resources.getString(R.string.ff_registration_title),resources.getString(R.string.ff_registration_message),1)
                }
                // A notification message without a type key stops after the first notification;
                // with type "news" the text goes to the inbox, and any other type posts the same
                // notification again under id 1010.
                if (remoteMessage.data!!.containsKey("type")) {
                    if (remoteMessage.data!!["type"] == "news") {
                        // This branch only runs when the message carried a notification part, and
                        // it always sets foreground mode, so the inbox notification opens
                        // PhoneActivity.
                        modeInbox="foreground"
                        insertInbox(remoteMessage.notification!!.title, remoteMessage.notification!!.body,1)
                        Log.e(TAG,"notification inbox title"+remoteMessage.notification!!.title)
                        Log.e(TAG,"notification inbox body"+remoteMessage.notification!!.body)
                    }else{
                        Log.e(TAG, "sendNotifications")
                        sendNotifications(remoteMessage.notification!!.title,remoteMessage.notification!!.body,1)
                    }
                }
                Log.e(TAG,"UtilsManager"+remoteMessage.notification!!.title+" "+remoteMessage.notification!!.body)
            }
            Log.e(TAG,"remoteMessage.notification is "+remoteMessage.notification)
        }else{
            // Data-only messages read their text from the title and content keys; a missing key
            // gives null, which insertInbox stores and sendNotifications shows as is.
            if (UtilsManager.isNotNullAndNotEmpty(remoteMessage.data)){
                if (remoteMessage.data!!.containsKey("type")) {
                    if (remoteMessage.data!!["type"] == "news") {
                        // Mode depends on whether a PhoneActivity instance exists: with one, the
                        // inbox notification opens PhoneActivity, otherwise it opens
                        // WelcomeActivity.
                        if(UtilsManager.isNotNullAndNotEmpty(PhoneActivity.instance())){
                            modeInbox = "foreground"
                        } else {
                            modeInbox = "background"
                        }
                        // Title and content come from the data map here, and insertInbox both
                        // stores the entry and posts the inbox notification.
                        insertInbox(remoteMessage.data!!["title"], remoteMessage.data!!["content"],1)
                    }else{
                        Log.e(TAG, "sendNotifications")
                        // A data-only message of any other type posts a transaction notification;
                        // a data map with no type key produces no notification at all.
                        sendNotifications(remoteMessage.data!!["title"], remoteMessage.data!!["content"],1)
                    }
                }
                Log.e(TAG,"UtilsManager"+remoteMessage.data!!["title"]+" "+remoteMessage.data!!["content"])
            }
            Log.e(TAG,"remoteMessage.notification is "+remoteMessage.data)
        }
    }

    /**
     * Runs two independent dispatches on the same data map: first job routing by type or topic,
     * then call handling for the type values incoming_call and call_disconnected. A type key
     * always wins over topic; topic is read only when type is absent, and a map with neither key
     * does nothing here.
     */
    private fun handleMessage(remoteMessage: RemoteMessage) {
        val context = this@FCMMessagingService

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val data = remoteMessage.data
        Log.d(TAG, "Short lived task is done." + data!!)

        // The content key only triggers a log line; its value is not read in this method.
        if (data.containsKey("content")) {
            Log.e(TAG, "my data ada")
        }

        // The four listed type values are posted to the Handler so scheduleJob runs on the main
        // thread; any other type value, incoming_call and call_disconnected included, is also
        // handed to the job dispatcher with the type as tag before the call handling below.
        if (data.containsKey("type")) {
            if ("activation" == data["type"]) {
                handler!!.post(Runnable { scheduleJob(remoteMessage, "activation") })
            } else if ("authorization" == data["type"]) {
                handler!!.post(Runnable { scheduleJob(remoteMessage, "authorization") })
            } else if ("wifi" == data["type"]) {
                handler!!.post(Runnable { scheduleJob(remoteMessage, "wifi") })
            } else if ("news" == data["type"]) {
                Log.e(TAG,"data[type]== news")
                handler!!.post(Runnable { scheduleJob(remoteMessage, "news") })
            }else {
                scheduleJobLazily(remoteMessage, data["type"])
            }
        }else if (data.containsKey("topic")){
            if ("activation" == data["topic"]) {
                handler!!.post(Runnable { scheduleJob(remoteMessage, "activation") })
            } else if ("authorization" == data["topic"]) {
                handler!!.post(Runnable { scheduleJob(remoteMessage, "authorization") })
            } else if ("wifi" == data["topic"]) {
                handler!!.post(Runnable { scheduleJob(remoteMessage, "wifi") })
            } else {
                scheduleJobLazily(remoteMessage, data["topic"])
            }
        }

        if (data.containsKey("type")){

            // Collects the call fields that become extras of the IncomingCallActivity intent; it
            // is filled in and launched only for incoming_call.
            val bundle = Bundle()

            when (data["type"]) {
                "incoming_call" -> {

                    // Each get returns null for a missing key, and putString keeps that null, so
                    // the call screen receives every key whether or not the server sent it.
                    val callType = data.get("call_type")
                    val transactionID = data.get("transaction_id")
                    val fromtype = data.get("from_type")
                    val fromData = data.get("from_data")
                    val toData = data.get("to_data")
                    val toType = data.get("to_type")
                    val toMovinUserID = data.get("to_movin_user_id")
                    val toMovinUserNameID = data.get("to_movin_user_nameid")
                    var toMovinUserFullName = data.get("to_movin_user_fullname")
                    val toRealDestinationNumber = data.get("to_real_destination_number")
                    val legUUID = data.get("leg_uuid")
                    val webrtcgatewayWss = data.get("webrtcgateway_wss")
                    val videoPossible = data.get("video_possible")
                    val direction = data.get("direction")

                    // Saved so the call_disconnected branch can later choose between the Vcall and
                    // Call log types for a missed call.
                    prefs!!.edit()!!.putString("video_status", videoPossible).commit()

                    bundle.putString("call_type", callType)
                    bundle.putString("transaction_id", transactionID)
                    bundle.putString("from_type", fromtype)
                    bundle.putString("from_data", fromData)
                    bundle.putString("to_data", toData)
                    bundle.putString("to_type", toType)
                    bundle.putString("to_real_destination_number", toRealDestinationNumber)
                    bundle.putString("to_movin_user_id", toMovinUserID)
                    bundle.putString("to_movin_user_nameid", toMovinUserNameID)
                    bundle.putString("to_movin_user_fullname", toMovinUserFullName)
                    bundle.putString("leg_uuid", legUUID)
                    bundle.putString("webrtcgateway_wss", webrtcgatewayWss)
                    bundle.putString("video_possible", videoPossible)
                    bundle.putString("direction", direction)

                    // The display name falls back to the name id when the full name is null or
                    // empty; for to_movin_user_fullname "" and to_movin_user_nameid "abc" it
                    // becomes "abc", and if the name id is missing too, toString on null yields
                    // the text "null".
                    if (toMovinUserFullName == null) {
                        toMovinUserFullName = toMovinUserNameID.toString()
                    } else if (toMovinUserFullName == "") {
                        toMovinUserFullName = toMovinUserNameID.toString()
                    }

                    bundle.putString("user_display_name", toMovinUserFullName)

                    // label_call_from depends on call_type: ext2ext reads the extension-prefixed
                    // from_ keys, user2user reads the plain from_ keys, and trunk2user uses
                    // from_data directly.
                    when (callType) {
                        "incoming_ext2ext" -> {

                            val fromDeviceType = data.get("from_device_type")
                            val fromMovinUserId = data.get("from_movin_user_extension_id")
                            var fromMovinUserNameId = data.get("from_movin_user_extension_nameid")
                            var fromMovinUserFullName = data.get("from_movin_user_extension_fullname")
                            val toDeviceType = data.get("to_device_type")

                            bundle.putString("from_device_type", fromDeviceType)
                            bundle.putString("from_movin_user_id", fromMovinUserId)
                            bundle.putString("from_movin_user_nameid", fromMovinUserNameId)
                            bundle.putString("from_movin_user_fullname", fromMovinUserFullName)
                            bundle.putString("to_device_type", toDeviceType)

                            // Same fallback as for the callee name: an empty or missing full name
                            // is replaced by the name id, which is also stored unchanged in the
                            // bundle above.
                            if (fromMovinUserFullName == null) {
                                fromMovinUserFullName = fromMovinUserNameId.toString()
                            } else if (fromMovinUserFullName == "") {
                                fromMovinUserFullName = fromMovinUserNameId.toString()
                            }

                            bundle.putString(
                                "label_call_from",
                                fromMovinUserFullName
                            )
                        }

                        "incoming_user2user" -> {

                            val fromDeviceType = data.get("from_device_type")
                            val fromMovinUserId = data.get("from_movin_user_id")
                            var fromMovinUserNameId = data.get("from_movin_user_nameid")
                            var fromMovinUserFullName = data.get("from_movin_user_fullname")
                            val toDeviceType = data.get("to_device_type")

                            bundle.putString("from_device_type", fromDeviceType)
                            bundle.putString("from_movin_user_id", fromMovinUserId)
                            bundle.putString("from_movin_user_nameid", fromMovinUserNameId)
                            bundle.putString("from_movin_user_fullname", fromMovinUserFullName)
                            bundle.putString("to_device_type", toDeviceType)


                            if (fromMovinUserFullName == null) {
                                fromMovinUserFullName = fromMovinUserNameId.toString()
                            } else if (fromMovinUserFullName == "") {
                                fromMovinUserFullName = fromMovinUserNameId.toString()
                            }

                            bundle.putString(
                                "label_call_from",
                                fromMovinUserFullName
                            )
                        }

                        "incoming_trunk2user" -> {
                            bundle.putString("label_call_from", fromData)
                        }
                        else -> {
                            // For any other call type the label is the type plus a suffix, so
                            // call_type "x" gives "x-unknown"; when call_type is missing, the !!
                            // throws and the call screen is not opened.
                            bundle.putString(
                                "label_call_from",
                                callType!! + "-" + "unknown"
                            )
                        }
                    }

                    // Stored so that the disconnect branch knows a caller label exists and, in the
                    // PhoneActivity case, which number to write to the call log.
                    prefs.edit()!!.putString("destination_number_calling",bundle.getString("label_call_from")).commit()
                    // The call screen opens only when no calling_status is stored and
                    // statusfeasibility is exactly "Online". Setting calling_status to "incoming"
                    // before launching means a second incoming_call during ringing is only logged,
                    // until call_disconnected clears the key.
                    if (prefs.getString("calling_status",null) == null) {
                        if (prefs!!.getString("statusfeasibility",null) != null) {
                            if (prefs.getString("statusfeasibility",null) == "Online") {
                                prefs.edit()!!.putString("calling_status", "incoming").commit()
                                val intent = Intent(applicationContext, IncomingCallActivity::class.java)
                                // NEW_TASK is required when an activity is started from a service
                                // context rather than from another activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }
                        }
                    } else {
                        Log.d(TAG,"sedang on call")
                    }
                }
                "call_disconnected" ->{
                    // calling_status is read below (a ringing call is logged as missed) and
                    // cleared after.
                    if (prefs!!.getString("statusfeasibility",null) != null) {
                        // Missed-call logging and screen cleanup only happen when
                        // statusfeasibility is "Online"; calling_status is still cleared at the
                        // end in every case.
                        if (prefs.getString("statusfeasibility",null) == "Online") {
                            // With the ringing screen open, the missed call is logged through
                            // IncomingCallActivity and the screen is closed; otherwise it is
                            // logged through PhoneActivity when that exists. Both paths cancel
                            // notification 1010.
                            if (IncomingCallActivity.instance != null){
                                val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager!!.cancel(1010)

                                val pref = PreferenceManager.getDefaultSharedPreferences(context)
                                // Only a call still ringing (calling_status "incoming") is logged:
                                // a stored video_status of "true" logs Vcall, any other stored
                                // value logs Call, and no stored value logs nothing.
                                if (pref.getString("calling_status",null)!= null && pref.getString("calling_status",null)=="incoming"){
                                    if (pref.getString("destination_number_calling",null)!=null){
                                        if (pref.getString("video_status",null)!=null){
                                            if (pref.getString("video_status",null)=="true"){
                                                IncomingCallActivity.instance().insertCallog("3","Vcall")
                                            }else{
                                                IncomingCallActivity.instance().insertCallog("3","Call")
                                            }
                                        }
                                    }
                                }
                                // Cleared before finishing the screen, so code run while the
                                // activity closes already sees no call in progress.
                                pref!!.edit()!!.putString("calling_status",null).commit()

                                // The beep is stopped before the activity finishes.
                                IncomingCallActivity.setBeepStop()
                                IncomingCallActivity.instance().finish()
                            }else{
                                val pref = PreferenceManager.getDefaultSharedPreferences(context)
                                if (pref.getString("calling_status",null)!= null && pref.getString("calling_status",null)=="incoming"){
                                    // Without a PhoneActivity instance there is nowhere to log, so
                                    // the call goes unrecorded and only the notification is
                                    // cancelled.
                                    if (PhoneActivity.instance()!=null){
                                        if (pref.getString("destination_number_calling",null)!=null){
                                            if (pref.getString("video_status",null)!=null){
                                                if (pref.getString("video_status",null)=="true"){
                                                    PhoneActivity.instance().insertCallog("3",pref.getString("destination_number_calling",null),"Vcall")
                                                }else{
                                                    PhoneActivity.instance().insertCallog("3",pref.getString("destination_number_calling",null),"Call")
                                                }
                                            }
                                        }
                                    }
                                }
                                val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager!!.cancel(1010)
                            }
                        }
                    }
                    // Runs whether or not the device is Online; putting null removes the key, so
                    // any disconnect lets the next incoming_call open the call screen again.
                    prefs.edit()!!.putString("calling_status", null).commit()
                }
            }
        }
    }

    /**
     * Each known topic re-syncs the installation with the remote server and, on success, sends a
     * local broadcast whose action (and for PhoneService, the "from" extra) tells receivers what
     * changed. Errors from the sync go to UIManager.handleError, and an unmatched topic does
     * nothing.
     */
    private fun scheduleJob(remoteMessage: RemoteMessage, topic: String?) {
        if ("activation" == topic) {
            // Only the activation branch also catches exceptions thrown synchronously by the sync
            // call, passing them to the same error handler as the callback.
            try {
                SessionManager.getInstallation().syncWithRemoteInstallation(object : VoidCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "Activation synced with CRMID " + SessionManager.getInstallation().getCrmId())

                        // activation and news share the PhoneService action, so receivers tell
                        // them apart by the "from" extra: "activation" here, "inbox" for news.
                        val intentTemp = Intent( "PhoneService" )
                        intentTemp.putExtra("from","activation")
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intentTemp)
                    }

                    override fun onError(t: Throwable) {
                        UIManager.handleError(t)
                    }
                }, applicationContext)
            } catch (e: Exception) {
                UIManager.handleError(e)
            }

        } else if ("authorization" == topic) {
            SessionManager.getInstallation().syncWithRemoteInstallation(object : VoidCallback {
                override fun onSuccess() {
                    // authorization uses its own PhoneServiceBroadcast action and carries no
                    // extras.
                    val intentTemp = Intent("PhoneServiceBroadcast")
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intentTemp)
                }

                override fun onError(t: Throwable) {
                    UIManager.handleError(t)
                }
            }, applicationContext)
        } else if ("wifi" == topic) {
            SessionManager.getInstallation().syncWithRemoteInstallation(object : VoidCallback {
                override fun onSuccess() {
                    // wifi broadcasts under its own action, named after the topic, with no extras.
                    val intentTemp = Intent("wifi")
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intentTemp)
                }

                override fun onError(t: Throwable) {
                    UIManager.handleError(t)
                }
            }, applicationContext)
        } else if ("news" == topic) {
            SessionManager.getInstallation().syncWithRemoteInstallation(object : VoidCallback {
                override fun onSuccess() {
                    // The broadcast is sent only after the sync succeeds; a failed sync leaves
                    // receivers uninformed.
                    val intentTemp = Intent("PhoneService")
                    intentTemp.putExtra("from","inbox")
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intentTemp)
                }

                override fun onError(t: Throwable) {
                    UIManager.handleError(t)
                }
            }, applicationContext)
        }
    }

    /**
     * Builds a job for the job service class with the type or topic value as tag and the whole
     * data map, converted to a Bundle, as extras. GooglePlayDriver schedules through Google Play
     * services, and since no trigger or constraints are set, the dispatcher defaults apply.
     */
    private fun scheduleJobLazily(remoteMessage: RemoteMessage, tag: String?) {
        val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(this@FCMMessagingService))
        val myJob = dispatcher.newJobBuilder()
                .setService(MovinJobService::class.java)
                .setTag(tag)
                .setExtras(UtilsManager.convertMapToBundle(remoteMessage.data))
                .build()

        dispatcher.schedule(myJob)
    }

    /**
     * Posts a plain notification that opens PhoneActivity; when imageUrl is set, the picture is
     * fetched with Picasso's blocking get and shown as a big picture, and any load failure leaves
     * the text-only notification.
     */
    private fun sendNotification(title: String?, messageBody: String?, priority: Int, imageUrl: String?) {
        Log.e("BODY", "isi message body : $messageBody priority : $priority")

        val context = this@FCMMessagingService

        val intent = Intent(context, PhoneActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing PhoneActivity to the front and delivers the
        // intent to it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_ONE_SHOT lets this pending intent fire once; FLAG_IMMUTABLE stops receivers from
        // altering its intent.
        val pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.ic_logo_small)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setPriority(priority)

        // A null URL skips the download; a non-null one that fails to load is caught and the
        // notification is posted without a picture.
        if (imageUrl != null) {
            try {
                val inputStream = Picasso.get().load(imageUrl).get()
                notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(inputStream))
            } catch (e: Exception) {
                // Ignore if the image can't be loaded
            }

        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(1010 /* ID of notification */, notificationBuilder.build())
    }

    /**
     * Builds the incoming-call notification: tapping it opens IncomingCallActivity with the call
     * bundle, while Answer and Decline open PhoneActivity with type "answer" or "decline",
     * idnotify 1010 and the same bundle.
     */
    private fun sendNotificationCall(title: String?, messageBody: String?, priority: Int, messageData: Bundle) {
        Log.e("BODY", "isi message body : $messageBody title : $title")

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val context = this
        val intentNotif = Intent(context, IncomingCallActivity::class.java)
        intentNotif.putExtras(messageData)
        intentNotif.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // PendingIntents are told apart only by request code and intent matching, which compares
        // the target activity but ignores extras and flags. This one (IncomingCallActivity, code
        // 0) and Decline (PhoneActivity, code 0) differ by activity, while Answer and Decline,
        // both PhoneActivity, need their different codes 101 and 0.
        val pendingIntentNotif = PendingIntent.getActivity(context, 0 /* Request code */, intentNotif,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val remoteViews = RemoteViews(packageName, R.layout.notification_custom_layout)

        remoteViews.setTextViewText(R.id.title_notif, "Movin");
        remoteViews.setTextViewText(R.id.content_notif, "Movin incoming call");

        // click answer button
        val intentAnswer = Intent(context, PhoneActivity::class.java)
        intentAnswer.putExtra("idnotify", 1010)
        intentAnswer.putExtra("type", "answer")
        intentAnswer.putExtras(messageData)
        intentAnswer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingActivityAnswer = PendingIntent.getActivity(context, 101, intentAnswer, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.btn_answer_notif,
                pendingActivityAnswer)

        // click decline button
        val intentDecline = Intent(context, PhoneActivity::class.java)
        intentDecline.putExtra("idnotify", 1010)
        intentDecline.putExtra("type", "decline")
        intentDecline.putExtras(messageData)
        intentDecline.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // With FLAG_UPDATE_CURRENT, any other PhoneActivity pending intent using request code 0,
        // such as the ones in sendNotifications or the foreground inbox notification, shares this
        // slot, and whichever is made last sets the extras.
        val pendingActivityDecline = PendingIntent.getActivity(context, 0, intentDecline, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.btn_decline_notif,
                pendingActivityDecline)

        val notification: Notification
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // On a locked screen, API levels above P (29 and up) get a full-screen-intent
        // notification, the path the platform allows there to bring up an activity from the
        // background; P and below start the call screen directly.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val channelId = "id.co.cyrezo.movin"
                val description = "movin video call"
                val importance = NotificationManager.IMPORTANCE_HIGH
                // Reuses the channel id of sendNotifications with a different description;
                // creating an existing channel updates its name and description, so the label the
                // user sees is the one passed last.
                val mChannel = NotificationChannel(channelId, description, importance)
                mChannel.enableLights(true)
                // Configure the notification channel.
                mChannel.setLightColor(Color.RED)
                mChannel.enableVibration(false)
                notificationManager!!.createNotificationChannel(mChannel)
                notification = Notification.Builder(context, channelId)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setSmallIcon(R.drawable.ic_logo_small)
                        .setAutoCancel(true)
                        .addAction(R.drawable.ic_launcher, "Answer", pendingActivityAnswer)
                        .addAction(R.drawable.ic_launcher, "Decline", pendingActivityDecline)
                        .setOnlyAlertOnce(true)
                        .setColor(Color.RED)
                        .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher))
                        .setContentIntent(pendingIntentNotif)
                        .setFullScreenIntent(pendingIntentNotif, true)
                        .build()
                // Uses the same id 1010 as every other notification here, so an incoming call
                // replaces a transaction or inbox notification and is cancelled by
                // call_disconnected.
                notificationManager.notify(1010 /* ID of notification */, notification)
            } else {
                val intent = Intent(applicationContext, IncomingCallActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtras(messageData)
                startActivity(intent)
            }
        } else {//halaman hp terbuka
            // Unlocked screen: no full-screen intent is set, so the call only shows as a
            // notification with Answer and Decline actions; O and up need the channel, older
            // versions build without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "id.co.cyrezo.movin"
                val description = "movin video call"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(channelId, description, importance)
                mChannel.enableLights(true)
                // Configure the notification channel.
                mChannel.setLightColor(Color.RED)
                mChannel.enableVibration(false)
                notificationManager!!.createNotificationChannel(mChannel)

                // Create a notification and set the notification channel.
                notification = Notification.Builder(context, channelId)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setSmallIcon(R.drawable.ic_logo_small)
                        .setAutoCancel(true)
                        .addAction(R.drawable.ic_launcher, "Answer", pendingActivityAnswer)
                        .addAction(R.drawable.ic_launcher, "Decline", pendingActivityDecline)
                        .setOnlyAlertOnce(true)
                        .setColor(Color.RED)
                        .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher))
                        .setContentIntent(pendingIntentNotif)
                        .build()
            } else {
                // Before O the builder takes no channel id, and the channel settings above do not
                // apply.
                notification = Notification.Builder(context)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setSmallIcon(R.drawable.ic_logo_small)
                        .setAutoCancel(true)
                        .addAction(R.drawable.ic_launcher, "Answer", pendingActivityAnswer)
                        .addAction(R.drawable.ic_launcher, "Decline", pendingActivityDecline)
                        .setOnlyAlertOnce(true)
                        .setColor(Color.RED)
                        .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher))
                        .setContentIntent(pendingIntentNotif)
                        .build()
            }
            notificationManager.notify(1010 /* ID of notification */, notification)

        }
    }

    /**
     * Shows only the text before the first <br>, with double quotes removed; a body of
     * "Promo<br>Details" shows "Promo", and a null body shows the text "null".
     */
    private fun sendNotificationInbox(title: String?, messageBody: String?, priority: Int) {
        Log.e("BODY", "isi message body : $messageBody title : $title")
        val messageInbox = messageBody.toString().replace("\"","").split("<br>")

        var intent = Intent()
        // Foreground opens PhoneActivity and background opens WelcomeActivity; both carry the
        // inbox channel id and idnotify 1010 as extras.
        if (modeInbox == "foreground") {
            Log.e(TAG, "foreground")
            intent = Intent(this, PhoneActivity::class.java);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("channelId", "id.co.cyrezo.movin.inbox");
            intent.putExtra("idnotify", 1010);
        }else{
            Log.e(TAG, "background")
            intent = Intent(this, WelcomeActivity::class.java);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("channelId", "id.co.cyrezo.movin.inbox");
            intent.putExtra("idnotify", 1010);
        }

        val context = this@FCMMessagingService
        // Request code 0 with FLAG_UPDATE_CURRENT means a newer inbox notification overwrites the
        // extras of an earlier pending intent to the same activity.
        val pendingIntent = PendingIntent.getActivity(context, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val description = "Movin Inbox"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notification: Notification
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The inbox uses its own channel id, so its lights, vibration and importance are
            // independent of the shared call and transaction channel.
            val mChannel = NotificationChannel("id.co.cyrezo.movin.inbox", description, importance)
            mChannel.enableLights(true)
            mChannel.setLightColor(Color.RED)
            mChannel.enableVibration(false)
            notificationManager!!.createNotificationChannel(mChannel)
            notification = Notification.Builder(context, "id.co.cyrezo.movin.inbox")
                    .setContentTitle(title)
                    .setContentText(messageInbox[0])
                    .setStyle(Notification.BigTextStyle().bigText(messageInbox[0]))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_logo_small)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(Color.RED)
                    .setShowWhen(false)
                    .setCategory("msg")
                    .setContentIntent(pendingIntent)
                    .build()
            notificationManager.notify(1010 /* ID of notification */, notification)
        } else {
            // Before O the builder has no channel, and the notification is posted by the shared
            // notify call below.
            notification = Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(messageInbox[0])
                    .setStyle(Notification.BigTextStyle().bigText(messageInbox[0]))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_logo_small)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setCategory("msg")
                    .setColor(Color.RED)
                    .setShowWhen(false)
                    .setContentIntent(pendingIntent)
                    .build()
        }
        // Posted with id 1010, so it replaces any call or transaction notification still on
        // screen.
        notificationManager.notify(1010 /* ID of notification */, notification)
    }

    /**
     * Posts a transaction notification whose tap opens PhoneActivity; title and body are shown
     * exactly as passed, null included.
     */
    private fun sendNotifications(title: String?, messageBody: String?, priority: Int) {
        Log.e("BODY", "isi message body : $messageBody title : $title url : ")

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val context = this@FCMMessagingService
        val intent = Intent(context, PhoneActivity::class.java)
        // CLEAR_TASK with NEW_TASK clears the app's existing task so PhoneActivity starts as its
        // root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntentNotif = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val channelId = "id.co.cyrezo.movin"
        val description = "Movin Transaction"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Once a channel id exists, its importance can no longer be changed by the app. This
            // id is also used by the call channel at IMPORTANCE_HIGH, so both create it with that
            // importance. The priority that callers pass does not set the channel importance.
            val mChannel = NotificationChannel(channelId, description, importance)
            mChannel.enableLights(true)
            // Configure the notification channel.
            mChannel.setLightColor(Color.RED)
            mChannel.enableVibration(false)
            notificationManager!!.createNotificationChannel(mChannel)
            notification = Notification.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_logo_small)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(Color.RED)
                    .setShowWhen(false)
                    .setContentIntent(pendingIntentNotif)
                    .build()
            notificationManager.notify(1010 /* ID of notification */, notification)
        } else {
            // Before O the builder takes no channel; the rest of the notification matches the O
            // and later branch.
            notification = Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_logo_small)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setColor(Color.RED)
                    .setShowWhen(false)
                    .setContentIntent(pendingIntentNotif)
                    .build()
            notificationManager.notify(1010 /* ID of notification */, notification)

        }
    }

    /**
     * The inbox is four parallel preference strings (title, content, date, read state), with
     * entries joined by #@#, so entry n of each list belongs together. Appending to an
     * itemstatusread of "read" gives "read#@#unread"; a title or message that itself contains #@#
     * would push the lists out of step.
     */
    private fun insertInbox(title: String?, message: String?,priority: Int) {
        // The split is only used for logging; the full message, <br> included, is stored.
        val messageInbox = message?.split("<br>")
        Log.d(TAG, "insertInbox: "+messageInbox)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        var inboxtitle:String?=null
        var inboxcontent:String?=null
        var inboxsubtitle:String?=null
        var itemstatusread:String?=null

        // Stored lists are loaded only when inboxtitle is non-empty; if any of the four is
        // missing, the else branch below starts new lists with this single entry and overwrites
        // all four keys.
        if (UtilsManager.isNotNullAndNotEmpty(prefs.getString("inboxtitle",null))){
            inboxtitle = prefs.getString("inboxtitle",null)
            inboxcontent = prefs.getString("inboxcontent",null)
            inboxsubtitle = prefs.getString("inboxsubtitle",null)
            itemstatusread = prefs.getString("itemstatusread",null)
        }

        // The date is recorded per entry as yyyy-MM-dd in the device's local time zone.
        val myDate = DateTime.now().toString("yyyy-MM-dd")
        if (inboxtitle!=null && inboxcontent!=null && inboxsubtitle!=null && itemstatusread!=null){
            inboxtitle+="#@#"+title
            inboxcontent+="#@#"+message
            inboxsubtitle+="#@#"+myDate
            itemstatusread+="#@#unread"

            Log.d(TAG, "From: " + inboxtitle!!)
            prefs.edit()!!
                .putString("inboxtitle", inboxtitle)
                .putString("inboxsubtitle", inboxsubtitle)
                .putString("inboxcontent", inboxcontent)
                .putString("itemstatusread", itemstatusread).commit()
        }else{
            prefs.edit()!!
                .putString("inboxtitle", title)
                .putString("inboxsubtitle", myDate)
                .putString("inboxcontent", message)
                .putString("itemstatusread", "unread").commit()
            Log.d(TAG, "From: " + title)
        }

        // Tells local receivers of the InboxDetail action that an entry was added; the broadcast
        // is sent after the commit, so they read the updated lists.
        val TempIntent = Intent( "InboxDetail" )
        TempIntent.putExtra("from","newInbox")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(TempIntent)
        // The inbox notification is posted after storage, using modeInbox as set by the caller.
        sendNotificationInbox(title,message,priority)
    }

    /**
     * Stores an entry exactly as insertInbox does and sends the same broadcast, but posts no inbox
     * notification; onMessageReceived uses it for the fixed registration entry.
     */
    private fun insertInboxNew(title: String?, message: String?,priority: Int) {
        val messageInbox = message?.split("<br>")
        Log.d(TAG, "insertInbox: "+messageInbox)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        var inboxtitle:String?=null
        var inboxcontent:String?=null
        var inboxsubtitle:String?=null
        var itemstatusread:String?=null

        if (UtilsManager.isNotNullAndNotEmpty(prefs.getString("inboxtitle",null))){
            inboxtitle = prefs.getString("inboxtitle",null)
            inboxcontent = prefs.getString("inboxcontent",null)
            inboxsubtitle = prefs.getString("inboxsubtitle",null)
            itemstatusread = prefs.getString("itemstatusread",null)
        }

        val myDate = DateTime.now().toString("yyyy-MM-dd")
        if (inboxtitle!=null && inboxcontent!=null && inboxsubtitle!=null && itemstatusread!=null){
            inboxtitle+="#@#"+title
            inboxcontent+="#@#"+message
            inboxsubtitle+="#@#"+myDate
            itemstatusread+="#@#unread"

            Log.d(TAG, "From: " + inboxtitle!!)
            prefs.edit()!!
                .putString("inboxtitle", inboxtitle)
                .putString("inboxsubtitle", inboxsubtitle)
                .putString("inboxcontent", inboxcontent)
                .putString("itemstatusread", itemstatusread).commit()
        }else{
            prefs.edit()!!
                .putString("inboxtitle", title)
                .putString("inboxsubtitle", myDate)
                .putString("inboxcontent", message)
                .putString("itemstatusread", "unread").commit()
            Log.d(TAG, "From: " + title)
        }

        val TempIntent = Intent( "InboxDetail" )
        TempIntent.putExtra("from","newInbox")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(TempIntent)
    }

    companion object {

        /**
         * Log tag is the class's simple name, shared by every log line here except those tagged
         * "BODY".
         */
        private val TAG = FCMMessagingService::class.java!!.getSimpleName()
    }
}
