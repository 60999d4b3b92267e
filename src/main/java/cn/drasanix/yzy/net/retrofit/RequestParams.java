/*
 * Collects request parameters in three independent stores: a JSON object filled by putJsonParam
 * and serialised by toJsonString, an object map of child parameters, and a string map of parent
 * parameters. The put methods return this for chaining, and the getters hand back the live maps.
 */
package cn.drasanix.yzy.net.retrofit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    private String jsonString;

    private Map<String, Object> childParams = new HashMap<>();

    private Map<String, String> parentParams = new HashMap<>();

    private JSONObject jsonObject = new JSONObject();

    public void addParentParam(String key, String value) {
        parentParams.put(key, value);
    }

    public Map<String, Object> getChildParams() {
        return childParams;
    }

    public String toJsonString() {
        return jsonObject.toString();
    }

    public Map<String, String> getParentParams() {
        return parentParams;
    }

    public RequestParams putJsonParam(String key, Object value) {

        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // A JSONException, for example from a non-finite number, is printed and that entry is
            // skipped while chaining continues.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }



    public RequestParams putChildParam(String key, Object data) {
        childParams.put(key, data);
        return this;
    }
}
