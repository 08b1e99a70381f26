/*
 * Part of the backend stand-in (see BackendServer): the user accounts, in memory, found by id, by
 * phone number, by third-party login (type + openid) or by the device (udid) last logged in with them.
 */
package backend;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Accounts {

    public static class Account {
        public final String userid;
        public final String password;
        public String nickname = "";
        public String headpho = "";
        public String sex = "";
        public String birthday = "";
        public String area = "";
        public String memotext = "";
        public String work = "";
        public String height = "";
        /** Marital status as the search sends it: "1" married, "2" single, "3" divorced; "" not told. */
        public String married = "";
        /** Non-empty: the account is blocked, with this message. */
        public String blockMessage = "";
        /** The customer-service link shown to a blocked account. */
        public String gotourl = "";
        public boolean videoPriceOn;
        public boolean voicePriceOn;
        /** The voice signature: the clip's URL and its length in seconds. */
        public String voiceUrl = "";
        public int voiceSeconds;
        /** The names this user gave other users, by the other user's id. */
        public final Map<String, String> memoNames = new ConcurrentHashMap<>();
        /** Coins to pay for gifts (the say-hello gift of MobaoGreetRoutes). */
        public int coins;
        /** The users this account has greeted (say-hello gift or greet-all). */
        public final Set<String> greeted = ConcurrentHashMap.newKeySet();
        /** When it greeted them (MM-dd HH:mm), and those it greeted with the say-hello gift. */
        public final Map<String, String> greetedAt = new ConcurrentHashMap<>();
        public final Set<String> helloGifts = ConcurrentHashMap.newKeySet();
        /** The real-person check a woman passes before calling (MobaoChatRoutes): 0 under review, 1 passed, 2 not passed. */
        public int authStatus = 2;
        /** Who viewed this account's profile, latest last (MobaoMessageRoutes): viewer ids and times (s). */
        public final java.util.List<String[]> visitors = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Calls placed (call check passed) and received (MobaoMessageRoutes): {peer, "1" made / "2" received, calltype, time}. */
        public final java.util.List<String[]> callRecords = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Days of a free through-train the account holds, 0 none (MobaoMessageRoutes). */
        public int freeThroughTrainDays;
        /** The selfie submitted for the real-person check (MobaoFaceRoutes), "" before any. */
        public String authPhoto = "";
        /** Gifts received (MobaoGiftRoutes) and the charm they brought: their price in coins. */
        public int giftsReceived;
        public int giftCharm;
        /** The fate calls this user answered (MobaoFateRoutes), by the caller's id: "type:log_id", type "1" accepted, "2" hung up. */
        public final Map<String, String> fateCallResults = new ConcurrentHashMap<>();
        /** The short videos this account published (MobaoShortVideoRoutes), newest first. */
        public final java.util.List<MobaoShortVideoRoutes.Video> shortVideos = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The soul label a woman has chosen (MobaoSoulRoutes), "" before any. */
        public String soulGhost = "";
        /** Speed match (MobaoSpeedRoutes): the pools ("4" voice, "3" video) the user waits in, with the time
         * joined; the partner of the speed call going on ("" none) and the minutes paid in it; the show
         * video's URL ("" none); the users whose speed calls this user rejected. */
        public final Map<String, Long> speedPools = new ConcurrentHashMap<>();
        public String speedPartner = "";
        public int speedPaidMinutes;
        public String speedShow = "";
        public final Set<String> speedRejected = ConcurrentHashMap.newKeySet();

        Account(String userid, String password) {
            this.userid = userid;
            this.password = password;
        }
    }

    private final Map<String, Account> byId = new ConcurrentHashMap<>();
    private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Account> byThird = new ConcurrentHashMap<>();
    private final Map<String, Account> byDevice = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(100000);

    public Account add(String userid, String password) {
        Account account = new Account(userid, password);
        byId.put(userid, account);
        return account;
    }

    /** A new account with the next free id. */
    public Account create(String password) {
        String id;
        do {
            id = String.valueOf(lastId.incrementAndGet());
        } while (byId.containsKey(id));
        return add(id, password);
    }

    /** Deletes the account: it is no longer found by id, phone, third-party login or device. */
    public void remove(Account account) {
        byId.values().removeIf(a -> a == account);
        byPhone.values().removeIf(a -> a == account);
        byThird.values().removeIf(a -> a == account);
        byDevice.values().removeIf(a -> a == account);
    }

    /** Every account. */
    public Collection<Account> all() {
        return byId.values();
    }

    public Account get(String userid) {
        return byId.get(userid);
    }

    public Account byPhone(String phone) {
        return byPhone.get(phone);
    }

    public void linkPhone(String phone, Account account) {
        byPhone.put(phone, account);
    }

    public Account byThird(String type, String openid) {
        return byThird.get(type.toLowerCase() + ":" + openid);
    }

    public void linkThird(String type, String openid, Account account) {
        byThird.put(type.toLowerCase() + ":" + openid, account);
    }

    public Account byDevice(String udid) {
        return byDevice.get(udid);
    }

    public void linkDevice(String udid, Account account) {
        byDevice.put(udid, account);
    }

    /** The device is logged in to no account. */
    public void unlinkDevice(String udid) {
        byDevice.remove(udid);
    }

    /** Whether a device is logged in to the account. */
    public boolean isOnline(Account account) {
        return byDevice.containsValue(account);
    }

    /** The account whose id and password the call carries (headers X-API-USERID, X-API-PASSWORD), or null. */
    public Account caller(BackendServer.Request request) {
        Account account = byId.get(request.header("X-API-USERID"));
        return account != null && account.password.equals(request.header("X-API-PASSWORD")) ? account : null;
    }
}
