package app.config;

/** Push on or off for this build; PushRegistry skips all registration while it is disabled. */
public final class PushSwitch {

    private static final boolean ENABLED = true;

    private PushSwitch() {
    }

    public static boolean isDisabled() {
        return !ENABLED;
    }
}
