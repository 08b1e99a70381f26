/*
 * Part of the backend stand-in (see BackendServer): a stand-in for WeChat's sign-in web API
 * (sns/oauth2/access_token, sns/userinfo), which the app reaches at WXEntryActivity.WX_API. An auth
 * code stands for one WeChat user: the code "c" is the user with openid "wx-c".
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class WeChatRoutes {

    static void install(BackendServer server) {
        server.route("/sns/oauth2/access_token", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            if (r.get("code").isEmpty()) {
                answer.put("errcode", 40029);
                answer.put("errmsg", "invalid code");
                return answer;
            }
            // This stub ignores appid, secret and grant_type, and returns no refresh_token, scope
            // or unionid, unlike WeChat's endpoint.
            answer.put("access_token", "wx-token-" + r.get("code"));
            answer.put("expires_in", 7200);
            answer.put("openid", "wx-" + r.get("code"));
            return answer;
        });
        server.route("/sns/userinfo", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String openid = r.get("openid");
            if (!r.get("access_token").equals("wx-token-" + openid.substring(openid.indexOf('-') + 1))) {
                answer.put("errcode", 40001);
                answer.put("errmsg", "invalid access_token");
                return answer;
            }
            answer.put("openid", openid);
            answer.put("nickname", "微信用户" + openid.substring(openid.indexOf('-') + 1));
            answer.put("headimgurl", "");
            return answer;
        });
    }
}
