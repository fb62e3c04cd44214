/*
 * Holds the app's shared server clients in static fields. init builds two LoopBack REST adapters
 * from ConfigManager's URLs, plus the repositories bound to the first, and the getters hand them
 * out. Until init runs, every getter except getFeasibilityService returns null. createHttpClient
 * is separate and serves plain HTTP calls with fixed timeouts.
 */
package id.co.cyrezo.movin.manager;

import android.content.Context;

import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.UserRepository;

import id.co.cyrezo.movin.model.SubscriberRepository;
import id.co.cyrezo.movin.phone.service.FeasibilityService;
import id.co.cyrezo.movin.model.UserModel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's server clients: the LoopBack REST adapter (ConfigManager.API_URL) and the one of the
 * Wi-Fi registration API (ConfigManager.API_URL_MOVINAS01). Needs ConfigManager.init first.
 */
public class ApiManager {
    private static RestAdapter restAdapter;
    private static RestAdapter restIpAdapter;
    private static UserRepository<UserModel> userRepository;
    private static SubscriberRepository subscriberRepository;

    public static void init(Context context) {
        restAdapter = new RestAdapter(context, ConfigManager.API_URL);
        restIpAdapter = new RestAdapter(context, ConfigManager.API_URL_MOVINAS01);
        // The model name "user" ties this repository to the user routes of the main adapter.
        userRepository = new UserRepository<>("user", UserModel.class);
        userRepository.setAdapter(restAdapter);
        // Built by the adapter, so it uses the contract that SubscriberRepository defines.
        subscriberRepository = restAdapter.createRepository(SubscriberRepository.class);
    }

    public static RestAdapter getRestAdapter() {
        return restAdapter;
    }

    /**
     * No repository is bound to this adapter here; callers build their own on it.
     */
    public static RestAdapter getRestIpAdapter() {
        return restIpAdapter;
    }

    public static UserRepository<UserModel> getUserRepository() {
        return userRepository;
    }

    public static SubscriberRepository getSubscriberRepository() {
        return subscriberRepository;
    }

    /**
     * Created when the class loads, independent of init.
     */
    private static final FeasibilityService feasibilityService = new FeasibilityService();

    public static FeasibilityService getFeasibilityService() {
        return feasibilityService;
    }

    public static HttpURLConnection createHttpClient(String url) throws IOException {
        // openConnection does not connect yet, so callers can still set the method and headers; a
        // URL that is not HTTP fails the cast.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows 10 s to connect and 10 s to wait for data; past either limit the call throws a
        // timeout.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }
}
