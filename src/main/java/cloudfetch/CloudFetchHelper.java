package cloudfetch;

/** Cloud input fetching: the wait in seconds before a cloud request is tried again (server config cloud_time). */
public class CloudFetchHelper {
    public static int retryDelay;
}
