/*
 * Part of the backend stand-in (see BackendServer): the user accounts, in memory.
 */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    public static class Account {
        public final String userid;
        public final String password;
        public String nickname = "";
        public String headpho = "";
        public String sex = "";

        Account(String userid, String password) {
            this.userid = userid;
            this.password = password;
        }
    }

    private final Map<String, Account> byId = new ConcurrentHashMap<>();

    public Account add(String userid, String password) {
        Account account = new Account(userid, password);
        byId.put(userid, account);
        return account;
    }

    public Account get(String userid) {
        return byId.get(userid);
    }

    /** The account whose id and password the call carries (headers X-API-USERID, X-API-PASSWORD), or null. */
    public Account caller(BackendServer.Request request) {
        Account account = byId.get(request.header("X-API-USERID"));
        return account != null && account.password.equals(request.header("X-API-PASSWORD")) ? account : null;
    }
}
