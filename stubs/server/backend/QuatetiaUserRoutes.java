/*
 * Part of the backend stand-in (see BackendServer): the com.quatetia login, sign-up, profile and
 * upload endpoints (net.ApiService).
 */
package backend;

import static backend.BackendServer.result;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QuatetiaUserRoutes {

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        // phone + SMS code: a known number logs in (0), a new one goes on to sign up (1), a wrong code is refused (2);
        // com.yy.mobao calls it too (like its /phone_check/bx_code_check.php, MobaoLoginRoutes) and reads username
        server.route("/phone_check/mob_code_check.php", r -> {
            String phone = r.get("phone");
            if (!SmsCode.check(phone, r.get("code"))) {
                return result(2, "验证码错误", null);
            }
            Accounts.Account account = accounts.byPhone(phone);
            if (account == null) {
                return result(1, "new number", map("mobile", phone, "code", r.get("code"), "type", "phone"));
            }
            return result(0, "registered", map("mobile", phone, "userid", account.userid, "username", account.userid,
                    "password", account.password));
        });

        server.route("/user/user_register.php", r -> {
            String phone = r.get("mobile");
            if (!SmsCode.check(phone, r.get("code"))) {
                return result(4, "验证码错误", new LinkedHashMap<>());
            }
            if (accounts.byPhone(phone) != null) {
                return result(1, "该手机号已注册", new LinkedHashMap<>());
            }
            Accounts.Account account = newAccount(accounts, r, r.get("pwd"));
            accounts.linkPhone(phone, account);
            return result(0, "", map("userid", account.userid, "usersig", UserSig.gen(account.userid,
                    UserRoutes.SIG_TTL_SECONDS), "password", account.password));
        });

        // third-party login: a known (type, openid) gets its account (0), a new one signs up (1)
        server.route("/user/get_user_by_third.php", r -> {
            Accounts.Account account = accounts.byThird(r.get("type"), r.get("openid"));
            if (account == null) {
                return result(1, "新用户", new LinkedHashMap<>());
            }
            return result(0, "", map("userid", account.userid, "password", account.password));
        });

        server.route("/user/get_user_by_third_party.php", r -> {
            Accounts.Account account = accounts.byThird(r.get("type"), r.get("openid"));
            if (account == null) {
                account = newAccount(accounts, r, r.get("pwd"));
                accounts.linkThird(r.get("type"), r.get("openid"), account);
            }
            Map<String, Object> answer = result(0, "", map("message", "", "userid", Integer.valueOf(account.userid)));
            answer.put("userid", account.userid);
            answer.put("sex", account.sex);
            answer.put("usersig", UserSig.gen(account.userid, UserRoutes.SIG_TTL_SECONDS));
            answer.put("pwd", account.password);
            return answer;
        });

        // the device's login: the account's sig and profile (0); no account yet (1); a wrong password (-1)
        server.route("/user/get_userid.php", r -> {
            Accounts.Account account = accounts.get(r.get("user_id"));
            if (account == null) {
                return result(1, "请先注册", new LinkedHashMap<>());
            }
            if (!account.password.equals(r.get("pwd"))) {
                return result(-1, "密码错误", map("message", "账号或密码错误"));
            }
            return result(0, "", map("userid", account.userid, "usersig", UserSig.gen(account.userid,
                    UserRoutes.SIG_TTL_SECONDS), "pwd", account.password, "sex", account.sex, "nickname",
                    account.nickname, "avatar", account.headpho));
        });

        server.route("/user/get_user_info.php", r -> {
            Accounts.Account account = accounts.get(r.get("userid"));
            if (account == null) {
                return result(404, "no such user", new LinkedHashMap<>());
            }
            return result(0, "", map("userid", account.userid, "nickname", account.nickname, "birthday",
                    account.birthday, "age", "", "sex", account.sex, "area", account.area, "work", account.work,
                    "memotext", account.memotext, "headpho", account.headpho, "married", ""));
        });

        server.route("/new_packet/upload_file.php", r -> {
            List<byte[]> file = r.files.get("file");
            if (file == null || file.isEmpty()) {
                return result(400, "no file", new LinkedHashMap<>());
            }
            return result(0, "", map("img_url", server.storeUpload(file.get(0))));
        });
    }

    private static Accounts.Account newAccount(Accounts accounts, BackendServer.Request r, String password) {
        Accounts.Account account = accounts.create(password);
        account.nickname = r.get("nickname");
        account.headpho = r.get("headpho");
        account.sex = r.get("sex");
        return account;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
