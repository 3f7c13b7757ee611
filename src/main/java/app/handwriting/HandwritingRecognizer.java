/*
 * Wraps one handwriting recognition call. recognize passes the pen data, trace and character
 * counts, and pad size to ImCore.HWRecognize, then returns what ImCore.GetCands(0, 20) gives.
 */
package app.handwriting;

import com.lib.imcoreso.ImCore;
import com.lib.imcoreso.JavaCandElement;

import app.storage.Logger2;

public final class HandwritingRecognizer {
    private HandwritingRecognizer() {

    }

    public static JavaCandElement[] recognize(short[] pen,
                                              short traceCnt,
                                              short allCharCnt,
                                              int width, int height) {
        // The timestamps logged before and after each call let both steps be timed from the log.
        Logger2.log("Stattime=" + System.currentTimeMillis());
        ImCore.HWRecognize(pen, traceCnt, allCharCnt, width, height);
        Logger2.log("Recognize=" + System.currentTimeMillis());
        JavaCandElement[] candidates = ImCore.GetCands(0, 20);
        Logger2.log("GetCandidateArray=" + System.currentTimeMillis());
        return candidates;
    }
}
