/*
 * Carries one bridge message between native code and the page as five optional string fields, and
 * converts it to and from JSON. toJson writes one object for sending. parseList reads the array
 * the page returns and turns each element into a message through text. A field that is absent or
 * JSON null therefore stays null here, and toJson leaves it out again when the message is written
 * back.
 */
package sdk.core.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One NEJSBridge message in its JSON form. */
public class BridgeMessage {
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

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the object instead of
            // being written as null. The catch covers the checked exception that putOpt declares,
            // and whatever was added before it is still returned.
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
            json.putOpt("data", data);
            json.putOpt("handlerName", handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static List<BridgeMessage> parseList(String jsonStr) throws JSONException {
        List<BridgeMessage> list = new ArrayList<>();
        // Input that is not a JSON array, or an element that is not an object, throws
        // JSONException to the caller and no partial list is returned.
        JSONArray array = new JSONArray(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            BridgeMessage message = new BridgeMessage();
            message.callbackId = text(json, "callbackId");
            message.responseId = text(json, "responseId");
            message.responseData = text(json, "responseData");
            message.data = text(json, "data");
            message.handlerName = text(json, "handlerName");
            list.add(message);
        }
        return list;
    }

    /** A field as text; an object given by the page is kept as its JSON. */
    private static String text(JSONObject json, String key) {
        // For example, {"data":{"a":1}} gives the text {"a":1} and {"data":5} gives "5", while a
        // JSON null gives null just as a missing key does.
        return json.has(key) && !json.isNull(key) ? String.valueOf(json.opt(key)) : null;
    }
}
