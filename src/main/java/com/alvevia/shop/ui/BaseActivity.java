/*
 * Provides a base screen for the shop app's activities: portrait lock, a transparent status bar,
 * default resource configuration, page-state switching, a shared loading dialog and a clipboard
 * check. Subclasses call setContentView, which looks up the state views and binds ButterKnife
 * fields. From then on changePageState can switch between content and the empty, error or loading
 * views. Each onResume schedules a clipboard check that onPause cancels. The check either sends a
 * currency-delimited code to the server and shows a goods dialog, or offers the copied text in a
 * search dialog; afterwards the clipboard is cleared.
 */
package com.alvevia.shop.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alvevia.shop.MyApplication;
import com.alvevia.shop.R;
import com.alvevia.shop.bean.home.GoodsDetail;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.dialog.SearchDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.home.HomeSearchActivity;
import com.alvevia.shop.ui.home.HomeSearchFxctivity;
import com.alvevia.shop.ui.home.HomeSearchPddActivity;
import com.alvevia.shop.ui.home.HomeSearchTbActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends AppCompatActivity {
    LinearLayout mRootBaseView;
    /**
     * Container that covers the content for EMPTY, ERROR and LOADING; these state fields stay null
     * unless setContentView ran with a layout holding the matching ids.
     */
    View mStateLayout;
    LinearLayout ll_page_state_empty;
    LinearLayout ll_page_state_error;
    ProgressBar ll_page_state_loading;
    RelativeLayout rl_main;
    /**
     * Called when the error view is tapped; changePageState(ERROR) needs it set before the user
     * taps, or the click dereferences null.
     */
    public ReloadInterface reloadInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources metrics = getResources();
        // Every subclass is locked to portrait whatever its manifest says.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the layout extends under the status bar and the bar is made transparent,
            // so layouts must leave room at the top themselves.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initFontScale() {
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1;  //设置正常字体大小的倍数
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }


    /**
     * Each call resets the shared Resources to a default Configuration (font scale 1), so text
     * size ignores the system font-size setting for anything read through this method.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated first because initBaseView and ButterKnife both look views
        // up in it.
        super.setContentView(layoutResID);
        initBaseView();
        initLoaindDialog();
        // Runs last so that fields bound by subclasses see the finished view tree.
        ButterKnife.bind(this);
    }

    /**
     * LOADING exists only here; BaseFragment's changePageState also takes this enum.
     */
    public enum PageState {
        /**
         * 正常，空，错误，加载中
         */
        NORMAL, EMPTY, ERROR, LOADING
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(BaseActivity.this);
        //判断粘贴板的内容
        clipboardCheck = new Runnable() {
            @Override
            public void run() {
                // Delayed by 500 ms after resume, and cancelled in onPause, so leaving the screen
                // quickly skips the check.
                String res = paste(BaseActivity.this);
                Log.e("BaseActivity========", res + "==================");
                // A code such as "$Ab12Cd34$" goes to the server lookup; any other non-empty text
                // is offered for search.
                if (checkTbCode(res)) {
                    checkCopy(res);
                } else {
                    showSearchDialog(paste(BaseActivity.this));
                }
                // Clearing after handling means the next resume, here or in another subclass, does
                // not offer the same text again.
                clearClipboard(BaseActivity.this);
            }
        };
        // myhander is created on the activity's thread, so the check runs on the UI thread and may
        // show dialogs.
        myhander.postDelayed(clipboardCheck, 500);
    }

    /**
     * Re-sets the current clip and then sets the text to null; any exception from the clipboard
     * service is swallowed, so callers never see a failure.
     */
    public static void clearClipboard(Context ctx){
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                ClipData clip = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(clip);
                clipboard.setText(null);
            } catch (Exception e) {

            }
        }
    }

    /**
     * @Description  检查是复制内容是否有淘口令
     * @param copyString 复制内容字符串
     * @return 是否是淘口令
     */
    boolean checkTbCode(String copyString)
    {
        // A currency-symbol character (Unicode category Sc, such as $ or ￥), 8 to 12 ASCII word
        // characters, then another currency symbol; find() accepts the pattern anywhere in the
        // text, e.g. "copy $Ab12Cd34$ open" matches.
        String str = "([\\p{Sc}])\\w{8,12}([\\p{Sc}])";
        //复制淘口令  如１８:／ｈ８８９５S０ｋＧ５^
        //：￥，＄，【】，｛｝《》，＋
        Pattern p = Pattern.compile(str);
        Matcher matcher = p.matcher(copyString);

        if (matcher.find()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Reads the first clipboard item through the application context; returns "" when there is no
     * clip, no items or empty text.
     */
    public static String paste(Context ctx) {
        String content = "";
        ClipboardManager clip = (ClipboardManager) MyApplication.getMyApplication().getSystemService(CLIPBOARD_SERVICE);
        if (clip != null && clip.hasPrimaryClip()) {
            if (clip.getPrimaryClip().getItemCount() > 0) {
                CharSequence text = clip.getPrimaryClip().getItemAt(0).getText();
                // When the item text is null, String.valueOf yields the four-letter "null", which
                // passes this check and is returned; showSearchDialog filters that value out.
                if (!TextUtils.isEmpty(String.valueOf(text))) {
                    content = String.valueOf(text);
                    return content;
                }
            }
        }
        return "";
    }

    /**
     * Sends the copied text with the user token to the lookup endpoint; failures and any response
     * code other than 200 are silently ignored, so no dialog appears.
     */
    void checkCopy(String copyString){
        HttpService httpService=new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("password_content", copyString);
        httpService.getHttpData(apiService.getTBKGoodsDetailByTpwd(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(HttpBean httpBean) {
                // Only a 200 response is parsed into GoodsDetail and shown in the detail dialog.
                if(httpBean.getCode()==200){
                    Gson gson = new Gson();
                    GoodsDetail goodsDetail = gson.fromJson(httpBean.getData(), new TypeToken<GoodsDetail>() {
                    }.getType());
                    showDetailDialog(goodsDetail);
                    return;
                }
            }
        });
    }

    /**
     * Blank input and the literal "null" from paste return without a dialog; otherwise each button
     * dismisses the dialog before starting a search screen with the keyword.
     */
    void showSearchDialog(String keyWord) {
        if(keyWord==null || "".equals(keyWord.trim()) || "null".equals(keyWord.trim())){
            return;
        }
        View content = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_tosearch, null);
        SearchDialog dialogView = new SearchDialog(this, content, true, true);
        dialogView.show();
        ((TextView)content.findViewById(R.id.tv_dia_title)).setText(keyWord);
        content.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                }
        );
        content.findViewById(R.id.iv_dia_search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        Intent intent=new Intent(BaseActivity.this,HomeSearchActivity.class);
                        // The general search screen reads the keyword under "hasKey", while the
                        // platform-specific screens use "keyWord".
                        intent.putExtra("hasKey",keyWord);
                        BaseActivity.this.startActivity(intent);
                    }
                }
        );
        content.findViewById(R.id.ll_tb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        Intent intent=new Intent(BaseActivity.this, HomeSearchTbActivity.class);
                        intent.putExtra("keyWord",keyWord);
                        BaseActivity.this.startActivity(intent);
                    }
                }
        );
        content.findViewById(R.id.ll_pdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        Intent intent=new Intent(BaseActivity.this,HomeSearchPddActivity.class);
                        intent.putExtra("keyWord",keyWord);
                        BaseActivity.this.startActivity(intent);
                    }
                }
        );
        content.findViewById(R.id.ll_jd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        Intent intent=new Intent(BaseActivity.this, HomeSearchFxctivity.class);
                        intent.putExtra("keyWord",keyWord);
                        // The JD and the other option both open HomeSearchFxctivity; only the
                        // fromJd extra (1 here, 0 below) tells them apart.
                        intent.putExtra("fromJd",1);
                        BaseActivity.this.startActivity(intent);
                    }
                }
        );
        content.findViewById(R.id.ll_fx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        Intent intent=new Intent(BaseActivity.this,HomeSearchFxctivity.class);
                        intent.putExtra("keyWord",keyWord);
                        intent.putExtra("fromJd",0);
                        BaseActivity.this.startActivity(intent);

                    }
                }
        );
    }

    void showDetailDialog(GoodsDetail goodsDetail){
        // Captured because inside the click listener "this" is the listener, not the activity.
        BaseActivity activity = this;
        View content = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_todetail, null);
        CenterDialog dialogView = new CenterDialog(this, content, true, true);
        dialogView.show();


        ImageView ivLogo=content.findViewById(R.id.iv_logo);
        TextView tvTitle=content.findViewById(R.id.tv_title);
        TextView tvCM=content.findViewById(R.id.tv_coupon_m);
        TextView tvM=content.findViewById(R.id.tv_m);
        TextView tvCoupon=content.findViewById(R.id.tv_coupon);
        TextView tvProfit=content.findViewById(R.id.tv_profit);
        TextView tvBrokerage=content.findViewById(R.id.tv_brokerage);
        tvTitle.setText(goodsDetail.getTitle());
        ImageUtil.loadImageCrossFade(this,ivLogo,goodsDetail.getMainPic(),R.drawable.ic_lsit_default);

        tvCM.setText(NumberFormat.formatStringToString2(goodsDetail.getActualPrice()));
        tvM.setText("¥"+NumberFormat.formatStringToString2(goodsDetail.getOriginalPrice()));
        // Adds strike-through to the original price while keeping the paint's existing flags.
        tvM.getPaint().setFlags(tvM.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvCoupon.setText("¥"+NumberFormat.formatStringToString2(goodsDetail.getCouponPrice()));
        tvProfit.setText(NumberFormat.formatStringToString2(goodsDetail.getIntegral())+"铜板");
        tvBrokerage.setText(NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));

        content.findViewById(R.id.iv_dia_search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods detail screen keyed by the item id, then closes the
                        // dialog.
                        Intent intent=new Intent(activity, HomeGoodsDetail2Activity.class);
                        intent.putExtra("goodsid",goodsDetail.getItem_id());
                        startActivity(intent);
                        dialogView.dismiss();
                    }
                }
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BaseActivity.this);
        // Cancels the pending clipboard check so it cannot run after the screen loses focus.
        myhander.removeCallbacks(clipboardCheck);
    }

    /**
     * Must run after the layout is set; views missing from the layout leave their fields null, and
     * changePageState would then fail.
     */
    public void initBaseView() {
        mRootBaseView = (LinearLayout) findViewById(R.id.activity_base_root);
        mStateLayout = findViewById(R.id.activity_base_state_layout);
        ll_page_state_empty = (LinearLayout) findViewById(R.id.state_layout_empty);
        ll_page_state_error = (LinearLayout) findViewById(R.id.state_layout_error);
        ll_page_state_loading = (ProgressBar) findViewById(R.id.ll_page_state_loading);
    }

    /**
     * The context is cast to Activity, so it must be an activity; the layout must contain iv_back.
     */
    public void bindBackClose(Context context) {
        //返回键
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }
    public void bindClose(Context context) {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Shows the hidden btn_right with the given text and listener; the context argument is not
     * used.
     */
    public void bindRightBtn(Context context, String title, View.OnClickListener onClickListener) {
        TextView rightButton = ((TextView) findViewById(R.id.btn_right));
        rightButton.setText(title);
        rightButton.setOnClickListener(onClickListener);
        rightButton.setVisibility(View.VISIBLE);

    }

    public void setTitle(String aTitle) {
        ((TextView) findViewById(R.id.tv_title)).setText(aTitle);
    }
    /**
     * NORMAL only hides the container and leaves the child visibilities as they were; every other
     * state shows the container and exactly one of the three children.
     */
    public void changePageState(PageState state) {
        switch (state) {
            case NORMAL:
                if (mStateLayout.getVisibility() == View.VISIBLE) {
                    mStateLayout.setVisibility(View.GONE);
                }
                break;
            case ERROR:
                if (mStateLayout.getVisibility() == View.GONE) {
                    mStateLayout.setVisibility(View.VISIBLE);
                }
                ll_page_state_error.setVisibility(View.VISIBLE);
                // The listener is re-attached on each ERROR call; it calls reloadInterface, so
                // that must already be set.
                ll_page_state_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadInterface.reloadClickListener();
                    }
                });
                ll_page_state_empty.setVisibility(View.GONE);
                ll_page_state_loading.setVisibility(View.GONE);
                break;
            case EMPTY:
                if (mStateLayout.getVisibility() == View.GONE) {
                    mStateLayout.setVisibility(View.VISIBLE);
                }
                ll_page_state_error.setVisibility(View.GONE);
                ll_page_state_empty.setVisibility(View.VISIBLE);
                ll_page_state_loading.setVisibility(View.GONE);
                break;
            case LOADING:
                if (mStateLayout.getVisibility() == View.GONE) {
                    mStateLayout.setVisibility(View.VISIBLE);
                }
                ll_page_state_error.setVisibility(View.GONE);
                ll_page_state_empty.setVisibility(View.GONE);
                ll_page_state_loading.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setReloadInterface(ReloadInterface reloadInterface) {
        this.reloadInterface = reloadInterface;
    }

    public interface ReloadInterface {

        void reloadClickListener();
    }
    /**
     * Shared by both showLoadingDialog overloads: built once by whichever runs first, then reused
     * for the activity's lifetime.
     */
    private AlertDialog alertDialog;
    /**
     * Builds a transparent, undimmed dialog on first use; later calls only re-show it if it is
     * hidden.
     */
    public void showLoadingDialog() {
        if(alertDialog == null){

            alertDialog = new AlertDialog.Builder(this).create();
            // An empty ColorDrawable and zero dim leave only the layout's spinner visible over the
            // page.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.getWindow().setDimAmount(0);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Consuming back and search means the user cannot dismiss it; only
                    // dismissLoadingDialog or onStop closes it.
                    if(keyCode == KeyEvent.KEYCODE_SEARCH||keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window reach the activity
            // behind it.
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            alertDialog.setCanceledOnTouchOutside(false);
            // show() comes before setContentView because an AlertDialog builds its window content
            // when first shown, which would replace a view set earlier.
            alertDialog.show();
            alertDialog.setContentView(R.layout.load_alert_dialog);
        }else{
            if(!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }
    /**
     * Builds and shows the same dialog as the no-argument overload; the desc argument does not
     * change what is displayed.
     */
    public void showLoadingDialog(String desc) {
        if(alertDialog == null){
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.getWindow().setDimAmount(0);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_SEARCH||keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.setContentView(R.layout.load_alert_dialog);
        }else{
            if(!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    public void dismissLoadingDialog() {
        if(alertDialog != null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    /**
     * Dismissing on stop keeps the loading dialog from being left on screen when the activity goes
     * to the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissLoadingDialog();
    }

    void initLoaindDialog() {
    }
    /**
     * Shared by onResume, which posts clipboardCheck, and onPause, which removes it; a new
     * Runnable replaces clipboardCheck on each resume.
     */
    Handler myhander = new Handler();
    private Runnable clipboardCheck;
}
