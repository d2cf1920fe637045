/*
 * Shows an order menu and sends each row tap to an order screen. Five rows open
 * MineSelfOrderActivity with an "item" extra from 0 to 4, and llAll opens it with no extra. Three
 * rows pass a page path to IntentUtil.jumpTowx, and the rest open their own order activities. The
 * handlers share nothing beyond the activity context.
 */
package com.alvevia.shop.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderActivity;
import com.alvevia.shop.ui.mine.order.MineSelfOrderActivity;
import com.alvevia.shop.ui.mine.order.MineTbOrderActivity;
import com.alvevia.shop.ui.mine.order.jd.MineJdOrderActivity;
import com.alvevia.shop.ui.mine.order.pdd.MinePddOrderActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;

public class MineMyOrderActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_right)
  TextView btnRight;
  @BindView(R.id.ll_all)
  LinearLayout llAll;
  @BindView(R.id.ll_dfk)
  LinearLayout llDfk;
  @BindView(R.id.ll_dfh)
  LinearLayout llDfh;
  @BindView(R.id.ll_dsh)
  LinearLayout llDsh;
  @BindView(R.id.ll_dpj)
  LinearLayout llDpj;
  @BindView(R.id.ll_tksh)
  LinearLayout llTksh;
  @BindView(R.id.ll_tb)
  LinearLayout llTb;
  @BindView(R.id.ll_lp)
  LinearLayout llLp;
  @BindView(R.id.ll_ys)
  LinearLayout llYs;
  @BindView(R.id.ll_kj)
  LinearLayout llKj;
  @BindView(R.id.ll_hd)
  LinearLayout llHd;
  @BindView(R.id.ll_pdd)
  LinearLayout llPdd;
  @BindView(R.id.ll_jd)
  LinearLayout llJd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonUtil.setAndroidNativeLightStatusBar(this, true);
    setContentView(R.layout.activity_mine_my_order);
    // Binding must follow setContentView so that the row views exist when init attaches the
    // listeners.
    ButterKnife.bind(this);
    init();
  }

  void init() {
    bindBackClose(this);
    setTitle("我的订单");

    // This is the only entry to MineSelfOrderActivity without an "item" extra, so that screen
    // falls back to its own handling of an absent value.
    llAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentUtil.jumpToAcitivity(MineMyOrderActivity.this, MineSelfOrderActivity.class);
      }
    });
    // The "item" values follow row order: llDfk 0, llDfh 1, llDsh 2, llDpj 3 and llTksh 4. They
    // must stay in step with how MineSelfOrderActivity reads that extra.
    llDfk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(MineMyOrderActivity.this, MineSelfOrderActivity.class);
        intent.putExtra("item",0);
        startActivity(intent);
      }
    });
    llDfh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(MineMyOrderActivity.this, MineSelfOrderActivity.class);
        intent.putExtra("item",1);
        startActivity(intent);
      }
    });
    llDsh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(MineMyOrderActivity.this, MineSelfOrderActivity.class);
        intent.putExtra("item",2);
        startActivity(intent);
      }
    });
    llDpj.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(MineMyOrderActivity.this, MineSelfOrderActivity.class);
        intent.putExtra("item",3);
        startActivity(intent);
      }
    });
    llTksh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(MineMyOrderActivity.this, MineSelfOrderActivity.class);
        intent.putExtra("item",4);
        startActivity(intent);
      }
    });
    // Starts the list with a plain Intent and no extras, the same as llLp below.
    llTb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(MineMyOrderActivity.this, MineTbOrderActivity.class);
        startActivity(intent);
      }
    });
    llLp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(MineMyOrderActivity.this, MineIntegralOrderActivity.class);
        startActivity(intent);
      }
    });
    // This row and the next two pass a page path to IntentUtil.jumpTowx instead of starting an
    // activity. Each path is absolute and begins with /pages/.
    llYs.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentUtil.jumpTowx(MineMyOrderActivity.this,"/pages/vip-order/index");
      }
    });


    llKj.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentUtil.jumpTowx(MineMyOrderActivity.this,"/pages/activity/user_goods_bargain_list/index");

      }
    });

    llHd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentUtil.jumpTowx(MineMyOrderActivity.this,"/pages/active-order/index");

      }
    });

    // The last two rows go through IntentUtil.jumpToAcitivity with only the target class, the same
    // way llAll does.
    llPdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentUtil.jumpToAcitivity(MineMyOrderActivity.this, MinePddOrderActivity.class);
      }
    });

    llJd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentUtil.jumpToAcitivity(MineMyOrderActivity.this, MineJdOrderActivity.class);
      }
    });

  }
}
