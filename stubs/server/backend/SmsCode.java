/*
 * Stand-in for MobTech's SMS code check on the app's backend: the backend's side of the code that
 * the SMS SDK stand-in (cn.smssdk.SMSSDK.getVerificationCode) "sends": the first 4 digits of the
 * decimal form of HmacSHA256(key = UTF-8 "sms-standin-secret", message = UTF-8 phone) read as an
 * unsigned big-endian number (zero-padded to 4 if shorter).
 */
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SmsCode {
    private static final byte[] KEY = "sms-standin-secret".getBytes(StandardCharsets.UTF_8);

    /** The code sent to phone. */
    public static String code(String phone) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            // Derived from the phone alone, so every request gets the same code, unlike MobTech's
            // randomly generated codes.
            String digits = new BigInteger(1, mac.doFinal(phone.getBytes(StandardCharsets.UTF_8))).toString();
            return String.format("%4s", digits.length() > 4 ? digits.substring(0, 4) : digits).replace(' ', '0');
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean check(String phone, String code) {
        return phone != null && code != null && code(phone).equals(code.trim());
    }
}
