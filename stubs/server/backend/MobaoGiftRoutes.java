/*
 * Part of the backend stand-in (see BackendServer): the gifts of com.yy.mobao's gift panel: the
 * gifts offered in a scene (/gift/get_gifts_list_bymode.php) and sending one to another user
 * (/gift/send_gift.php), paid from the caller's coins; without enough, 104 with the quick-pay link
 * (MobaoGreetRoutes' page, which takes no payment). The recipient's received gifts and the charm
 * they bring grow.
 */
package backend;

import static backend.BackendServer.result;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class MobaoGiftRoutes {
    /** One gift of the catalogue: its price in coins, its colour (its picture) and the scenes offering it. */
    static final class Gift {
        final String id;
        final String name;
        final int price;
        final int colour;
        final List<String> modes;
        String url;

        Gift(String id, String name, int price, int colour, String... modes) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.colour = colour;
            this.modes = Arrays.asList(modes);
        }
    }

    /** The gifts, also offered on the speed screens (MobaoSpeedRoutes: those of the "call" scene). */
    static final List<Gift> catalogue = Arrays.asList(
                new Gift("1", "玫瑰", 10, 0xFF4D6A, "message", "call"),
                new Gift("2", "棒棒糖", 20, 0xFFB300, "message", "call"),
                new Gift("3", "香水", 100, 0x9C27B0, "message", "call"),
                new Gift("4", "钻戒", 500, 0x29B6F6, "message", "call", "store"),
                new Gift("5", "守护", 1000, 0x43A047, "guard"));

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        // the gifts the scene (mode) offers, each with its picture
        server.route("/gift/get_gifts_list_bymode.php", r -> {
            if (accounts.caller(r) == null) return result(401, "not logged in", null);
            String mode = r.get("mode");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Gift gift : catalogue) {
                if (gift.modes.contains(mode)) {
                    data.add(map("id", gift.id, "name", gift.name, "url", picture(server, gift),
                            "price", String.valueOf(gift.price)));
                }
            }
            return result(0, "", map("data", data));
        });

        // pays count gifts from the caller's coins; the recipient's gifts and charm grow
        server.route("/gift/send_gift.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account to = accounts.get(r.get("userid"));
            if (to == null || to == me) return result(404, "no such user", null);
            Gift gift = null;
            for (Gift g : catalogue) {
                if (g.id.equals(r.get("giftid"))) gift = g;
            }
            if (gift == null) return result(404, "no such gift", null);
            int count;
            try {
                count = Integer.parseInt(r.get("count"));
            } catch (NumberFormatException e) {
                return result(1, "bad count", null);
            }
            if (count < 1) return result(1, "bad count", null);
            synchronized (accounts) {
                if (me.coins < gift.price * count) {
                    return result(104, "http://" + server.host() + "/pay/quick_pay.php?userid=" + me.userid, null);
                }
                me.coins -= gift.price * count;
                to.giftsReceived += count;
                to.giftCharm += gift.price * count;
            }
            return result(0, "赠送成功", new LinkedHashMap<>());
        });
    }

    /** The gift's picture, a square of its colour, stored once and served back by URL. */
    static synchronized String picture(BackendServer server, Gift gift) throws java.io.IOException {
        if (gift.url == null) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(gift.colour));
            g.fillRect(0, 0, 48, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            gift.url = server.storeUpload(out.toByteArray());
        }
        return gift.url;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
