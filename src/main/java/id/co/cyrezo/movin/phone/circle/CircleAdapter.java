/*
 * Supplies a RecyclerView with circle entries, each a name with a single primary number, and
 * reports voice or video taps to the hosting activity. The entries can come from two sources: a
 * form POST that returns the extension list, or the current subscriber's installations. Each
 * loader appends its matches to the shared circles list, sorts the whole list by name, builds a
 * new CircleFilter over it and refreshes the view. Searching stays a no-op until one of these
 * loads has succeeded, because that is the only place the filter gets created. A search result
 * then replaces the adapter's list through setCircles.
 */
package id.co.cyrezo.movin.phone.circle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.strongloop.android.loopback.callbacks.ListCallback;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.FormatHelper;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.model.CircleModel;
import id.co.cyrezo.movin.model.InstallationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHolder> {
    private CircleFilter filter;
    private OnCircleInteractionListener listener;
    private final AppCompatActivity activity;
    /**
     * A list of circles.
     */
    private List<CircleModel> circles;
    public CircleAdapter(AppCompatActivity activity) {
        this.activity = activity;
        // The hosting activity must implement OnCircleInteractionListener. If it does not, this
        // cast throws ClassCastException and the adapter is never created.
        this.listener = (OnCircleInteractionListener) activity;
        this.circles = new ArrayList<CircleModel>();
    }

    @NonNull
    @Override
    public CircleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater()
                .inflate(R.layout.item_phone_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CircleAdapter.ViewHolder holder, final int position) {
        // Holders are recycled, so both call icons get fresh listeners on every bind. Each
        // listener reports the entry at the bound position together with the call type "voice" or
        // "video".
        holder.bindData(this.circles.get(position));
        holder.iconVoiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCircleClicked(circles.get(position), "voice");
            }
        });
        holder.iconVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCircleClicked(circles.get(position), "video");
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.circles.size();
    }

    /**
     * Does nothing before the first successful load, because the filter is still null then.
     */
    public void filter(String query) {
        if (filter != null)
            filter.filter(query);
    }

    /**
     * Posts the current installation's subscriber id as a form parameter, with a browser user
     * agent and a Basic authorization header. The connect and response timeouts are each 30000 ms,
     * which is 30 seconds.
     */
    public void fetchAllCirclesQuery(final Context context){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String auth = "YOUR_BASIC_AUTH_CREDENTIALS";
        params.put("indihome_number", SessionManager.getInstallation().getSubscriberId());
        client.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36");
        client.addHeader("Authorization","Basic "+auth);
        client.setConnectTimeout(30000);
        client.setResponseTimeout(30000);

        client.post(context, ConfigManager.API_PLUGGY+"/movin_user_extension_list", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("response", "isi response : "+response);
                try {
                    // Entries are read only when resultCode is "OK". Any other code is just
                    // logged, and the list stays as it was.
                    if(response.getString("resultCode").equals("OK")){
                        // The extensions field holds a JSON array encoded as a string, so it is
                        // read as a string and parsed a second time.
                        JSONArray jsonArray = new JSONArray(response.getString("movin_user_extensions"));
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        for(int i=0; i<jsonArray.length(); i++){
                            JSONObject result = jsonArray.getJSONObject(i);
                            // Leaves out the entry whose extension number equals the one saved in
                            // default shared preferences under NOMOR_EXT_BISNIS.
                            if(!result.getString("extension_number").equals(sp.getString("NOMOR_EXT_BISNIS",""))) {
                                CircleModel circleModel = new CircleModel();
                                // The SIP id becomes the circle id, and the extension becomes the
                                // only number, marked primary. No CRM id is set, so bindData shows
                                // that text as empty.
                                circleModel.circleId = result.getString("sip_id");
                                circleModel.name = result.getString("fullname");

                                CircleItem item = new CircleItem();
                                item.phoneNumber = result.getString("extension_number");
                                item.isPrimaryNumber = true;
                                // add Circle Items phone number
                                circleModel.circleItems.add(item);
                                // add circle
                                circles.add(circleModel);
                            }
                        }


                        // Sorting uses String.compareTo, which is case-sensitive: "Zed" sorts
                        // before "adi" because uppercase letters come first. Every name must be
                        // non-null here.
                        Collections.sort(circles, new Comparator<CircleModel>() {
                            @Override
                            public int compare(CircleModel lhs, CircleModel rhs) {
                                return lhs.name.compareTo(rhs.name);
                            }
                        });

                        // The filter is rebuilt over the list as it is now, so later searches
                        // cover the entries just added.
                        filter = new CircleFilter(CircleAdapter.this, circles);
                        notifyDataSetChanged();
                    }else{
                        Log.e("fail", "failed : "+response.getString("resultCode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This overload handles a failed response whose body is not JSON. The next one handles
            // an error body that is JSON. Both only log.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("response", "isi response : "+responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d("response", "isi response : "+errorResponse);
            }

        });
    }

    /**
     * Only swaps the list reference; it does not notify the view, so the caller must call
     * notifyDataSetChanged, as CircleFilter does.
     */
    public void setCircles(List<CircleModel> circles) {
        this.circles = circles;
    }

    public List<CircleModel> getCircles() {
        return circles;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarImage;
        private final TextView nameText;
        private final TextView numberText;
        private final TextView crmidText;
        private final ImageView iconVideoCall;
        private final ImageView iconVoiceCall;
        public ViewHolder(View itemView) {
            super(itemView);
            this.avatarImage = itemView.findViewById(R.id.item_contact_image);
            this.iconVideoCall = itemView.findViewById(R.id.icon_video_call);
            this.iconVoiceCall = itemView.findViewById(R.id.icon_voice_call);
            this.nameText = itemView.findViewById(R.id.item_contact_name);
            this.numberText = itemView.findViewById(R.id.item_contact_number);
            this.crmidText = itemView.findViewById(R.id.item_contact_crmid);
        }
        
        public void bindData(CircleModel model) {
            // The avatar is the first character of the name, drawn in white on a red circle. The
            // name must be at least one character long, or substring throws.
            String firstLetter = model.name.substring(0, 1);
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .endConfig()
                    .buildRound(firstLetter, Color.RED);
            avatarImage.setImageDrawable(drawable);
            nameText.setText(model.name);

            // Shows the CRM id with "MVN" removed, so "MVN123" becomes "123". Extensions from the
            // extension list have none.
            crmidText.setText(model.crmid == null ? "" : model.crmid.replace("MVN",""));
            numberText.setText(model.getPrimaryNumber());
        }
    }

    /**
     * Interface to handle contact's list item click event.
     */
    public interface OnCircleInteractionListener {
        void onCircleClicked(CircleModel circle,String typeOfCall);
    }

    /**
     * Lists the subscriber's other installations that have a SIP password. The display name is the
     * installation's user name, or the linked user's name when that is empty. index counts the
     * entries added. For example, given the current installation, one with no password and one
     * with a password, only the last is added, index ends at 1, and the status is updated with
     * true.
     */
    public void fetchInstallations() {
        SessionManager.getSubscriber().getInstallations(new ListCallback<InstallationModel>() {

            @Override
            public void onSuccess(List<InstallationModel> objects) {
                int index = 0;
                for (int i = 0; i < objects.size(); i++) {
                    if (!SessionManager.getInstallation().getSipAccount().equals(objects.get(i).getSipAccount())) {
                        // check if installation has been activated
                        if (UtilsManager.isNotNullAndNotEmpty(objects.get(i).getSipPassword())) {
                            CircleModel circleModel = new CircleModel();
                            circleModel.circleId = FormatHelper.formatPhoneNUmber(objects.get(i).getSipAccount());
                            if(UtilsManager.isNotNullAndNotEmpty(objects.get(i).getUserName())){
                                circleModel.name = objects.get(i).getUserName();
                            }else {
                                circleModel.name = objects.get(i).getUser().getName();
                            }

                            circleModel.crmid = objects.get(i).getCrmId();

                            CircleItem item = new CircleItem();
                            item.phoneNumber = FormatHelper.formatPhoneNUmber(objects.get(i).getSipAccount());
                            item.isPrimaryNumber = true;
                            // add Circle Items phone number
                            circleModel.circleItems.add(item);
                            // add circle
                            circles.add(circleModel);

                            index++;
                        }
                    }
                }

                Collections.sort(circles, new Comparator<CircleModel>() {
                    @Override
                    public int compare(CircleModel lhs, CircleModel rhs) {
                        return lhs.name.compareTo(rhs.name);
                    }
                });

                filter = new CircleFilter(CircleAdapter.this, circles);
                notifyDataSetChanged();
                // The status becomes true only if at least one installation was added by this
                // call, no matter how many entries the list already held.
                if(index > 0) {
                    CircleFragment.newInstance().updateStatusData(true);
                }else{
                    CircleFragment.newInstance().updateStatusData(false);
                }
            }

            // Errors are ignored: the list, the filter and the status are all left as they were.
            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
