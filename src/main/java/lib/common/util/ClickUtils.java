package lib.common.util;

/** Tells a second tap within 300 ms of the previous one. */
public class ClickUtils {
    private static long lastClick;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 300;
        lastClick = now;
        return fast;
    }
}
