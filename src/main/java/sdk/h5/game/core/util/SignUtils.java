package sdk.h5.game.core.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signature of the H5 game login link: the MD5 (hex) of openid and time stamp. */
public class SignUtils {
    /** Seconds since the epoch. */
    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String sign(String openid, String stamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((openid + stamp).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
