/*
 * Edits the store notice. It loads the current text from the "content" extra and shows a live
 * character count. On confirm it posts the trimmed text on the EventBus inside a BusMsg and
 * closes. The activity is its own TextWatcher, and only onTextChanged does any work.
 */
package com.alvevia.shop.ui.store.open;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class StoreNoticeActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_notice);
        ButterKnife.bind(this);
        init();
    }
    void init(){
        setTitle("店铺公告");
        bindBackClose(this);
        String content=getIntent().getStringExtra("content");
        // The watcher is added after setText, so loading the initial text does not run
        // onTextChanged.
        tvContent.setText(content);
        tvContent.addTextChangedListener(this);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusMsg busMsg=new BusMsg(6,200);
                // Trimming drops leading and trailing spaces, so input made only of spaces is
                // posted as an empty string.
                busMsg.setMsgContent(tvContent.getText().toString().trim());
                EventBus.getDefault().post(busMsg);
                finish();
            }
        });
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the untrimmed text, so "ab " shows 3/140. Any non-empty text, even only spaces,
        // gives the white active style, and empty text gives the grey one.
        String store=tvContent.getText().toString();
        tvNum.setText(store.length()+"/140");
        if(!store.equals("")){
            tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
            tvConfirm.setBackgroundResource(R.drawable.bg_whell_select);
        }else{
            tvConfirm.setTextColor(Color.parseColor("#9C9C9C"));
            tvConfirm.setBackgroundResource(R.drawable.bg_common_store_unable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
