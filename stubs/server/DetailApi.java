package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Db.d;
import static server.Db.i;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: goods details of Taobao/Tmall, JD and PDD («GoodsDetail»: the list row with
 * its banner and detail pictures from "goods_pics", the share page and is_collect), similar goods,
 * the share texts, posters and promotion links, the Taobao authorisation (getTBOathUrl gives a page
 * of this server that binds the user's special_id), and the shop's own web pages (h5/...).
 */
final class DetailApi {
    private DetailApi() {
    }

    /** getTBKGoodsDetail: the Taobao goods num_iids; a logged-in user's visit is noted. */
    static Object tbkDetail(Req r) {
        JsonObject g = goods(r, "taobao", r.str("num_iids"));
        JsonObject u = r.user();
        if (u != null) {
            r.db.visited(u, s(g, "id"));
        }
        return detail(r, g);
    }

    /** getGoodsDetail (JD): materialUrl is a JD goods page address or the goods id. */
    static Object jdDetail(Req r) {
        return detail(r, goods(r, "jd", r.str("materialUrl")));
    }

    /** getDDKGoodsDetail (PDD): goods_id. */
    static Object pddDetail(Req r) {
        return detail(r, goods(r, "pdd", r.str("goods_id")));
    }

    /**
     * getSimilerGoods: the other goods of the platform of goodsId (a Taobao id, a JD address or a
     * PDD id), those of its category first, then the best sellers.
     */
    static Object similar(Req r) {
        JsonObject g = goods(r, null, r.str("goodsId"));
        List<JsonObject> rows = r.db.rows("goods", x -> s(x, "platform").equals(s(g, "platform")) && x != g);
        rows.sort(Comparator.comparing((JsonObject x) -> i(x, "cid") != i(g, "cid")).thenComparing(x -> -d(x, "sales")));
        JsonArray out = new JsonArray();
        for (JsonObject x : r.page(rows, "page", 10)) {
            out.add(CatalogueApi.goodsRow(r, x));
        }
        return out;
    }

    /**
     * getPrivilegeLink: the 淘口令 of a Taobao goods (made once and kept, so the clipboard look-up
     * finds it) and its coupon and item addresses.
     */
    static Object privilegeLink(Req r) {
        JsonObject g = goods(r, "taobao", r.str("goodsId"));
        if (s(g, "tpwd").isEmpty()) {
            String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
            StringBuilder code = new StringBuilder();
            while (code.length() < 10) {
                code.append(letters.charAt(r.db.random.nextInt(letters.length())));
            }
            g.addProperty("tpwd", code.toString());
        }
        String id = s(g, "id");
        return o("tpwd", "￥" + s(g, "tpwd") + "￥",
                "couponClickUrl", d(g, "coupon") > 0 ? "https://uland.taobao.com/coupon/edetail?itemId=" + id : "",
                "itemUrl", "https://item.taobao.com/item.htm?id=" + id);
    }

    /**
     * getShareImage (Taobao, JD and PDD): the logged-in user's poster of the goods, an image this
     * server serves.
     */
    static Object shareImage(Req r, String key) {
        JsonObject u = r.login();
        JsonObject g = goods(r, null, r.str(key));
        return o("image", r.url("img/poster-" + s(g, "id") + "-" + i(u, "uid") + ".png"));
    }

    /** getPromotionUrl (JD): the user's click address of the goods materialId. */
    static Object jdPromotion(Req r) {
        JsonObject u = r.login();
        JsonObject g = goods(r, "jd", r.str("materialId"));
        return o("clickURL", "https://union-click.jd.com/jdc?d=" + s(g, "id") + "&uid=" + i(u, "uid"));
    }

    /** getPromotionUrl (PDD): the promotion page of goods_id, for the logged-in user when there is one. */
    static Object pddPromotion(Req r) {
        JsonObject g = goods(r, "pdd", r.str("goods_id"));
        JsonObject u = r.user();
        return o("mobile_url", "https://mobile.yangkeduo.com/duo_coupon_landing.html?goods_id=" + s(g, "id")
                + "&customParameters=" + (u == null ? "" : i(u, "uid")));
    }

    /** getTBOathUrl: the authorisation page for the logged-in user, named by a new one-time state. */
    static Object tbOauthUrl(Req r) {
        JsonObject u = r.login();
        String state = r.db.newKey();
        u.addProperty("tb_auth_state", state);
        return o("url", r.url("h5/tbauth?state=" + state));
    }

    /** bindTaobaoAccount: code is the state of the user's authorisation page. */
    static Object bindTaobao(Req r) {
        JsonObject u = r.login();
        String code = r.need("code", "授权码不能为空");
        if (!code.equals(s(u, "tb_auth_state"))) {
            throw new Fail("授权失败，请重试");
        }
        bind(r, code);
        return null;
    }

    /**
     * Page h5/tbauth: where the authorisation lands. A known state binds a relation id to its user
     * (special_id) and shows the return-btn; otherwise the false-btn.
     */
    static Object tbAuthPage(Req r) {
        if (bind(r, r.str("state")) == null) {
            return html("淘宝授权", "<p>授权失败，请重试</p><button id=\"false-btn\">返回</button>");
        }
        return html("淘宝授权", "<p>授权成功</p><button id=\"return-btn\">返回</button>");
    }

    /** The user whose authorisation state this is, now bound and the state spent; or null. */
    private static JsonObject bind(Req r, String state) {
        JsonObject u = state.isEmpty() ? null : r.db.userBy("tb_auth_state", state);
        if (u != null) {
            u.remove("tb_auth_state");
            u.addProperty("special_id", 1000000000 + r.db.random.nextInt(1000000000));
        }
        return u;
    }

    /** Page h5/page?type=N: one of the shop's own pages ("pages": agreements, guides, channels). */
    static Object page(Req r) {
        JsonObject p = r.db.find("pages", "type", r.str("type"));
        if (p == null) {
            throw new Fail("页面不存在");
        }
        return html(s(p, "title"), s(p, "content"));
    }

    /** Page h5/goods?item_id=: the shared goods, with its prices and picture. */
    static Object goodsPage(Req r) {
        JsonObject row = CatalogueApi.goodsRow(r, goods(r, null, r.str("item_id")));
        return html(s(row, "title"), "<img src=\"" + s(row, "mainPic") + "\"><p>原价¥" + s(row, "originalPrice")
                + "</p><p>券后价¥" + s(row, "actualPrice") + "</p>");
    }

    /** Page h5/brand?id=: a brand of the categories tab. */
    static Object brandPage(Req r) {
        JsonObject b = r.db.find("brands", "id", r.str("id"));
        if (b == null) {
            throw new Fail("品牌不存在");
        }
        return html(s(b, "brand_name"), "<img src=\"" + r.url(s(b, "brand_img")) + "\">");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /**
     * The goods named by an id or by an address holding it (a JD page), of the platform when one
     * is given; fails when there is none.
     */
    static JsonObject goods(Req r, String platform, String ref) {
        Matcher m = Pattern.compile("(\\d+)(\\.html)?(\\?.*)?$").matcher(ref);
        JsonObject g = m.find() ? r.db.find("goods", "id", m.group(1)) : null;
        if (g == null || platform != null && !platform.equals(s(g, "platform"))) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    /** A «GoodsDetail»: the goods row, its pictures, share page and whether the user collected it. */
    private static JsonObject detail(Req r, JsonObject g) {
        JsonObject out = CatalogueApi.goodsRow(r, g);
        String id = s(g, "id");
        StringBuilder imgs = new StringBuilder(r.url(s(g, "image")));
        StringBuilder details = new StringBuilder();
        for (JsonObject p : r.db.rows("goods_pics", x -> s(x, "goods_id").equals(id))) {
            StringBuilder to = "detail".equals(s(p, "kind")) ? details : imgs;
            to.append(to.length() == 0 ? "" : ",").append(r.url(s(p, "image")));
        }
        out.addProperty("imgs", imgs.toString());
        out.addProperty("detailPics", details.toString());
        out.addProperty("share_url", r.url("h5/goods?item_id=" + id));
        out.addProperty("is_collect", CollectApi.has(r, 1, id));
        return out;
    }
}
