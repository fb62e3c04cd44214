// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): the REST adapter of
// a LoopBack server. Calls run over HTTP (HttpURLConnection) on a worker thread and answer on the
// main thread; a status of 400 or more answers onError with an HttpResponseException.
package com.strongloop.android.loopback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import org.apache.http.client.HttpResponseException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RestAdapter {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final String url;
    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The access token is kept in the adapter's preferences (one file per server), so it outlives
     * the process.
     */
    public RestAdapter(Context context, String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.preferences = context.getSharedPreferences("RestAdapter." + this.url.replaceAll("[^A-Za-z0-9]", "_"), Context.MODE_PRIVATE);
    }

    SharedPreferences getPreferences() {
        return preferences;
    }

    public void setAccessToken(String accessToken) {
        if (accessToken == null)
            preferences.edit().remove("accessToken").commit();
        else
            preferences.edit().putString("accessToken", accessToken).commit();
    }

    public String getAccessToken() {
        return preferences.getString("accessToken", null);
    }

    public <R extends ModelRepository> R createRepository(Class<R> repositoryClass) {
        try {
            R repository = repositoryClass.newInstance();
            repository.setAdapter(this);
            return repository;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + repositoryClass, e);
        }
    }

    public ModelRepository<Model> createRepository(String name) {
        ModelRepository<Model> repository = new ModelRepository<Model>(name, name, Model.class);
        repository.setAdapter(this);
        return repository;
    }

    /**
     * Calls the route the contract names for method; with none, POSTs the parameters to
     * defaultPath.
     */
    void invoke(RestContract contract, String method, String defaultPath, Map<String, ? extends Object> parameters,
                final Adapter.Callback callback) {
        RestContractItem item = contract.getItem(method);
        String verb = item != null ? item.getVerb() : "POST";
        String path = item != null ? item.getPattern() : defaultPath;
        Map<String, Object> params = new HashMap<String, Object>();
        if (parameters != null) params.putAll(parameters);
        for (String key : params.keySet().toArray(new String[0])) {
            if (path.contains(":" + key)) {
                path = path.replace(":" + key, encode(String.valueOf(params.remove(key))));
            }
        }
        request(verb, path, params, callback);
    }

    void request(final String verb, final String path, final Map<String, Object> params, final Adapter.Callback callback) {
        final String token = getAccessToken();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(verb, path, params, token);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private String send(String verb, String path, Map<String, Object> params, String token) throws Exception {
        boolean hasBody = "POST".equals(verb) || "PUT".equals(verb) || "PATCH".equals(verb);
        StringBuilder target = new StringBuilder(url).append(path);
        if (!hasBody && !params.isEmpty()) {
            char sep = '?';
            for (Map.Entry<String, Object> e : params.entrySet()) {
                target.append(sep).append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
                sep = '&';
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target.toString()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod(verb);
        conn.setRequestProperty("Accept", "application/json");
        if (token != null) conn.setRequestProperty("Authorization", token);
        if (hasBody) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(JsonUtil.toJson(params).toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = conn.getResponseCode();
        String body = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
        conn.disconnect();
        if (status >= 400) throw new HttpResponseException(status, body);
        return body;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
