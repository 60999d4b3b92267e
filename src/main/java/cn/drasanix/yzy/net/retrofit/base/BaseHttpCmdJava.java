/*
 * Builds a JSON request body. buildParams packs the child params into one JSON object text and
 * stores it as the jdata parent param. createRequestBody then serializes the whole RequestParams
 * as a UTF-8 JSON body.
 */
package cn.drasanix.yzy.net.retrofit.base;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseHttpCmdJava extends BaseHttpCmd {
    public BaseHttpCmdJava(Context context, RequestParams params) {
        super(context, params);
    }

    /**
     * buildParams changes params in place, so calling this twice reuses the jdata made by the
     * first call.
     */
    public RequestBody createRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), buildParams().toJsonString());
    }

    public RequestParams buildParams() {
        // A null params becomes an empty RequestParams, so the method never returns null.
        if (params == null) {
            params = new RequestParams();
        }

        // jdata is built only once. If it is already present, the child params are not read again,
        // so later changes to them do not reach the body.
        if (!params.getParentParams().containsKey(KEY_JDATA)) {
            if (params.getChildParams().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.getChildParams().entrySet()) {
                    // JSONArray and JSONObject values go in as raw toString text, so they nest as
                    // real JSON instead of quoted strings.
                    if (entry.getValue() instanceof JSONArray) {
                        // json数组
                        stringBuilder.append(new StringBuilder("\"").append(entry.getKey()).append("\"").toString());
                        stringBuilder.append(":");
                        stringBuilder.append(entry.getValue().toString());
                        stringBuilder.append(",");
                    } else if (entry.getValue() instanceof JSONObject) {
                        // json对象
                        stringBuilder.append(new StringBuilder("\"").append(entry.getKey()).append("\"").toString());
                        stringBuilder.append(":");
                        stringBuilder.append(entry.getValue().toString());
                        stringBuilder.append(",");
                    } else {
                        // Keys are wrapped in quotes but not escaped.
                        stringBuilder.append(new StringBuilder("\"").append(entry.getKey()).append("\"").toString());
                        stringBuilder.append(":");
                        // Other values are turned into strings and escaped by JSONObject.quote, so
                        // numbers and booleans are sent as strings, for example page=2 becomes
                        // "page":"2".
                        stringBuilder.append(JSONObject.quote(String.valueOf(entry.getValue())));
                        stringBuilder.append(",");
                    }
                }
                // deleteCharAt removes the trailing comma. For example, a=1 and b=[1,2] give
                // {"a":"1","b":[1,2]}, in the map's iteration order.
                params.addParentParam(KEY_JDATA, new StringBuilder("{").append(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString()).append("}").toString());
            } else {
                //如果 param 里面没有东西，就置空一个json
                params.addParentParam(KEY_JDATA, "{}");
            }

        } else {
            String jData = (String) params.getParentParams().get(KEY_JDATA);

        }

        return params;

    }
}
