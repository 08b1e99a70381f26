/*
 * Stand-in for the IM user sig issued by the app's backend (Tencent's TLS sig tool): the backend's
 * side of the format that the IM stand-in (com.tencent.TIMManager.login) checks:
 *   base64url_nopad(userid + ":" + expireEpochSeconds) + "." + hex(HmacSHA256(key, userid + ":" + expireEpochSeconds))
 * with key the UTF-8 bytes of "im-standin-secret".
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UserSig {
    private static final byte[] KEY = "im-standin-secret".getBytes(StandardCharsets.UTF_8);

    /** A sig for userid that expires ttlSeconds from now (a negative ttl gives an expired one). */
    public static String gen(String userid, long ttlSeconds) {
        // The payload holds only userid and expiry, unlike Tencent's sig tool, whose sigs also
        // bind the SDKAppID.
        String payload = userid + ":" + (System.currentTimeMillis() / 1000 + ttlSeconds);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(payload.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8))
                    + "." + hex;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
