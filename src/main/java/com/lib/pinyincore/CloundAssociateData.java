/*
 * Carries a cloud associate reply: the history text, a list of predicted strings and an int
 * request counter. It is the data field of ClondAssociateInput.
 */
package com.lib.pinyincore;

import java.util.List;

public class CloundAssociateData {
    public String history;
    public List<String> predict;

    public int requestCounter;
}
