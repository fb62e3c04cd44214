/*
 * Shows one call-history row in a RecyclerView and turns taps on it into outgoing audio or video
 * calls. bindView fills the views from a CallLog, caches the context, the default shared
 * preferences and an editor, and installs the click handler on the inner layout; the card's own
 * tap reaches onClick through the view binding. Both click paths choose how to rewrite the stored
 * number by its first character. They then record the outgoing call by appending to
 * comma-separated lists kept in shared preferences, and start AudioCallActivity or
 * VideoCallActivity with the number as an extra. Contact names come from the device contacts
 * through findContactName. bindView must run before any click, since callLog and the preference
 * handles are set only there.
 */
package id.co.cyrezo.movin.phone.log;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.FormatHelper;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.phone.AudioCallActivity;
import id.co.cyrezo.movin.phone.VideoCallActivity;
import id.co.cyrezo.movin.phone.service.FeasibilityService;

/**
 * Each bindView call refills the fields bound in the constructor, as the RecyclerView reuses the
 * row for other entries.
 */
public class CallLogViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.card_view)
    protected CardView cardView;
    @BindView(R.id.log_img)
    protected ImageView imgView;
    @BindView(R.id.log_number)
    protected TextView numberTextView;
    @BindView(R.id.log_desc)
    protected TextView descTextView;

    @BindView(R.id.log_type)
    protected ImageView typeImageView;

    @BindView(R.id.status_log_call)
    protected TextView statuslogcall;

    @BindView(R.id.log_type_calling)
    protected ImageView logTypeCalling;

    @BindView(R.id.log_duration)
    protected TextView durationTextview;

    @BindView(R.id.relative_log)
    protected RelativeLayout rlData;

    private OnInteractionListener mListener;
    private CallLog callLog;
    private Context dataContext = null;
    /**
     * Static, so every holder shares one reference, and each bindView replaces it with the default
     * preferences of the context passed in.
     */
    private static SharedPreferences sharedPrefs;
    /**
     * A new editor is opened on every bind. The click handlers, insertCallog and insertCallogPBX
     * stage and commit all their preference writes through it.
     */
    public SharedPreferences.Editor editor;

    public CallLogViewHolder(
            View itemView,
            OnInteractionListener listener
    ) {
        super(itemView);
        mListener = listener;
        Log.e("listener", "isi listener "+mListener);
        // Binds the @BindView fields and routes card taps to onClick; this must happen before
        // bindView touches any view field.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Sets callLog, dataContext, sharedPrefs and editor before filling the views, so later clicks
     * work on the state of the latest bind.
     */
    public void bindView(CallLog callLog,int possition,Context mContext) {
        this.callLog = callLog;
        dataContext = mContext;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        this.editor = sharedPrefs.edit();

        // Names longer than 18 characters are cut to the first 18 plus "...", so a 25-character
        // name shows as 21 characters.
        if(this.callLog.getName().length() > 18){
            this.numberTextView.setText(this.callLog.getName().substring(0, 18)+"...");
        }else{
            this.numberTextView.setText(this.callLog.getName());
        }

        // The avatar is the first character of the name on a grey circle, or none for an empty
        // name.
        String letter = this.callLog.getName().isEmpty() ? "" : this.callLog.getName().substring(0, 1);
        // TextDrawable draws that letter centred on a round grey shape.
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(letter, Color.GRAY);

        this.imgView.setImageDrawable(drawable);
        // A phone icon is shown for "Call" and a webcam icon for "Vcall"; any other value leaves
        // the image as it was.
        if(this.callLog.getTypeCall().equals("Call")){
            this.logTypeCalling.setImageResource(R.drawable.ic_call_black);
        }else if(this.callLog.getTypeCall().equals("Vcall")){
            this.logTypeCalling.setImageResource(R.drawable.ic_webcam_black);
        }

        // The type code picks the direction icon and label: "1" incoming, "2" outgoing, "3"
        // missed. Other codes leave both views unchanged. insertCallog records every call started
        // from this row with "2".
        if(this.callLog.getType().equals("1")){
            this.typeImageView.setImageResource(R.drawable.img_call_incoming);
            this.statuslogcall.setText("Incoming");
        }else if(this.callLog.getType().equals("2")){
            this.typeImageView.setImageResource(R.drawable.img_call_outgoing);
            this.statuslogcall.setText("Outgoing");
        }else if(this.callLog.getType().equals("3")){
            this.typeImageView.setImageResource(R.drawable.img_call_missed);
            this.statuslogcall.setText("Miss Call");
        }
        this.descTextView.setText(this.callLog.getDate());
        Log.e("DURATION", "total duration "+this.callLog.getDuration());
        // FormatHelper turns the stored duration into display text.
        this.durationTextview.setText(FormatHelper.formatDuration(this.callLog.getDuration()));

        // This handler is replaced on every bind, so it always sees the callLog and mContext of
        // the latest bind. It starts AudioCallActivity or VideoCallActivity. The card's own
        // onClick starts AudioCallActivity instead.
        rlData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any typeCall other than "Call" takes the video branch below.
                if(callLog.getTypeCall().equals("Call")){
                    // Audio calls start only while the feasibility service reports ONLINE;
                    // otherwise the nosipaccount message is shown.
                    if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {
                        // Staged here and written by the first commit in the chosen branch,
                        // together with the reset of duration_calling_movin.
                        editor.putString("calling_status","outgoing");
                        // The first character chooses how the number is rewritten before dialing.
                        // The number must be non-empty, since substring(0, 1) needs one character.
                        if (callLog.getNumber().substring(0, 1).equals("0")) {
                            editor.putString("duration_calling_movin","0");
                            editor.commit();
                            insertCallog("2",callLog.getNumber(),"Call");
                            String dialedNumber = callLog.getNumber();
                            // A leading 0 is replaced by the +62 prefix, so "0812345" becomes
                            // "+62812345".
                            dialedNumber = "+62" + dialedNumber.substring(1);
                            // Looks up the display name of the rewritten number; when it comes
                            // back empty, the dialed number itself is passed as the caller name.
                            String nameDialer = findContactName(dialedNumber,mContext);
                            if(nameDialer.equals("")||nameDialer==null){
                                nameDialer = dialedNumber;
                            }

                            // Every extra is a string, including video_possible, which is "false"
                            // for audio calls.
                            Intent voiceCallIntent = new Intent(mContext, AudioCallActivity.class);
                            voiceCallIntent.putExtra("direction", "outbound");
                            voiceCallIntent.putExtra("dialed_number", dialedNumber);
                            voiceCallIntent.putExtra("name_dialer",nameDialer);
                            voiceCallIntent.putExtra("video_possible", "false");
                            mContext.startActivity(voiceCallIntent);
                        } else if (callLog.getNumber().substring(0, 1).equals("+")) {
                            editor.putString("duration_calling_movin","0");
                            editor.commit();
                            insertCallog("2",callLog.getNumber(),"Call");
                            String nameDialer = findContactName(callLog.getNumber(),mContext);
                            if(nameDialer.equals("")||nameDialer==null){
                                nameDialer = callLog.getNumber();
                            }

                            Intent voiceCallIntent = new Intent(mContext, AudioCallActivity.class);
                            voiceCallIntent.putExtra("direction", "outbound");
                            voiceCallIntent.putExtra("dialed_number", callLog.getNumber());
                            voiceCallIntent.putExtra("name_dialer",nameDialer);
                            voiceCallIntent.putExtra("video_possible", "false");
                            mContext.startActivity(voiceCallIntent);
                        }else if (callLog.getNumber().substring(0, 1).equals("6")) {
                            editor.putString("duration_calling_movin","0");
                            editor.commit();
                            insertCallog("2",callLog.getNumber(),"Call");
                            String dialedNumber = callLog.getNumber();
                            dialedNumber = "+" + dialedNumber.substring(1);
                            String nameDialer = findContactName(callLog.getNumber(),mContext);
                            if(nameDialer.equals("")||nameDialer==null){
                                nameDialer = dialedNumber;
                            }

                            Intent voiceCallIntent = new Intent(mContext, AudioCallActivity.class);
                            voiceCallIntent.putExtra("direction", "outbound");
                            voiceCallIntent.putExtra("dialed_number", dialedNumber);
                            voiceCallIntent.putExtra("name_dialer",nameDialer);
                            voiceCallIntent.putExtra("video_possible", "false");
                            mContext.startActivity(voiceCallIntent);
                        }else if(callLog.getNumber().contains("MOVIN_USER_EXT")) {
                            editor.putString("duration_calling_movin","0");
                            editor.commit();
                            insertCallogPBX("2", callLog.getName(),callLog.getNumber(), "Call");
                            Intent voiceCallIntent = new Intent(mContext, AudioCallActivity.class);
                            voiceCallIntent.putExtra("direction", "outbound");
                            voiceCallIntent.putExtra("dialed_number", callLog.getNumber());
                            voiceCallIntent.putExtra("name_dialer", callLog.getName());
                            voiceCallIntent.putExtra("video_possible", "false");
                            mContext.startActivity(voiceCallIntent);
                        }else{
                            editor.putString("duration_calling_movin","0");
                            editor.commit();
                            insertCallog("2",callLog.getNumber(),"Call");
                            String nameDialer = findContactName(callLog.getNumber(),mContext);
                            if(nameDialer.equals("")||nameDialer==null){
                                nameDialer = callLog.getNumber();
                            }

                            Intent voiceCallIntent = new Intent(mContext, AudioCallActivity.class);
                            voiceCallIntent.putExtra("direction", "outbound");
                            voiceCallIntent.putExtra("dialed_number", callLog.getNumber());
                            voiceCallIntent.putExtra("name_dialer",nameDialer);
                            voiceCallIntent.putExtra("video_possible", "false");
                            mContext.startActivity(voiceCallIntent);
                        }
                    } else {
                        Toast.makeText(mContext.getApplicationContext(),R.string.nosipaccount, Toast.LENGTH_LONG).show();
                    }
                }else{
                    // The video path uses the same first-character rules as the audio one, but it
                    // passes no name_dialer and sets video_possible to "true".
                    if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {
                        editor.putString("calling_status","outgoing");
                        if (callLog.getNumber().substring(0, 1).equals("0")) {
                            editor.putString("duration_calling_movin","0");
                            editor.commit();
                            insertCallog("2",callLog.getNumber(),"Vcall");
                            String dialedNumber = callLog.getNumber();
                            // Same +62 rewrite as in the audio branch.
                            dialedNumber = "+62" + dialedNumber.substring(1);

                            Intent videoCallIntent = new Intent(mContext, VideoCallActivity.class);
                            videoCallIntent.putExtra("direction", "outbound");
                            videoCallIntent.putExtra("dialed_number", dialedNumber);
                            videoCallIntent.putExtra("video_possible", "true");
                            mContext.startActivity(videoCallIntent);
                        } else if (callLog.getNumber().substring(0, 1).equals("+")) {
                            editor.putString("duration_calling_movin","0");
                            editor.commit();
                            insertCallog("2",callLog.getNumber(),"Vcall");

                            Intent videoCallIntent = new Intent(mContext, VideoCallActivity.class);
                            videoCallIntent.putExtra("direction", "outbound");
                            videoCallIntent.putExtra("dialed_number", callLog.getNumber());
                            videoCallIntent.putExtra("video_possible", "true");
                            mContext.startActivity(videoCallIntent);
                        }else if(callLog.getNumber().substring(0, 1).equals("6")) {
                            editor.putString("duration_calling_movin","0");
                            editor.commit();
                            insertCallog("2",callLog.getNumber(),"Vcall");
                            String dialedNumber = callLog.getNumber();
                            dialedNumber = "+" + dialedNumber.substring(1);

                            Intent videoCallIntent = new Intent(mContext, VideoCallActivity.class);
                            videoCallIntent.putExtra("direction", "outbound");
                            videoCallIntent.putExtra("dialed_number", dialedNumber);
                            videoCallIntent.putExtra("video_possible", "true");
                            mContext.startActivity(videoCallIntent);
                        }else{
                            // Numbers that do not start with 0, + or 6 are refused with a toast
                            // instead of being dialed.
                            Toast.makeText(mContext.getApplicationContext(),"Your number is invalid", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // When the feasibility service is not ONLINE, the video path shows the
                        // same toast as for an invalid number.
                        Toast.makeText(mContext.getApplicationContext(),"Your number is invalid", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    /**
     * Reached through the binding's click listener on the card. Unlike the row handler, it checks
     * for a SIP account first, writes neither calling_status nor duration_calling_movin, and
     * passes no name_dialer.
     */
    @OnClick(R.id.card_view)
    @DebugLog
    protected void onClick(View view) {
        // callLog stays null until the first bindView; a tap before that only logs.
        if (this.callLog != null) {
            // Without a SIP account, both audio and video calls stop here with the nosipaccount
            // toast.
            if (SessionManager.getInstallation().getSipAccount() != null) {
                if(this.callLog.getTypeCall().equals("Call")){
                    // Only the audio branch checks the feasibility status; the video branch below
                    // dials whenever the SIP check passed.
                    if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {
                        if (this.callLog.getNumber().substring(0, 1).equals("0")) {
                            insertCallog("2",this.callLog.getNumber(),"Call");
                            String dialedNumber = this.callLog.getNumber();
                            // Rewrites a leading 0 to +62, as the row handler does.
                            dialedNumber = "+62" + dialedNumber.substring(1);

                            Intent audioCallIntent = new Intent(dataContext, AudioCallActivity.class);
                            audioCallIntent.putExtra("direction", "outbound");
                            audioCallIntent.putExtra("dialed_number", dialedNumber);
                            audioCallIntent.putExtra("video_possible", "false");
                            dataContext.startActivity(audioCallIntent);
                        } else if (this.callLog.getNumber().substring(0, 1).equals("+")) {
                            insertCallog("2",this.callLog.getNumber(),"Call");

                            Intent audioCallIntent = new Intent(dataContext, AudioCallActivity.class);
                            audioCallIntent.putExtra("direction", "outbound");
                            audioCallIntent.putExtra("dialed_number", this.callLog.getNumber());
                            audioCallIntent.putExtra("video_possible", "false");
                            dataContext.startActivity(audioCallIntent);
                        }else if(this.callLog.getNumber().substring(0, 1).equals("6")) {
                            insertCallog("2", this.callLog.getNumber(),"Call");
                            String dialedNumber = this.callLog.getNumber();
                            dialedNumber = "+" + dialedNumber.substring(1);

                            Intent audioCallIntent = new Intent(dataContext, AudioCallActivity.class);
                            audioCallIntent.putExtra("direction", "outbound");
                            audioCallIntent.putExtra("dialed_number", dialedNumber);
                            audioCallIntent.putExtra("video_possible", "false");
                            dataContext.startActivity(audioCallIntent);
                        }else{
                            insertCallog("2",this.callLog.getNumber(),"Call");

                            Intent audioCallIntent = new Intent(dataContext, AudioCallActivity.class);
                            audioCallIntent.putExtra("direction", "outbound");
                            audioCallIntent.putExtra("dialed_number", this.callLog.getNumber());
                            audioCallIntent.putExtra("video_possible", "false");
                            dataContext.startActivity(audioCallIntent);
                        }
                    } else {
                        Toast.makeText(dataContext.getApplicationContext(),R.string.nosipaccount, Toast.LENGTH_LONG).show();
                    }
                }else{
                    // Video calls follow the same first-character rules, and numbers outside them
                    // get an error instead of a call.
                    if (this.callLog.getNumber().substring(0, 1).equals("0")) {
                        insertCallog("2",this.callLog.getNumber(),"Vcall");
                        String dialedNumber = this.callLog.getNumber();
                        dialedNumber = "+62" + dialedNumber.substring(1);

                        Intent videoCallIntent = new Intent(dataContext, VideoCallActivity.class);
                        videoCallIntent.putExtra("direction", "outbound");
                        videoCallIntent.putExtra("dialed_number", dialedNumber);
                        videoCallIntent.putExtra("video_possible", "true");
                        dataContext.startActivity(videoCallIntent);


                    } else if (this.callLog.getNumber().substring(0, 1).equals("+")) {
                        insertCallog("2",this.callLog.getNumber(),"Vcall");

                        Intent videoCallIntent = new Intent(dataContext, VideoCallActivity.class);
                            videoCallIntent.putExtra("direction", "outbound");
                        videoCallIntent.putExtra("dialed_number", this.callLog.getNumber());
                        videoCallIntent.putExtra("video_possible", "true");
                        dataContext.startActivity(videoCallIntent);
                    }else if(this.callLog.getNumber().substring(0, 1).equals("6")) {
                        insertCallog("2", this.callLog.getNumber(),"Vcall");
                        String dialedNumber = this.callLog.getNumber();
                        dialedNumber = "+" + dialedNumber.substring(1);

                        Intent videoCallIntent = new Intent(dataContext, VideoCallActivity.class);
                        videoCallIntent.putExtra("direction", "outbound");
                        videoCallIntent.putExtra("dialed_number", dialedNumber);
                        videoCallIntent.putExtra("video_possible", "true");
                        dataContext.startActivity(videoCallIntent);
                    }else{
                        Log.e("VCALL","ga kepencet");
                        // Above API level N the error is a dialog closed by its button; on N and
                        // below it is a toast.
                        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.N){
                            UIManager.showErrorDialog(dataContext,
                                    "Your number is invalid",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }else {
                            Toast.makeText(dataContext.getApplicationContext(),"Your number is invalid", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                Toast.makeText(dataContext.getApplicationContext(),R.string.nosipaccount, Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached only before the first bind has set callLog.
            Log.e("TEST ","kosong");
        }
    }

    /**
     * Appends one outgoing entry for an extension-style number. It uses the given name as is, with
     * no contact lookup, and reads sharedPrefs and editor, so bindView must have run first.
     */
    private void insertCallogPBX(String type,String name,String number, String typeCallLog) {
        String sampleNameLog = name;
        String sampleNumberLog = number;
        String samplePropLog = type;
        String sampleTimeLog = sharedPrefs.getString("duration",null);
        org.joda.time.DateTime timeNow = org.joda.time.DateTime.now();
        // Each new entry records a duration of "0".
        sampleTimeLog = "0";
        // Joda formats the current local date in year-month-day form.
        String sampleDateLog = timeNow.toString("yyyy-MM-dd");
        String sampleCall = typeCallLog;

        // The log is kept as six parallel comma-separated lists under KEY_NAME_CALL_LOG,
        // phoneNumber, duration, "0", date and call, where position i in each list describes the
        // same call. It appends only when both the name list and the number list exist; otherwise
        // all six lists restart with this single entry.
        if(sharedPrefs.getString("phoneNumber",null) != null && sharedPrefs.getString("KEY_NAME_CALL_LOG",null) != null){
            String gabungLogName = sharedPrefs.getString("KEY_NAME_CALL_LOG",null);
            String gabungLogNumber = sharedPrefs.getString("phoneNumber",null);
            String gabungTimeLog = sharedPrefs.getString("duration",null);
            // 0+"" is the key "0", which holds the list of type codes.
            String gabungPropLog = sharedPrefs.getString(0+"",null);
            String gabungDateLog = sharedPrefs.getString("date",null);
            String gabungCall = sharedPrefs.getString("call",null);

            // Each list grows by "," plus the new value only when it already exists, so "A,B"
            // becomes "A,B,C".
            if(gabungLogName != null){
                gabungLogName += ","+sampleNameLog;
            }
            if(gabungLogNumber != null){
                gabungLogNumber += ","+sampleNumberLog;
            }
            if(gabungTimeLog != null){
                gabungTimeLog += ",0";
            }
            if(gabungPropLog != null){
                gabungPropLog += ","+samplePropLog;
            }
            if(gabungDateLog != null){
                gabungDateLog += ","+sampleDateLog;
            }
            if(gabungCall != null){
                gabungCall += ","+sampleCall;
            }
            editor.putString("KEY_NAME_CALL_LOG", gabungLogName);
            editor.putString("phoneNumber", gabungLogNumber);
            editor.putString("duration",gabungTimeLog);
            editor.putString(0+"",gabungPropLog);
            editor.putString("date",gabungDateLog);
            editor.putString("call",gabungCall);

            // commit writes synchronously, so the lists are stored before the caller goes on to
            // start the call activity.
            editor.commit();
        }else{
            // When there is no log yet, all six keys are overwritten with single values.
            editor.putString("KEY_NAME_CALL_LOG", sampleNameLog);
            editor.putString("phoneNumber", sampleNumberLog);
            editor.putString("duration",sampleTimeLog);
            editor.putString(0+"",samplePropLog);
            editor.putString("date",sampleDateLog);
            editor.putString("call",sampleCall);

            editor.commit();
        }
    }

    /**
     * Works like insertCallogPBX, but takes the name from the device contacts and falls back to
     * the number itself when no contact matches.
     */
    private void insertCallog(String type,String number, String typeCallLog) {
        String sampleNumberLog = number;
        // Uses dataContext from the latest bindView.
        String sampleNameLog = findContactName(number,this.dataContext);
        if(sampleNameLog.equals("")||sampleNameLog==null){
            sampleNameLog = number;
        }
        // A comma in the name would split one entry into two list items and shift the name list
        // against the other five, so commas become spaces.
        sampleNameLog = sampleNameLog.replace(",", " ");
        String samplePropLog = type;
        String sampleTimeLog = sharedPrefs.getString("duration",null);
        org.joda.time.DateTime timeNow = org.joda.time.DateTime.now();
        sampleTimeLog = "0";
        String sampleDateLog = timeNow.toString("yyyy-MM-dd");
        String sampleCall = typeCallLog;

        // Same append-or-restart rule as in insertCallogPBX.
        if(sharedPrefs.getString("phoneNumber",null) != null && sharedPrefs.getString("KEY_NAME_CALL_LOG",null) != null){
            String gabungLogName = sharedPrefs.getString("KEY_NAME_CALL_LOG",null);
            String gabungLogNumber = sharedPrefs.getString("phoneNumber",null);
            String gabungTimeLog = sharedPrefs.getString("duration",null);
            String gabungPropLog = sharedPrefs.getString(0+"",null);
            String gabungDateLog = sharedPrefs.getString("date",null);
            String gabungCall = sharedPrefs.getString("call",null);

            if(gabungLogName != null){
                gabungLogName += ","+sampleNameLog;
            }
            if(gabungLogNumber != null){
                gabungLogNumber += ","+sampleNumberLog;
            }
            if(gabungTimeLog != null){
                // The duration of each new entry is always "0".
                gabungTimeLog += ",0";
            }
            if(gabungPropLog != null){
                gabungPropLog += ","+samplePropLog;
            }
            if(gabungDateLog != null){
                gabungDateLog += ","+sampleDateLog;
            }
            if(gabungCall != null){
                gabungCall += ","+sampleCall;
            }
            editor.putString("KEY_NAME_CALL_LOG", gabungLogName);
            editor.putString("phoneNumber", gabungLogNumber);
            editor.putString("duration",gabungTimeLog);
            editor.putString(0+"",gabungPropLog);
            editor.putString("date",gabungDateLog);
            editor.putString("call",gabungCall);

            editor.commit();
        }else{
            editor.putString("KEY_NAME_CALL_LOG", sampleNameLog);
            editor.putString("phoneNumber", sampleNumberLog);
            editor.putString("duration",sampleTimeLog);
            editor.putString(0+"",samplePropLog);
            editor.putString("date",sampleDateLog);
            editor.putString("call",sampleCall);
            editor.commit();
        }
    }

    /**
     * Callback type that the constructor stores in mListener; each method receives the CallLog of
     * a row.
     */
    public interface OnInteractionListener {
        void onCallLogClicked(CallLog item);
        void onCallLogCallClicked(CallLog item);
    }

    //util
    public String findContactName(String number, Context context) {
        // Queries the contacts provider's phone-lookup filter. The number is encoded as a URI path
        // segment so that characters such as "+" survive.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String name = "";
        String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };
        ContentResolver contentResolver = context.getContentResolver();
        // The projection holds only DISPLAY_NAME, so column 0 below is the name. A null cursor
        // leaves the name empty.
        Cursor contactLookup = contentResolver.query(uri, projection, null, null, null);
        if (contactLookup != null) {
            // When several contacts share the number, only the first match is used.
            if (contactLookup.moveToFirst()) {
                name = contactLookup.getString(0);
            }
            // The cursor is closed on every path where the query returned one.
            contactLookup.close();
        }
        // Returns "" when nothing matched, and the callers then fall back to the number.
        return name;
    }
}
