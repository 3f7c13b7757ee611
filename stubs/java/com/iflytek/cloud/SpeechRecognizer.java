package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek MSC's SpeechRecognizer (microphone plus cloud dictation), written from its callers.
 * It "hears" the text of the system property {@value #HEARD_TEXT_PROPERTY} and reports it on the main
 * thread in iFlytek's result JSON, one "ws" entry per word (each word keeps the space before it).
 * With no text set it reports iFlytek's "no speech" error 10118.
 */
public class SpeechRecognizer {
    public static final String HEARD_TEXT_PROPERTY = "iflytek.heard.text";
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) recognizer.handler.post(() -> listener.onInit(0));
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) parameters.remove(key);
        else parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        String heard = System.getProperty(HEARD_TEXT_PROPERTY, "");
        handler.post(listener::onBeginOfSpeech);
        handler.post(listener::onEndOfSpeech);
        handler.post(() -> {
            if (heard.trim().isEmpty()) {
                listener.onError(new SpeechError(10118, "您好像没有说话哦."));
            } else {
                listener.onResult(new RecognizerResult(toResultJson(heard)), true);
            }
        });
        return 0;
    }

    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String toResultJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : text.trim().split("(?<=\\S)(?=\\s)")) {
                JSONObject cw = new JSONObject().put("sc", 0).put("w", word);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
