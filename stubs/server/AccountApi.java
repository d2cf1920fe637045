package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.Db.d;
import static server.Db.i;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: accounts. Registration runs in a session named by the cachekey header:
 * setCacheKey, sendMsg (records the SMS code), beforeRegister (checks it), register (makes the
 * account and logs it in). Login gives a token that the token header carries afterwards.
 */
final class AccountApi {
    private AccountApi() {
    }

    /** getCacheKey: opens a registration session. */
    static Object cacheKey(Req r) {
        String key = r.db.newKey();
        r.db.sessions.put(key, new JsonObject());
        return o("cachekey", key);
    }

    /** getMsmCode: sends (records) a 6-digit code to the phone; the session moves to a new cachekey. */
    static Object sendMsg(Req r) {
        String old = r.header("cachekey");
        JsonObject session = session(r);
        String mobile = mobile(r);
        if (r.db.userBy("mobile", mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        r.db.sms.put(mobile, String.format("%06d", r.db.random.nextInt(1000000)));
        session.addProperty("mobile", mobile);
        session.remove("pwd");
        String key = r.db.newKey();
        r.db.sessions.remove(old);
        r.db.sessions.put(key, session);
        r.msg = "验证码已发送";
        return o("cachekey", key);
    }

    /** beforeRegister: checks the phone, SMS code, password and invitation code of the session. */
    static Object beforeRegister(Req r) {
        JsonObject session = session(r);
        String mobile = mobile(r);
        String code = r.need("code", "请输入验证码");
        if (!mobile.equals(s(session, "mobile")) || !code.equals(r.db.sms.get(mobile))) {
            throw new Fail("验证码错误");
        }
        String pwd = r.need("pwd", "请输入密码");
        if (pwd.length() < 6) {
            throw new Fail("密码不能少于6位");
        }
        if (r.db.userBy("mobile", mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        int spreadUid = 0;
        if (!r.str("invite_code").isEmpty()) {
            JsonObject inviter = r.db.userBy("invite_code", r.str("invite_code"));
            if (inviter == null) {
                throw new Fail("邀请码不存在");
            }
            spreadUid = i(inviter, "uid");
        }
        session.addProperty("pwd", pwd);
        session.addProperty("spread_uid", spreadUid);
        return null;
    }

    /** finishRegister: makes the account checked by beforeRegister and logs it in. */
    static Object register(Req r) {
        String key = r.header("cachekey");
        JsonObject session = session(r);
        if (!session.has("pwd")) {
            throw new Fail("请先完成注册信息");
        }
        String mobile = s(session, "mobile");
        if (r.db.userBy("mobile", mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        int uid = r.db.nextUid++;
        JsonObject u = o("uid", uid, "mobile", mobile, "pwd", s(session, "pwd"), "nickname", "",
                "avatar", "", "invite_code", Integer.toString(uid, 36).toUpperCase() + (100 + r.db.random.nextInt(900)),
                "spread_uid", i(session, "spread_uid"), "level", "0", "agent_level", 0, "agent_area", "",
                "is_header", 0, "is_newcomer", 1, "coin", 0, "now_money", 0, "integral", 0, "special_id", 0,
                "add_time", Db.now(), "collections", new JsonArray());
        r.db.users.add(u);
        r.db.sessions.remove(key);
        r.db.sms.remove(mobile);
        r.msg = "注册成功";
        return o("token", token(r, u), "uid", uid);
    }

    /** loginWithPwd. */
    static Object login(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String pwd = r.need("pwd", "请输入密码");
        JsonObject u = r.db.userBy("mobile", mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!pwd.equals(s(u, "pwd"))) {
            throw new Fail("密码错误");
        }
        r.msg = "登录成功";
        return o("token", token(r, u), "uid", i(u, "uid"), "special_id", i(u, "special_id"));
    }

    /** getUserData: the logged-in user's profile, roles, balances, bindings and collection counts. */
    static Object userData(Req r) {
        JsonObject u = r.login();
        int[] counts = new int[6];
        for (JsonElement c : u.getAsJsonArray("collections")) {
            counts[Math.min(5, i(c.getAsJsonObject(), "type"))]++;
        }
        JsonObject out = o("uid", i(u, "uid"), "app_account", s(u, "mobile"), "nickname", s(u, "nickname"),
                "avatar", r.url(s(u, "avatar")), "invite_code", s(u, "invite_code"), "level", s(u, "level"),
                "agent_level", i(u, "agent_level"), "agent_area", s(u, "agent_area"), "is_header", i(u, "is_header"),
                "is_newcomer", i(u, "is_newcomer"), "coin", Db.count(d(u, "coin")), "now_money", d(u, "now_money"),
                "integral", Db.count(d(u, "integral")), "income", MineApi.sum(r, u, "user", "money", true, null),
                "special_id", s(u, "special_id"),
                "collectionCount", o("taobao", "" + (counts[1] + counts[4]), "shop", "" + counts[2], "post", "" + (counts[3] + counts[5])));
        for (String k : new String[]{"alipay_account", "real_name", "wechat_qrcode", "bank_code", "bank_address",
                "bank_true_address", "bank_real_name"}) {
            out.addProperty(k, s(u, k));
        }
        return out;
    }

    /** set_jpush_registration: keeps the push registration id of the logged-in user's device. */
    static Object jpush(Req r) {
        JsonObject u = r.login();
        u.addProperty("registration_id", r.need("registration_id", "registration_id不能为空"));
        return null;
    }

    /** mobileSendMsg: sends (records) a 6-digit code to the phone, for a password reset or a phone change. */
    static Object mobileSendMsg(Req r) {
        r.db.sms.put(mobile(r), String.format("%06d", r.db.random.nextInt(1000000)));
        r.msg = "验证码已发送";
        return null;
    }

    /** forgetPassVerify: a registered phone and the code sent to it set a new password. */
    static Object forgetPass(Req r) {
        String mobile = mobile(r);
        JsonObject u = r.db.userBy("mobile", mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        smsCode(r, mobile);
        u.addProperty("pwd", newPwd(r.need("pwd", "请输入新密码")));
        r.db.sms.remove(mobile);
        r.msg = "密码修改成功";
        return null;
    }

    /** editPwd: the current password, then the new one twice. */
    static Object editPwd(Req r) {
        JsonObject u = r.login();
        if (!r.str("old").equals(s(u, "pwd"))) {
            throw new Fail("原密码错误");
        }
        String pwd = newPwd(r.need("new", "请输入新密码"));
        if (!pwd.equals(r.str("check_new"))) {
            throw new Fail("两次输入的密码不一致");
        }
        u.addProperty("pwd", pwd);
        r.msg = "密码修改成功";
        return null;
    }

    /** checkUser (verifyOldMobile): the password allows this login to bind a new phone. */
    static Object verifyOldMobile(Req r) {
        JsonObject u = r.login();
        if (!r.need("pwd", "请输入密码").equals(s(u, "pwd"))) {
            throw new Fail("密码错误");
        }
        r.db.sessions.put("mobile:" + r.header("token"), o("uid", i(u, "uid")));
        return null;
    }

    /** bindNewMobile: after checkUser, a free phone and the code sent to it replace the phone; the user logs in again. */
    static Object bindNewMobile(Req r) {
        JsonObject u = r.login();
        if (!r.db.sessions.containsKey("mobile:" + r.header("token"))) {
            throw new Fail("请先验证登录密码");
        }
        String mobile = mobile(r);
        if (r.db.userBy("mobile", mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        smsCode(r, mobile);
        u.addProperty("mobile", mobile);
        r.db.sms.remove(mobile);
        logout(r, u);
        r.msg = "修改手机号成功";
        return null;
    }

    /** updateNickname: the logged-in user's nickname. */
    static Object updateNickname(Req r) {
        r.login().addProperty("nickname", r.need("nickname", "请输入昵称"));
        r.msg = "修改昵称成功";
        return null;
    }

    /** close_account: the phone and the WeChat are freed and no longer log in; the account's logins end. */
    static Object closeAccount(Req r) {
        JsonObject u = r.login();
        u.addProperty("closed_mobile", s(u, "mobile"));
        u.addProperty("mobile", "");
        u.remove("wx_openid");
        u.addProperty("closed_time", Db.now());
        logout(r, u);
        r.msg = "账户已注销";
        return null;
    }

    /** cancelTaoBaoOath: forgets the Taobao relation id (special_id) that the authorisation bound. */
    static Object cancelTaobao(Req r) {
        JsonObject u = r.login();
        if (i(u, "special_id") == 0) {
            throw new Fail("尚未授权淘宝");
        }
        u.addProperty("special_id", 0);
        r.msg = "已取消授权";
        return null;
    }

    /** bindAlipayAccount: the Alipay payout account. */
    static Object bindAlipay(Req r) {
        JsonObject u = r.login();
        String account = r.need("alipay_account", "请输入支付宝账号");
        u.addProperty("real_name", r.need("real_name", "请输入真实姓名"));
        u.addProperty("alipay_account", account);
        r.msg = "绑定成功";
        return null;
    }

    /** bind_bank: the bank card payout account. */
    static Object bindBank(Req r) {
        JsonObject u = r.login();
        String name = r.need("bank_real_name", "请输入持卡人姓名");
        String code = r.need("bank_code", "请输入银行卡号").replace(" ", "");
        if (!code.matches("\\d{12,19}")) {
            throw new Fail("请输入正确的银行卡号");
        }
        String bank = r.need("bank_address", "请选择银行");
        String branch = r.need("bank_true_address", "请输入开户支行");
        u.addProperty("bank_real_name", name);
        u.addProperty("bank_code", code);
        u.addProperty("bank_address", bank);
        u.addProperty("bank_true_address", branch);
        r.msg = "绑定成功";
        return null;
    }

    /** upload_wechat_qrcode: the uploaded picture of the WeChat payment QR code. */
    static Object bindWechatQrcode(Req r) {
        r.login().addProperty("wechat_qrcode", r.need("wechat_qrcode", "请上传微信收款码"));
        r.msg = "绑定成功";
        return null;
    }

    /**
     * wxLogin: the code that WeChat gave the app stands for a WeChat user (openid). WeChat's own
     * server can't be had: the codes it issued are the rows of "wx_codes" {code, openid}, each
     * good once. The user whose wx_openid it is logs in.
     */
    static Object wxLogin(Req r) {
        String code = r.need("code", "微信授权失败");
        JsonObject issued = r.db.find("wx_codes", "code", code);
        if (issued == null) {
            throw new Fail("微信授权失败，请重试");
        }
        r.db.table("wx_codes").remove(issued);
        JsonObject u = r.db.userBy("wx_openid", s(issued, "openid"));
        if (u == null) {
            throw new Fail("该微信未绑定账号，请先用手机号注册");
        }
        r.msg = "登录成功";
        return o("token", token(r, u), "uid", i(u, "uid"), "special_id", i(u, "special_id"));
    }

    /**
     * bindUser: registers the session checked by beforeRegister, as finishRegister does, bound to
     * the WeChat user (openid) of the code, whose WeChat login then logs it in.
     */
    static Object bindUser(Req r) {
        JsonObject issued = r.db.find("wx_codes", "code", r.need("code", "微信授权失败"));
        if (issued == null) {
            throw new Fail("微信授权失败，请重试");
        }
        JsonObject out = (JsonObject) register(r);
        r.db.table("wx_codes").remove(issued);
        r.db.user(i(out, "uid")).addProperty("wx_openid", s(issued, "openid"));
        return out;
    }

    private static void smsCode(Req r, String mobile) {
        if (!r.need("code", "请输入验证码").equals(r.db.sms.get(mobile))) {
            throw new Fail("验证码错误");
        }
    }

    private static String newPwd(String pwd) {
        if (pwd.length() < 6) {
            throw new Fail("密码不能少于6位");
        }
        return pwd;
    }

    /** Ends every login of the user. */
    private static void logout(Req r, JsonObject u) {
        r.db.tokens.values().removeIf(uid -> uid == i(u, "uid"));
        r.db.sessions.keySet().removeIf(k -> k.startsWith("mobile:") && !r.db.tokens.containsKey(k.substring(7)));
    }

    private static JsonObject session(Req r) {
        JsonObject session = r.db.sessions.get(r.header("cachekey"));
        if (session == null) {
            throw new Fail("会话已失效，请重新获取验证码");
        }
        return session;
    }

    private static String mobile(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return mobile;
    }

    private static String token(Req r, JsonObject u) {
        String token = r.db.newKey();
        r.db.tokens.put(token, i(u, "uid"));
        return token;
    }
}
