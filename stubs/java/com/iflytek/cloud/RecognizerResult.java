package com.iflytek.cloud;

/** Stand-in for iFlytek MSC's RecognizerResult (one result in iFlytek's JSON form), written from its callers. */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
