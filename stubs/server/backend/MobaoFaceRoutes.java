/*
 * Part of the backend stand-in (see BackendServer): com.yy.mobao's real-person verification: the head
 * picture set from an upload, and the check's submit (the selfie, an upload of this server), which
 * puts the account's check under review (Account.authStatus 0, read by MobaoChatRoutes' auth status)
 * unless the profile is incomplete (101: no nickname or sex, as the login's isPerfectUserInfo) or
 * there is no head picture to compare the selfie with.
 */
package backend;

import static backend.BackendServer.result;

final class MobaoFaceRoutes {

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        // the caller's head picture: a picture uploaded here; answers its URL
        server.route("/user/set_head_pic.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            String url = r.get("headpho");
            if (!url.startsWith(server.baseUrl() + "uploads/")) return result(2, "not an upload of this server", null);
            me.headpho = url;
            return result(0, "", url);
        });

        // the real-person check's selfie submitted: 0 under review; 101 profile incomplete; 3 no head picture
        server.route("/upload/upload_auth.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            String url = r.get("url");
            if (!url.startsWith(server.baseUrl() + "uploads/")) return result(2, "not an upload of this server", null);
            if (me.nickname.isEmpty() || me.sex.isEmpty()) return result(101, "请先完善个人资料", null);
            if (me.headpho.isEmpty()) return result(3, "请先上传头像", null);
            if (me.authStatus == 1) return result(4, "您已通过真人认证", null);
            me.authPhoto = url;
            me.authStatus = 0;
            return result(0, "提交成功，请等待审核", null);
        });
    }
}
