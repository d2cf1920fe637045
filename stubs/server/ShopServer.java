/*
 * Serves the shop app's HTTP calls from memory; the work for each call is done in exchange. Paths
 * under img/ are answered first, before any parameters are read. Otherwise query, form and
 * multipart values are merged into one map, where a body value overwrites a query value with the
 * same key. Next come stored uploads and the update download, then a handler looked up in the
 * route tables. The handler runs under the server's lock, so the shared Db, the uploaded files and
 * reset() are never changed halfway through a call. Its result is sent as an HTML page for paths
 * registered with page and as the JSON envelope for every other path.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the shop's API server, which can't be had: a small working replacement on the JDK's
 * HTTP server. Its state lives in memory ({@link Db}), seeded at start from stubs/server/seed.json.
 * Every answer is HTTP 200 with the {code, msg, data} envelope that net.HttpBean reads; the routes
 * are the ApiService paths, served at the host root, one line each in {@link #routes()}.
 * It also serves the placeholder images (img/NAME.png), the app-update download (download/NAME) and
 * the shop's own web pages (h5/..., registered with {@link #page}).
 * <p>
 * Run: {@code java server.ShopServer} listens on the port of the "shop.server" setting (default
 * http://localhost:8086/). Tests: {@code ShopServer.start(0)} on a free port, {@link #url()},
 * {@link #reset()}, {@link #stop()}.
 */
public final class ShopServer {

    /** One ApiService route: returns the envelope's data; throws {@link Fail} for a wrong input. */
    interface Handler {
        Object handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes whose data is a list: their errors answer data [] instead of null. */
    private final Map<String, Boolean> lists = new HashMap<>();
    /** Routes that answer a web page (text/html) instead of the envelope. */
    private final Map<String, Boolean> pages = new HashMap<>();
    private Db db;
    /** Uploaded files by their path (upload/N). */
    private final Map<String, byte[]> files = new HashMap<>();

    private void routes() {
        // app shell: start-up
        one("appapi/public_api/check_version", AppApi::checkVersion);
        one("appapi/public_api/first_screen_image", AppApi::firstScreenImage);
        // uploads (Urls.IMAGE_UPLOAD, Urls.IMAGE_HEAD): multipart, one part "file"
        one("appapi/upload/image", AppApi::upload);
        one("appapi/upload/avatar", AppApi::avatar);
        // accounts
        one("appapi/public_api/setCacheKey", AccountApi::cacheKey);
        one("appapi/public_api/sendMsg", AccountApi::sendMsg);
        one("appapi/public_api/beforeRegister", AccountApi::beforeRegister);
        one("appapi/public_api/register", AccountApi::register);
        one("appapi/login/index", AccountApi::login);
        one("appapi/user_api/index", AccountApi::userData);
        one("appapi/user_api/set_jpush_registration", AccountApi::jpush);
        // catalogue: affiliate goods
        many("appapi/taobao_api/getTBKGoodsCategory", CatalogueApi::tbkCategories);
        many("appapi/taobao_api/getTBKMaterialGoodsList", CatalogueApi::tbkMaterialGoods);
        many("appapi/taobao_api/getTBKGoodsList", CatalogueApi::tbkGoods);
        one("appapi/taobao_api/getTBKGoodsDetailByTpwd", CatalogueApi::tbkByTpwd);
        many("appapi/pinduoduo_api/getDDKGoodsList", CatalogueApi::pddGoods);
        many("appapi/jingdong_api/searchGoodsList", CatalogueApi::jdGoods);
        // catalogue: banners, home tiles, self-run and coin-shop categories, brands
        one("appapi/public_api/index", CatalogueApi::homeBanner);
        many("appapi/public_api/app_czg_banner", r -> CatalogueApi.banners(r, "czg"));
        many("appapi/public_api/app_register_vip_slider_image", r -> CatalogueApi.banners(r, "vip"));
        many("appapi/seckill_api/seckill_list.html", CatalogueApi::seckill);
        many("appapi/bargain_api/get_bargain_list.html", CatalogueApi::bargains);
        many("appapi/store_api/get_pid_cate.html", r -> CatalogueApi.categories(r, "self_categories"));
        many("appapi/store_api/get_product_list.html", CatalogueApi::selfProducts);
        many("appapi/store_api/get_benefit_product", CatalogueApi::benefitProducts);
        many("appapi/integral_shop/get_product_category_array", r -> CatalogueApi.categories(r, "coin_categories"));
        many("appapi/public_api/brand_optimization", CatalogueApi::brands);
        // offline stores
        many("appapi/public_api/fx_shop_banner", r -> CatalogueApi.banners(r, "shop"));
        many("appapi/shop_api/type_list", StoreApi::types);
        many("appapi/shop_api/shop_list", StoreApi::stores);
        // community
        many("appapi/article_api/post_type", CommunityApi::types);
        many("appapi/article_api/post_list", CommunityApi::posts);
        // collections of goods, stores and posts
        one("appapi/user_api/collect", CollectApi::collect);
        one("appapi/user_api/cancelPostCollection", CollectApi::cancel);
        // mine tab
        one("appapi/shop_api/get_my_shop_info", MineApi::myShop);
        one("appapi/user_api/taobaoEstimateBrokerage", MineApi::userEarnings);
        one("appapi/user_api/get_user_area_agent_info", r -> MineApi.roleEarnings(r, "agent"));
        one("appapi/user_api/get_user_header_info", r -> MineApi.roleEarnings(r, "header"));

        // account: login, register, passwords, phone, profile, close account, payout accounts
        one("appapi/public_api/wxLogin", AccountApi::wxLogin);
        one("appapi/public_api/bindUser", AccountApi::bindUser);
        one("appapi/public_api/mobileSendMsg", AccountApi::mobileSendMsg);
        one("appapi/public_api/forgetPassVerify", AccountApi::forgetPass);
        one("appapi/user_api/editPwd", AccountApi::editPwd);
        one("appapi/user_api/verifyOldMobile", AccountApi::verifyOldMobile);
        one("appapi/user_api/bindNewMobile", AccountApi::bindNewMobile);
        one("appapi/user_api/updateNickname", AccountApi::updateNickname);
        one("appapi/user_api/close_account", AccountApi::closeAccount);
        one("appapi/user_api/bindAlipayAccount", AccountApi::bindAlipay);
        one("appapi/user_api/bind_bank", AccountApi::bindBank);
        one("appapi/user_api/upload_wechat_qrcode", AccountApi::bindWechatQrcode);
        one("appapi/user_api/cancelTaoBaoOath", AccountApi::cancelTaobao);

        // browsing: home feed, platform lists, channels, categories, search
        many("appapi/taobao_api/getDTKGoodsList", CatalogueApi::dtkGoods);
        many("appapi/taobao_api/getDTKGoodsCategory", CatalogueApi::tbkCategories);
        many("appapi/taobao_api/getNineShippingGoods", CatalogueApi::nineGoods);
        many("appapi/taobao_api/searchDTKGoods", CatalogueApi::dtkSearch);
        many("appapi/store_api/get_nine_product", r -> CatalogueApi.sectionProducts(r, "nine"));
        many("appapi/store_api/get_jd_product_list.html", r -> CatalogueApi.sectionProducts(r, r.need("sid", "请选择分类")));

        // goods details, share, Taobao authorisation, web channels
        one("appapi/taobao_api/getTBKGoodsDetail", DetailApi::tbkDetail);
        one("appapi/jingdong_api/getGoodsDetail", DetailApi::jdDetail);
        one("appapi/pinduoduo_api/getDDKGoodsDetail", DetailApi::pddDetail);
        many("appapi/taobao_api/getSimilerGoods", DetailApi::similar);
        one("appapi/taobao_api/getPrivilegeLink", DetailApi::privilegeLink);
        one("appapi/taobao_api/getShareImage", r -> DetailApi.shareImage(r, "goodsId"));
        one("appapi/jingdong_api/getShareImage", r -> DetailApi.shareImage(r, "materialUrl"));
        one("appapi/pinduoduo_api/getShareImage", r -> DetailApi.shareImage(r, "goodsId"));
        one("appapi/jingdong_api/getPromotionUrl", DetailApi::jdPromotion);
        one("appapi/pinduoduo_api/getPromotionUrl", DetailApi::pddPromotion);
        one("appapi/user_api/getTBOathUrl", DetailApi::tbOauthUrl);
        one("appapi/user_api/bindTaobaoAccount", DetailApi::bindTaobao);
        page("h5/tbauth", DetailApi::tbAuthPage);
        page("h5/page", DetailApi::page);
        page("h5/goods", DetailApi::goodsPage);
        page("h5/brand", DetailApi::brandPage);

        // self-run mall: storefront, product detail, cart, orders, payment, addresses, refunds, reviews, commission orders
        one("appapi/index/index", MallApi::selfBanner);
        many("appapi/store_api/get_jd_product_list", MallApi::jdProducts);
        one("appapi/store_api/details.html", MallApi::details);
        one("appapi/store_api/get_coupon", MallApi::getCoupon);
        one("appapi/store_api/check_yg_product_stock", MallApi::checkStock);
        one("appapi/store_api/product_promotion_code.html", MallApi::promotionCode);
        one("appapi/cart/get_cart_num", MallApi::cartNum);
        one("appapi/cart/add_cart", MallApi::addCart);
        one("appapi/cart/get_cart_list", MallApi::cartList);
        one("appapi/cart/change_cart_num", MallApi::changeCartNum);
        one("appapi/cart/remove_cart", MallApi::removeCart);
        many("appapi/user_api/address_list", MallApi::addressList);
        one("appapi/user_api/user_default_address", MallApi::defaultAddress);
        one("appapi/user_api/edit_address", MallApi::editAddress);
        one("appapi/user_api/remove_address", MallApi::removeAddress);
        one("appapi/order/now_buy", MallApi::nowBuy);
        one("appapi/order/confirm_order", MallApi::confirmOrder);
        one("appapi/order/calc_express_pay", MallApi::expressPay);
        one("appapi/order/create_order", MallApi::createOrder);
        one("appapi/order/pay_order", MallApi::payOrder);

        // orders after buying: lists, actions, refunds, reviews, pick-up, commission orders
        many("appapi/order/get_order_list", OrderApi::list);
        one("appapi/order/get_order", OrderApi::detail);
        one("appapi/order/cancel_order", OrderApi::cancel);
        one("appapi/order/remove_order", OrderApi::remove);
        one("appapi/order/take_order", OrderApi::take);
        many("appapi/public_api/get_refund_reason", OrderApi::refundReasons);
        one("appapi/order/apply_order_refund", OrderApi::applyRefund);
        one("appapi/order/user_comment_product", OrderApi::comment);
        many("appapi/integral_shop/get_stocked_shop", OrderApi::stockedShops);
        many("appapi/user_api/taobaoOrder", OrderApi::taobao);
        many("appapi/user_api/get_pdd_order_list", r -> OrderApi.platform(r, "pdd"));
        many("appapi/user_api/get_jd_order_list", r -> OrderApi.platform(r, "jd"));

        // coins: coin shop, coin orders, coin history, recharge, sign-in, lucky draw, share to earn, store gifts
        many("appapi/public_api/integral_shop_banner.html", r -> CatalogueApi.banners(r, "coin"));
        many("appapi/integral_shop/get_product_list.html", CoinShopApi::products);
        many("appapi/integral_shop/get_similar_product", CoinShopApi::similar);
        one("appapi/integral_shop/get_product_detail.html", CoinShopApi::detail);
        one("appapi/integral_shop/now_buy.html", CoinShopApi::nowBuy);
        one("appapi/integral_shop/confirm_order.html", CoinShopApi::confirm);
        one("appapi/integral_shop/create_order.html", CoinShopApi::createOrder);
        one("appapi/integral_shop/pay_order.html", CoinShopApi::payOrder);
        many("appapi/integral_shop/get_order_list.html", CoinShopApi::orders);
        one("appapi/integral_shop/get_order_detail.html", CoinShopApi::orderDetail);
        one("appapi/integral_shop/remove_order", CoinShopApi::removeOrder);
        one("appapi/integral_shop/user_take_order.html", CoinShopApi::takeOrder);
        one("appapi/user_api/my_coin", CoinApi::myCoin);
        many("appapi/user_api/coin_list", CoinApi::coinList);
        one("appapi/public_api/coin_to_money", CoinApi::coinToMoney);
        one("appapi/public_api/user_recharge_coin_rate", CoinApi::rechargeRate);
        one("appapi/user_api/user_recharge_coin", CoinApi::recharge);
        one("appapi/user_api/get_my_user_info.html", CoinApi::myUserInfo);
        one("appapi/public_api/get_system_group_data_value.html", CoinApi::groupData);
        one("appapi/user_api/user_sign.html", CoinApi::sign);
        page("h5/luckdraw", CoinApi::luckDrawPage);
        many("appapi/award_api/lottery_list", CoinApi::lotteryList);
        one("appapi/award_api/lottery_product_detail", CoinApi::lotteryProduct);
        one("appapi/award_api/now_buy.html", CoinApi::drawNowBuy);
        many("appapi/store_api/get_product_list", CoinApi::shareProducts);
        one("appapi/user_api/share_product", CoinApi::shareProduct);
        many("appapi/public_api/shopProductGiftList", CoinApi::giftList);
        one("appapi/public_api/shopProductGiftDetail", CoinApi::giftDetail);
        one("appapi/user_api/get_gift_info", CoinApi::giftDetail);
        one("appapi/user_api/exchange_shop_gift", CoinApi::exchangeGift);
        one("appapi/user_api/verify", CoinApi::exchangeGift);
        one("appapi/user_api/apply_coin", CoinApi::applyCoin);

        // referral and earnings: invite, team, earnings centres, bills, withdraw
        one("appapi/user_api/spread_url", SpreadApi::spreadUrl);
        many("appapi/user_api/app_user_spread_banner_list", SpreadApi::posters);
        one("appapi/user_api/get_activity_post", SpreadApi::activityPoster);
        one("appapi/user_api/my_spread", r -> SpreadApi.teamHead(r, "user"));
        one("appapi/user_api/user_spread_new_list", r -> SpreadApi.teamPage(r, false));
        one("appapi/user_api/spread_shop", r -> SpreadApi.teamPage(r, true));
        one("appapi/user_api/my_header", r -> SpreadApi.teamHead(r, "header"));
        many("appapi/user_api/my_header_team_list", r -> SpreadApi.roleTeam(r, "header", false));
        many("appapi/user_api/my_header_shop_list", r -> SpreadApi.roleTeam(r, "header", true));
        one("appapi/user_api/my_agent", r -> SpreadApi.teamHead(r, "agent"));
        many("appapi/user_api/my_agent_team_list", r -> SpreadApi.roleTeam(r, "agent", false));
        many("appapi/user_api/my_agent_shop_list", r -> SpreadApi.roleTeam(r, "agent", true));
        one("appapi/user_api/report", SpreadApi::report);
        many("appapi/public_api/revenue_center_banner", r -> SpreadApi.banners(r, "revenue"));
        many("appapi/public_api/shopkeeper_center_banner", r -> SpreadApi.banners(r, "shopkeeper"));
        many("appapi/public_api/agent_center_banner", r -> SpreadApi.banners(r, "agent"));
        one("appapi/bill_api/income", SpreadApi::income);
        one("appapi/bill_api/estimate_income", SpreadApi::estimate);
        one("appapi/bill_api/settled", r -> SpreadApi.settledSum(r, true));
        one("appapi/bill_api/wait_settle", r -> SpreadApi.settledSum(r, false));
        one("appapi/user_api/estimateCoinData", SpreadApi::coinForecast);
        many("appapi/user_api/get_user_header_list", r -> SpreadApi.roleIncome(r, "header"));
        many("appapi/user_api/get_user_area_agent_list", r -> SpreadApi.roleIncome(r, "agent"));
        many("appapi/user_api/get_user_bill_list", SpreadApi::bills);
        one("appapi/user_api/get_record_list_count", SpreadApi::commissionTotal);
        one("appapi/user_api/get_record_order_list", SpreadApi::orders);
        many("appapi/user_api/get_not_revceived_order", SpreadApi::selfOrders);
        one("appapi/user_api/my_account", SpreadApi::account);
        one("appapi/user_api/before_extract", SpreadApi::beforeExtract);
        one("appapi/user_api/user_extract", SpreadApi::extract);
        many("appapi/user_api/extract_log", SpreadApi::extractLog);
        one("appapi/user_api/total_extract", SpreadApi::totalExtract);

        // community, offline stores, store applications, international brands
        many("appapi/article_api/share_post_list", CommunityApi::sharePosts);
        many("appapi/article_api/material_post_type", CommunityApi::materialTypes);
        many("appapi/article_api/material_post_list", CommunityApi::materialPosts);
        many("appapi/article_api/material_share_post", CommunityApi::materialShare);
        one("appapi/taobao_api/getPostShareUrl", CommunityApi::shareUrl);
        one("appapi/shop_api/get_shop_info.html", StoreApi::detail);
        many("appapi/shop_api/get_shop_product_type.html", StoreApi::goodsTypes);
        many("appapi/shop_api/get_shop_product_list.html", StoreApi::goods);
        one("appapi/shop_api/get_shop_product_info.html", StoreApi::goodsInfo);
        many("appapi/shop_api/get_shop_gift_list.html", StoreApi::gifts);
        one("appapi/user_api/create_certification", StoreApi::apply);
        many("appapi/store_api/international_category_list", InternationalApi::categories);
        many("appapi/public_api/international_shop_category_list.html", InternationalApi::shopTypes);
        many("appapi/public_api/international_shop_list.html", InternationalApi::shops);
        many("appapi/store_api/get_international_product_list", InternationalApi::products);
        many("appapi/public_api/get_international_shop_product_list.html", InternationalApi::shopProducts);
        many("appapi/public_api/get_shop_product_type.html", InternationalApi::shopCates);
        one("appapi/public_api/get_shop_info.html", InternationalApi::shopInfo);
        many("appapi/public_api/international_product_banner", r -> CatalogueApi.banners(r, "intl_product"));
        many("appapi/public_api/international_shop_banner", r -> CatalogueApi.banners(r, "intl_shop"));
        page("h5/product", CommunityApi::productPage);
        page("h5/intl_shop", InternationalApi::shopPage);

        // mine hub: collections, visit history, messages, feedback, newcomer reward
        many("appapi/user_api/myCollection", CollectApi::list);
        one("appapi/user_api/deleteCollection", CollectApi::delete);
        one("appapi/user_api/visitList", MineApi::visits);
        one("appapi/user_api/delete_visit", MineApi::deleteVisits);
        one("appapi/notice_api/userNoticeList", MessageApi::userNotices);
        one("appapi/notice_api/seeNotice", MessageApi::seeNotice);
        many("appapi/notice_api/systemNoticeList", MessageApi::systemNotices);
        one("appapi/article_api/visit", MessageApi::visitSystemNotice);
        one("appapi/user_api/feedback", MessageApi::feedback);
        one("appapi/user_api/receive_newcomer_coin", MineApi::newcomer);
    }

    private void one(String path, Handler h) {
        routes.put(path, h);
    }

    private void many(String path, Handler h) {
        routes.put(path, h);
        lists.put(path, true);
    }

    /** A web page the server serves itself (h5/...): its handler gives the HTML; an error, a page of its message. */
    private void page(String path, Handler h) {
        routes.put(path, h);
        pages.put(path, true);
    }

    private ShopServer(InetSocketAddress address) throws IOException {
        db = Db.load();
        routes();
        http = HttpServer.create(address, 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        URI uri = URI.create(System.getProperty("shop.server", "http://localhost:8086/"));
        ShopServer server = new ShopServer(new InetSocketAddress(InetAddress.getByName(uri.getHost()),
                uri.getPort() < 0 ? 80 : uri.getPort()));
        System.out.println("ShopServer listening at " + uri + " (port " + server.port() + ")");
    }

    /** Starts a server on this machine, on a free port when port is 0. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app as the "shop.server" setting; ends in "/". */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    /** Drops every account, token and change made since the start, and reloads the seed file. */
    public synchronized void reset() throws IOException {
        db = Db.load();
        files.clear();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server sent to this phone number, or null. */
    public synchronized String smsCode(String mobile) {
        return db.sms.get(mobile);
    }

    /** The account of this phone number (live: a change shows in the answers), or null. */
    public synchronized JsonObject user(String mobile) {
        return db.userBy("mobile", mobile);
    }

    /** The seeded data (catalogue, stores, posts, version, ...), live: a change shows in the answers. */
    public synchronized JsonObject data() {
        return db.data;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim().replaceFirst("^/+", "");
            if (path.startsWith("img/")) {
                send(ex, "image/png", png(path.substring(4)));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(type, ex.getRequestBody().readAllBytes(), params);
            }
            if (path.startsWith("upload/") && files.containsKey(path)) {
                send(ex, "image/png", files.get(path));
                return;
            }
            byte[] apk = path.startsWith("download/") ? apk(path.substring(9)) : null;
            if (apk != null) {
                send(ex, "application/vnd.android.package-archive", apk);
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            JsonObject envelope;
            synchronized (this) {
                Req r = new Req(db, ex.getRequestHeaders(), params, host == null ? url() : "http://" + host + "/");
                envelope = answer(ex.getRequestMethod(), path, r);
            }
            if (pages.containsKey(path)) {
                String html = envelope.get("code").getAsInt() == 200 ? envelope.get("data").getAsString()
                        : DetailApi.html(envelope.get("msg").getAsString(), "");
                send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String method, String path, Req r) {
        Handler h = routes.get(path);
        if (h == null) {
            System.err.println("ShopServer: no route for " + method + " /" + path + " " + r.params);
            return envelope(404, "接口不存在", null);
        }
        try {
            Object data = h.handle(r);
            return envelope(200, r.msg, data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), lists.containsKey(path) ? new JsonArray() : null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "服务器错误", lists.containsKey(path) ? new JsonArray() : null);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /**
     * Reads a multipart form: text parts become params; the bytes of a file part are kept, served
     * at GET /upload/N, and its param is that path.
     */
    private synchronized void multipart(String type, byte[] body, Map<String, String> into) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (part.substring(0, head).contains("filename=")) {
                String file = "upload/" + (files.size() + 1);
                files.put(file, value.getBytes(StandardCharsets.ISO_8859_1));
                value = file;
            } else {
                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            into.put(name.group(1), value);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 96x96 PNG of one solid colour, taken from the image's name, so each picture shows apart. */
    static byte[] png(String name) throws IOException {
        int hash = name.hashCode();
        int w = 96;
        byte[] rows = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            int at = y * (1 + 3 * w);
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 3; c++) {
                    rows[at + 1 + 3 * x + c] = (byte) (70 + ((hash >>> (8 * c)) & 0xff) * 150 / 255);
                }
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(Deflater.BEST_COMPRESSION))) {
            z.write(rows);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** The update package named by check_version: an archive holding the version it stands for. */
    private synchronized byte[] apk(String file) throws IOException {
        JsonObject v = db.data.getAsJsonObject("version");
        if (!file.equals(Db.s(v, "apk"))) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.json"));
            zip.write(GSON.toJson(v).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
