/*
 * One shared recorder sends each key event to KeyRecordTracker as a custom event named key_event_
 * followed by the type. The device and target fields go in an extras map. While recording is off,
 * record does nothing; getDeviceCode passes the tracker's device id through.
 */
package app.input.keyboard.core.record;

import java.util.HashMap;
import java.util.Map;

import common.lib.report.KeyRecordTracker;

/** Records keyboard events for the analytics SDK; off while typing into a password field. */
public class KeyRecorder {
    public static final KeyRecorder RECORDER = new KeyRecorder();
    /**
     * Starts on. Whoever turns it off for a password field has to turn it back on, or all later
     * events are dropped.
     */
    private boolean allowRecord = true;

    public void setAllowRecord(boolean allowRecord) {
        this.allowRecord = allowRecord;
    }

    public String getDeviceCode() {
        return KeyRecordTracker.INSTANCE.getDeviceId();
    }

    public void record(int type, String device, String targetId, String targetType, String targetName) {
        if (!allowRecord) return;
        Map<String, String> ext = new HashMap<>();
        ext.put("device", device);
        ext.put("target_id", targetId);
        ext.put("target_type", targetType);
        ext.put("target_name", targetName);
        // The event name adds the type to a fixed prefix, e.g. type 3 gives "key_event_3"; null
        // arguments go into the map as null values.
        KeyRecordTracker.INSTANCE.reportOnCustomEvent("key_event_" + type, ext);
    }
}
