package accessibility;

/** How the accessibility auto-send behaves: how many times it tries the target app's send button. */
public class AccessConfig {
    public static int retryCount = 1;
}
