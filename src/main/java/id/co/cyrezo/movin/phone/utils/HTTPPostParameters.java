package id.co.cyrezo.movin.phone.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class HTTPPostParameters {
    private HashMap<String, Object> params = new HashMap<String, Object>();

    public void addParam(String key, Object val) {
        params.put(key, val);
    }

    public Object getPram(String key) {
        return params.get(key);
    }

    public int getParamCount() {
        return params.size();
    }

    /**
     * Pairs follow HashMap order, not insertion order: {a=1, b=2} may give "a=1&b=2" or "b=2&a=1".
     * Values are URL-encoded as UTF-8; keys are not encoded. An empty map gives "".
     */
    public String generateHTTPPostParameters() {
        String result = "";

        for (String key : params.keySet()) {
            try {
                result += key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8") + "&";
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        // Removes the trailing "&" left by the loop.
        if (result.endsWith("&") && result.length() >= 1) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}
