/*
 * Shows a list of connected devices, each as a row with a name and an IP address, in a
 * RecyclerView. The adapter keeps a reference to the list it was given, so rows and
 * setDeviceConnect share that one list. setDeviceConnect turns a JSON array into devices and
 * appends them to it, and no change notification is issued here.
 */
package id.co.cyrezo.movin.phone.speedtest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDeviceClient extends RecyclerView.Adapter<ListDeviceClient.ViewHolder> {

    private static final String TAG = "ListSTBAdapter";

    private AppCompatActivity activity;
    private List<ItemDevice> listDevices;

    public ListDeviceClient(AppCompatActivity activity, List<ItemDevice> listDevices) {
        this.activity = activity;
        this.listDevices = listDevices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds
        // it itself.
        return new ViewHolder(
                activity.getLayoutInflater().inflate(R.layout.item_list_device, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(listDevices.get(position));
    }

    @Override
    public int getItemCount() {
        return listDevices.size();
    }

    /**
     * Appends to the existing items and returns the same list, so calling it twice with the same
     * array adds every device twice. An entry that is not an object, or lacks either key, is
     * logged and skipped: with three entries where the second lacks ipAddress, two devices are
     * added.
     */
    public List<ItemDevice> setDeviceConnect(JSONArray data) {
        // If UtilsManager.isNotNullAndNotEmpty rejects the array, the list is returned unchanged.
        if (UtilsManager.isNotNullAndNotEmpty(data)) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject jsonObject = data.getJSONObject(i);
                    ItemDevice device = new ItemDevice(
                            jsonObject.getString("deviceName"),
                            jsonObject.getString("ipAddress")
                    );

                    listDevices.add(device);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return listDevices;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView deviceName;
        private TextView ipAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.list_device_name);
            ipAddress = itemView.findViewById(R.id.tv_ip_address);
        }

        public void bindData(final ItemDevice device) {
            deviceName.setText(device.getDeviceName());

            ipAddress.setText(device.getIpAddress());
        }

    }
}
