/*
 * Logs in to a hotspot gateway by reading the WISPAccessGatewayParam XML it returns. init takes a
 * login URL from a response body, login POSTs the URL-encoded credentials there, and ResponseCode
 * 50 marks success and supplies the logoff URL that logout calls. Both URLs are static fields
 * shared by every instance, starting from the ConfigManager values, so init must run before login
 * to use the gateway's URL, and login must succeed before logout uses the gateway's logoff URL.
 */
package id.co.cyrezo.movin.internet.clients;

import android.os.Bundle;
import android.util.Log;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.internet.WifiLoginService;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.ConfigManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.login.LoginException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WifiIDLoginClient implements WifiLoginClient {

    private static final String TAG = WifiIDLoginClient.class.getSimpleName();

    private static String LOGIN_URL = ConfigManager.WIFI_LOGIN_URL;
    private static String LOGOUT_URL = ConfigManager.WIFI_LOGOUT_URL;

    private static final String FORM_USERNAME = "UserName";
    private static final String FORM_PASSWORD = "Password";

    /**
     * The service argument is not kept; the instance holds no state of its own.
     */
    public WifiIDLoginClient(WifiLoginService service) {
    }


    @Override
    public void init(Bundle extras) {
        String body = extras.getString("body");
        // Without the tag, LOGIN_URL keeps whatever value it already had.
        if (body.contains("<WISPAccessGatewayParam>")){
            Log.d(TAG, "Found WISPAccessGatewayParam tag");
            // Cuts the body from the opening tag up to the closing tag, so only the gateway block
            // is searched for LoginURL.
            body = body.substring(body.indexOf("<WISPAccessGatewayParam>"), body.indexOf("</WISPAccessGatewayParam>"));
            // DOTALL lets the URL span line breaks; the reluctant match takes only the first
            // LoginURL.
            Pattern pTitle = Pattern.compile("<LoginURL>(.*?)</LoginURL>", Pattern.DOTALL);
            Matcher mTitle = pTitle.matcher(body);
            if (mTitle.find()) {
                LOGIN_URL = mTitle.group(1);
            }
        }

        Log.d(TAG, "Response body length " + body.length());
        Log.d(TAG, body);
    }

    @Override
    @DebugLog
    public boolean login(String username, String password) throws IOException, SocketTimeoutException, LoginException {
        List<NameValuePair> formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair(FORM_USERNAME, username));
        formParams.add(new BasicNameValuePair(FORM_PASSWORD, password));

        Log.d(TAG, "Logging in to " + LOGIN_URL + " with username " + username);
        HttpURLConnection conn = ApiManager.createHttpClient(LOGIN_URL);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        // post는 이 값을 true로 해야 한다.
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        // The body is written as UTF-8 to match the UTF-8 percent-encoding done in getQuery.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(getQuery(formParams));
        writer.flush();
        writer.close();
        os.close();

        conn.connect();

        //Read
        InputStream in = conn.getInputStream();

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        StringBuffer result = new StringBuffer("");
        String line = "";

        // readLine drops line breaks, so result is the body joined into one line; the tag checks
        // below do not depend on them.
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }

        Log.d(TAG, "Response login " + result);

        //mengecek apakah saat login sudah terlogin
        if (result.toString().contains("<ResponseCode>50</ResponseCode>")) {

            // The logoff URL is replaced only on success and only if the tag is present; otherwise
            // the previous value stays.
            Pattern pTitle = Pattern.compile("<LogoffURL>(.*?)</LogoffURL>", Pattern.DOTALL);
            Matcher mTitle = pTitle.matcher(result.toString());
            if (mTitle.find()) {
                LOGOUT_URL = mTitle.group(1);
            }

            return true;
        }
        // Any other response code, or none at all, counts as a failed login.
        return false;
    }

    /**
     * Builds a form-urlencoded body; for example, UserName "a b" and Password "x&y" give
     * "UserName=a+b&Password=x%26y".
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    @Override
    public boolean logout() throws IOException, LoginException {

        List<NameValuePair> formParams = new ArrayList<NameValuePair>();

        // Opens the stored logoff URL with the default request method and returns true whatever
        // the gateway answers.
        HttpURLConnection conn = ApiManager.createHttpClient(LOGOUT_URL);
        conn.connect();

        StringBuffer result = new StringBuffer("");

        Log.d(TAG, "Response login " + result);

        return true;
    }

    @Override
    public boolean allowAuto() {
        // Always false for this gateway.
        return false;
    }

}
