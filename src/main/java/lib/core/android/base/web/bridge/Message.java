/*
 * Carries one bridge message between native code and the page as JSON: toJson writes one object
 * for sending, and parseList turns the page's JSON array into messages. Both use the same five
 * keys, so a message written by toJson and wrapped in an array reads back with the same fields. A
 * message either asks for work (handlerName, data, callbackId) or answers one (responseId,
 * responseData).
 */
package lib.core.android.base.web.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One bridge message, in the JSON form that WebViewJavascriptBridge.js reads and writes. */
public class Message {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * putOpt leaves out keys whose value is null, so a message with only data set becomes a
     * one-key object; the catch only logs, and the object built so far is still returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(RESPONSE_ID, responseId);
            json.putOpt(RESPONSE_DATA, responseData);
            json.putOpt(DATA, data);
            json.putOpt(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * An empty array gives an empty list; text that is not a JSON array, or an element that is not
     * an object, throws JSONException and no list is returned.
     */
    public static List<Message> parseList(String jsonStr) throws JSONException {
        List<Message> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Message message = new Message();
            message.callbackId = text(json, CALLBACK_ID);
            message.responseId = text(json, RESPONSE_ID);
            message.responseData = text(json, RESPONSE_DATA);
            message.data = text(json, DATA);
            message.handlerName = text(json, HANDLER_NAME);
            list.add(message);
        }
        return list;
    }

    /** Reads a field as text; an object or array given by the page is kept as its JSON. */
    private static String text(JSONObject json, String key) {
        // A missing key and JSON null both give null; a number such as 5 comes back as "5".
        return json.has(key) && !json.isNull(key) ? String.valueOf(json.opt(key)) : null;
    }
}
