package speech.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Text of one iFlytek dictation (IAT) result: the first choice of every word, "ws[].cw[0].w", joined. */
public class ResultParser {

    public static String parse(String iatJson) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(iatJson).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray choices = words.getJSONObject(i).getJSONArray("cw");
                text.append(choices.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
