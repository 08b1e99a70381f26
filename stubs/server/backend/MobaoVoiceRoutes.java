/*
 * Part of the backend stand-in (see BackendServer): com.yy.mobao's uploads and what a profile keeps
 * of them: the cloud storage upload (standing in for Qiniu: the file is kept here and served back by
 * URL), the registration of an uploaded file, the voice signature, and the memo names a user gives
 * other users.
 */
package backend;

import static backend.BackendServer.result;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class MobaoVoiceRoutes {
    static final int MIN_VOICE_SECONDS = 5;
    static final int MAX_VOICE_SECONDS = 60;

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        // the file of field "file" kept and served back; answers the ticket it was filed under and its URL
        server.route("/upload/cloud_upload.php", r -> {
            if (accounts.caller(r) == null) return result(401, "not logged in", null);
            List<byte[]> files = r.files.get("file");
            if (files == null || files.isEmpty() || files.get(0).length == 0) return result(2, "no file", null);
            String savepath = r.get("savepath").isEmpty() ? "file" : r.get("savepath");
            String url = server.storeUpload(files.get(0), r.fileNames.get("file").get(0));
            // As in the get_qiniu_token route, the token is a random UUID rather than a signed
            // Qiniu upload token, and the key is formed here from savepath and the stored file's
            // name instead of being chosen by Qiniu.
            return result(0, "", map("token", UUID.randomUUID().toString(), "savepath", savepath,
                    "key", savepath + url.substring(url.lastIndexOf('/')), "url", url, "size", files.get(0).length));
        });

        // a file uploaded here registered by the caller: its URLs; one to review (is_check Y) is marked "1"
        server.route("/upload/upload_file.php", r -> {
            if (accounts.caller(r) == null) return result(401, "not logged in", null);
            String url = r.get("url");
            if (!url.startsWith(server.baseUrl() + "uploads/")) return result(2, "not an upload of this server", null);
            return result(0, "", map("url", url, "smallurl", url, "midleurl", url,
                    "update_status", "Y".equals(r.get("is_check")) ? "1" : ""));
        });

        // the caller's voice signature: a clip uploaded here, 5 to 60 seconds long; answers its URL
        server.route("/user/set_voice_sign.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            String url = r.get("memosound");
            int seconds;
            try {
                seconds = Integer.parseInt(r.get("memosoundtime"));
            } catch (NumberFormatException e) {
                return result(3, "no length", null);
            }
            if (!url.startsWith(server.baseUrl() + "uploads/")) return result(2, "not an upload of this server", null);
            if (seconds < MIN_VOICE_SECONDS || seconds > MAX_VOICE_SECONDS) {
                return result(4, "语音签名需" + MIN_VOICE_SECONDS + "-" + MAX_VOICE_SECONDS + "秒", null);
            }
            me.voiceUrl = url;
            me.voiceSeconds = seconds;
            return result(0, "", url);
        });

        // the name the caller gives user userid; an empty one clears it. Answers the name now shown.
        server.route("/friend/set_memo_name.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account other = accounts.get(r.get("userid"));
            if (other == null) return result(2, "no such user", null);
            String memo = r.get("memoname").trim();
            if (memo.isEmpty()) {
                me.memoNames.remove(other.userid);
                return result(0, "", other.nickname);
            }
            me.memoNames.put(other.userid, memo);
            return result(0, "", memo);
        });
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
