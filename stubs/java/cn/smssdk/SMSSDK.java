// Stand-in for MobTech's SMS code SDK (cn.smssdk). No SMS is sent: getVerificationCode puts the
// text "【SMSSDK】验证码：<code>" in an in-process inbox that tests read with lastSmsForTest(phone)
// (only tests read it). The code needs no shared state with the backend stand-in
// (backend.SmsCode computes the same): the first 4 digits of the decimal form of
// HmacSHA256(key = UTF-8 "sms-standin-secret", message = UTF-8 phone) read as an unsigned
// big-endian number. Events go to the registered handlers on the main thread:
// EVENT_GET_VERIFICATION_CODE with RESULT_COMPLETE (data: true), and
// EVENT_SUBMIT_VERIFICATION_CODE with RESULT_COMPLETE (data: a map of country and phone) or
// RESULT_ERROR (data: a Throwable).
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> INBOX = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SMSSDK() {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (!HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    /**
     * The country is ignored, and repeat requests give the same code and overwrite the inbox text;
     * MobTech's SDK sends a real SMS with a code its servers choose.
     */
    public static void getVerificationCode(String country, String phone) {
        synchronized (SMSSDK.class) {
            INBOX.put(phone, "【SMSSDK】验证码：" + code(phone) + "，5分钟内有效。");
        }
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    /**
     * Verified locally with no expiry despite the message's five minutes, and the country plays no
     * part; MobTech's SDK checks the code with its servers.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        if (phone != null && code(phone).equals(code)) {
            Map<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        }
    }

    /** Test-only: the last SMS "sent" to phone, or null. */
    public static synchronized String lastSmsForTest(String phone) {
        return INBOX.get(phone);
    }

    private static void report(final int event, final int result, final Object data) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> handlers;
                synchronized (SMSSDK.class) {
                    handlers = new ArrayList<>(HANDLERS);
                }
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }

    private static String code(String phone) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("sms-standin-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String digits = new BigInteger(1, mac.doFinal(phone.getBytes(StandardCharsets.UTF_8))).toString();
            return String.format("%4s", digits.length() > 4 ? digits.substring(0, 4) : digits).replace(' ', '0');
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
