/*
 * Receives WeChat SDK callbacks for shares and for login authorization, handles the outcome and
 * then closes itself. onCreate and onNewIntent pass each incoming intent to the IWXAPI, which
 * calls back onReq or onResp. A successful share posts a reward event. A successful auth response
 * carries a code and a state string, and the state picks the path. An all-digit state goes to
 * wxLogin, which exchanges the code with the server, stores the returned token and then routes
 * through toActivity; any other state goes to bindNewUser. Results go out on the default EventBus
 * and through static activity references held in IntentUtil.
 */
package com.alvevia.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.home.HomeShareGainActivity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.alvevia.shop.ui.mine.MineGetCopperplateActivity;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.feedback.FeedBackActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderActivity;
import com.alvevia.shop.ui.mine.order.MineOrderActivity;
import com.alvevia.shop.ui.mine.profit.MineProfitActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.signin.SigninActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No content view is set, so the activity only stays alive until a response has been handled and
 * finish is called.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String TAG = "MicroMsg.WXEntryActivity";
    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having already run.
     */
    private IWXAPI api;
    private MyHandler handler;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The last argument is true, so the SDK is created with signature checking.
        this.api = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID, true);
        handler = new MyHandler(this);

        // Any exception from handleIntent is caught and printed here, so a bad launching intent
        // leaves the activity open instead of crashing. The call in onNewIntent has no such guard.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // setIntent makes later getIntent calls return this newest intent, not the one that first
        // launched the activity.
        setIntent(paramIntent);
        this.api.handleIntent(paramIntent, this);
    }


    /**
     * Every request type reaches the default branch and closes the activity at once; no request is
     * processed.
     */
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                finish();
                break;
        }
    }


    @Override
    public void onResp(BaseResp resp) {
        // Only send-message responses are treated as shares. Of the others, only an auth response
        // is handled as a login below; any other, such as a mini-program's return, just closes.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            //微信分享
            switch (resp.errCode) {
                // Cancel and send failure show the same failure toast. Any other error code shows
                // nothing but still reaches the finish call after the switch.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The pending shareIntegral value is used once. It is posted as the content of
                    // a BusMsg(13, 200) and then cleared, so a later share does not post it again;
                    // when it is null, only the success toast appears.
                    if (IntentUtil.shareIntegral != null) {
                        BusMsg busMsg = new BusMsg(13, 200);
                        busMsg.setMsgContent(IntentUtil.shareIntegral);
                        EventBus.getDefault().post(busMsg);
                        IntentUtil.shareIntegral = null;
                    }
                    Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    break;
            }
            // The activity closes for every share outcome, including unlisted error codes.
            finish();
        } else {

            //微信登录
            switch (resp.errCode) {
                // Denial and cancellation close the activity without any message.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //用户不同意授权
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消授权
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // A successful response that is not an auth response cannot be cast to
                    // SendAuth.Resp, so it is closed here before the cast below.
                    if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
                        finish();
                        break;
                    }
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    //拿到了微信返回的code
                    final String code = authResp.code;
                    // The login screen's state is the numeric destination code that wxLogin parses
                    // and passes to toActivity; the register screen's state is its cache key.
                    if (authResp.state.matches("\\d+")) {
                        // For example, a state of "5" matches and goes to wxLogin. A state with
                        // any non-digit character fails the match and is passed to bindNewUser as
                        // its first argument.
                        wxLogin(code, authResp.state);
                    } else {
                        bindNewUser(authResp.state, code);
                    }

                    // The activity is not finished on this path; it stays open until the network
                    // callback in wxLogin or bindNewUser closes it.
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * Sends the auth code, together with the stored user token, to the bindWechatUser endpoint.
     */
    public void bindUser(String code) {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        httpService.getHttpData(apiService.bindWechatUser(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // A 200 reply posts BusMsg(4, 200) and a success toast. Any other code shows the
                // server's message, and both cases close the activity.
                if (bean.getCode() == 200) {
                    //账户绑定成功
                    BusMsg busMsg = new BusMsg(4, 200);
                    EventBus.getDefault().post(busMsg);
                    ToastUtil.showToast(WXEntryActivity.this, "微信授权成功");
                } else {
                    ToastUtil.showToast(WXEntryActivity.this, bean.getMsg());
                }
                finish();
            }

            // A network error is ignored: no toast appears and the activity is not finished.
            @Override
            public void onError() {
            }
        });

    }

    /**
     * Sends the auth code to the bindUser endpoint, using the first argument (the auth state from
     * onResp) as that call's first parameter.
     */
    public void bindNewUser(String phone, String code) {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        httpService.getHttpData(apiService.bindUser(phone, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                if (bean.getCode() == 200) {
                    try {
                        // The token from the reply's data JSON is saved under "token" before
                        // BusMsg(4, 200) is posted.
                        JSONObject jsonData = new JSONObject(bean.getData());
                        String token = jsonData.getString("token");
                        //登陆成功
                        SpUtil.put(WXEntryActivity.this, "token", token);
                        BusMsg busMsg = new BusMsg(4, 200);
                        EventBus.getDefault().post(busMsg);
                        ToastUtil.showToast(WXEntryActivity.this, "注册成功");
                        finish();
                        // The held login and register screens are closed and their static fields
                        // are cleared, so IntentUtil no longer references them.
                        IntentUtil.mineLoginActivity.finish();
                        IntentUtil.mineLoginActivity = null;
                        IntentUtil.registerActivity.finish();
                        IntentUtil.registerActivity = null;
                    } catch (JSONException e) {
                        // If the data cannot be parsed, the stack trace is printed and the finish
                        // call below still closes the activity.
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showToast(WXEntryActivity.this, bean.getMsg());
                }
                // The activity closes for every server reply, and onError shows a failure toast
                // before closing too.
                finish();
            }

            @Override
            public void onError() {
                ToastUtil.showToast(WXEntryActivity.this, "注册失败");
                finish();
            }
        });

    }


    /**
     * The status must be a decimal integer string such as "3" (onResp sends only those here).
     */
    void wxLogin(String code, String status) {

        final int toActivity;
        try {
            // A digit string too large for an int makes parseInt throw. The empty catch at the end
            // swallows it, so no request is sent and the activity is left open.
            toActivity = Integer.parseInt(status);
            HttpService httpService = new HttpService(this);
            ApiService apiService = httpService.getApiService();
            HashMap<String, String> map = new HashMap<>();
            map.put("code", code);
            // The code is sent along with the current user token, so the server receives whatever
            // token is already stored.
            httpService.getHttpData(apiService.wxLogin(SpUtil.getUserToken(this), map), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean bean) {
                    if (bean.getCode() == 200) {
                        // The login screen, if it is still held, is closed before the reply data
                        // is parsed.
                        if (IntentUtil.mineLoginActivity != null) {
                            IntentUtil.mineLoginActivity.finish();
                            IntentUtil.mineLoginActivity = null;
                        }
                        ToastUtil.showToast(WXEntryActivity.this, "登录成功");
                        try {
                            JSONObject jsonData = new JSONObject(bean.getData());
                            String token = jsonData.getString("token");
                            // Both fields must parse before anything is saved. If special_id is
                            // missing, getInt throws, so neither the token nor the "taobao" value
                            // is stored and "400" is not posted. Navigation below still happens.
                            int taobao = jsonData.getInt("special_id");
                            //登陆成功
                            SpUtil.put(WXEntryActivity.this, "token", token);
                            SpUtil.put(WXEntryActivity.this, "taobao", taobao);
                            // A plain String "400" is posted here, not a BusMsg, so only
                            // subscribers to String events receive it.
                            EventBus.getDefault().post("400");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Navigation only happens on a 200 reply. On failure a toast is shown and
                        // this activity closes.
                        toActivity(toActivity);
                    } else {
                        ToastUtil.showToast(WXEntryActivity.this, bean.getMsg());
                        finish();
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.showToast(WXEntryActivity.this, "登录失败");
                    finish();
                }
            });
        } catch (Exception e) {

        }

    }

    //初始化跳转的界面
    void toActivity(int status) {
        // Maps the numeric state to a destination. For example, state "5" parses to 5 and opens
        // MineOrderActivity with selectTab 2. Cases 4 to 6 pass tabs 1 to 3 to MineOrderActivity,
        // and cases 7 to 9 pass tabs 0 to 2 to CollectionActivity.
        switch (status) {
            case 1://提现钱包
                startActivity(new Intent(this, MineWithdrawActivity.class));
                finish();
                break;
            case 2://收藏列表
                startActivity(new Intent(this, CollectionActivity.class));
                break;
            case 3://所有订单
                startActivity(new Intent(this, MineOrderActivity.class));
                break;
            case 4: {//我的订单支付
                Intent intent = new Intent(this, MineOrderActivity.class);
                intent.putExtra("selectTab", 1);
                startActivity(intent);
            }
            break;
            case 5: {//我的订单待提付
                Intent intent = new Intent(this, MineOrderActivity.class);
                intent.putExtra("selectTab", 2);
                startActivity(intent);
            }
            break;
            case 6: {//我的订单购买
                Intent intent = new Intent(this, MineOrderActivity.class);
                intent.putExtra("selectTab", 3);
                startActivity(intent);
            }
            break;
            case 7: {//收藏列表商品
                Intent intent = new Intent(this, CollectionActivity.class);
                intent.putExtra("selectTab", 0);
                startActivity(intent);
            }
            break;
            case 8: {//收藏列表优惠券
                Intent intent = new Intent(this, CollectionActivity.class);
                intent.putExtra("selectTab", 1);
                startActivity(intent);
            }
            break;
            case 9: {//收藏列表店铺
                Intent intent = new Intent(this, CollectionActivity.class);
                intent.putExtra("selectTab", 2);
                startActivity(intent);
            }
            break;
            case 10://个人认证
                startActivity(new Intent(this, MineAuthActivity.class));
                break;
            case 11://盈利记录
                startActivity(new Intent(this, MineProfitActivity.class));
                break;
            case 12://申请铜板页面
                startActivity(new Intent(this, MineGetCopperplateActivity.class));
                break;
            // Cases 13, 20, 31 and 33 open no screen. They post BusMsg events of types 11, 7, 14
            // and 15, each with status 200.
            case 13: {//推广列表刷新
                BusMsg busMsg = new BusMsg(11, 200);
                EventBus.getDefault().post(busMsg);
            }
            break;
            // Case 14 does nothing except reach the finish call after the switch.
            case 14://推广列表
                break;
            case 15://奖励记录
                startActivity(new Intent(this, MineCopperplateActivity.class));
                break;
            case 16://足迹记录
                startActivity(new Intent(this, VisitListActivity.class));
                break;
            case 17://推广二维码
                startActivity(new Intent(this, SpreadListActivity.class));
                break;
            case 18://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case 19://分享规则
                startActivity(new Intent(this, MineShareActivity.class));
                break;
            case 20: {//首页刷新
                BusMsg busMsg = new BusMsg(7, 200);
                EventBus.getDefault().post(busMsg);
            }
            break;
            case 30://签到
                startActivity(new Intent(this, SigninActivity.class));
                break;
            case 31: {//推广通知
                BusMsg busMsg = new BusMsg(14, 200);
                EventBus.getDefault().post(busMsg);
            }
            break;
            case 32: {//轻松赚铜板
                startActivity(new Intent(this, HomeShareGainActivity.class));
            }
            break;
            case 33: {//首页刷新铜板数据
                BusMsg busMsg = new BusMsg(15, 200);
                EventBus.getDefault().post(busMsg);
            }
            break;
            case 34://收藏列表
                startActivity(new Intent(this, CollectionActivity.class));
                break;
            case 35://推广订单
                // Unlike cases 4 to 9, this intent is declared without braces, so its name is in
                // scope for the rest of the switch. A case added below would need a different name
                // or braces.
                Intent intent = new Intent(WXEntryActivity.this, MineIntegralOrderActivity.class);
                intent.putExtra("item", 1);
                startActivity(intent);
                break;
        }
        // Runs after every status, so unlisted values such as 0, 21 to 29, or anything above 35
        // simply close the activity.
        finish();
    }


    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result");
                    //下面开始解析result 获取 access_token  openId

                    JSONObject object = new JSONObject(result);
                    object.getString("openid");
                    object.getString("access_token");
                    object.getString("refresh_token");
                    object.getString("scope");

                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }

            }
        }
    }


}
