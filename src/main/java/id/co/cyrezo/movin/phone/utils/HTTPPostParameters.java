package id.co.cyrezo.movin.phone.utils;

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
     * Keys and values are not encoded. An empty map gives "".
     */
    public String generateHTTPPostParameters() {
        String result = "";

        for (String key : params.keySet()) {
            result += key + "=" + params.get(key) + "&";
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
