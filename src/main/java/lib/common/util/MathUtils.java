package lib.common.util;

/** Keyboard height scale arithmetic. */
public class MathUtils {

    /** The scale that turns a height of base into delta. */
    public static float ratio(int delta, int base) {
        return base == 0 ? 1.0f : delta / (float) base;
    }

    /** A relative scale applied on top of the stored one. */
    public static float applyScale(float scale, float current) {
        return scale * current;
    }

    /** A length times a fraction (a share of the screen height). */
    public static float multiply(int value, float factor) {
        return value * factor;
    }
}
