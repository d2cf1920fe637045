/*
 * Shows a looping product carousel on a ViewPager, with a row of dots laid over its bottom edge.
 * setBannerData copies the list, rebuilds one dot per product and installs a fresh CardAdapter.
 * For two or more products it also jumps to the middle round of a page range that is ROUNDS times
 * the list. The adapter and the dots map any page back to a product with position modulo the list
 * size. The turn runnable moves one page every TURN_DELAY; it starts only while attached and is
 * removed on detach and before each new data set.
 */
package com.alvevia.shop.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.utils.NumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * A product carousel: one card per product (image, name, price and struck-through original
 * price), turning every few seconds and round and round in both directions, with optional page
 * dots.
 * A tap reports the product's index in the list given to setBannerData.
 */
public class YBannerView extends FrameLayout {

    /**
     * postDelayed takes milliseconds, so each card stays for three seconds before the next turn.
     */
    private static final long TURN_DELAY = 3000;
    /**
     * The pager holds this many rounds of the products and starts in the middle one.
     */
    private static final int ROUNDS = 200;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The view's own list, filled by copying the caller's elements; every index the adapter and
     * dots use is taken modulo its size.
     */
    private final List<InternationalProduct> products = new ArrayList<>();
    private BannerClickListener bannerClickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With 5 products the pages run 0 to 999. From 998 the next page is 999. From 999 the
            // next would be 1000, past the end, so the pager snaps without animation to page 500,
            // which shows product 0 just as the wrapped page would.
            int next = viewPager.getCurrentItem() + 1;
            if (next < products.size() * ROUNDS) {
                viewPager.setCurrentItem(next);
            } else {
                viewPager.setCurrentItem(middle(), false);
            }
            // Reposts itself, so a single post keeps the carousel turning until removeCallbacks
            // runs.
            postDelayed(this, TURN_DELAY);
        }
    };

    public YBannerView(Context context) {
        this(context, null);
    }

    public YBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        // Added after the pager, so the FrameLayout draws the dots on top of the cards.
        addView(indicator, lp);
        // The dots follow every page change, whether it comes from a swipe or from a turn.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates; at density 2.75, dp(6) is
        // 16.5 and becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setBannerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setHasIndicator(boolean hasIndicator) {
        indicator.setVisibility(hasIndicator ? VISIBLE : GONE);
    }

    /**
     * Replaces the cards and starts turning them when there is more than one.
     */
    public void setBannerData(List<InternationalProduct> data) {
        // Cancels any pending turn, so the new data does not end up with a second turn queued
        // beside the old one.
        removeCallbacks(turn);
        products.clear();
        products.addAll(data);
        indicator.removeAllViews();
        // One 6dp dot with 3dp on each side per product; their colors are set later by
        // updateIndicator.
        for (int i = 0; i < products.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotLp.leftMargin = dotLp.rightMargin = dp(3);
            indicator.addView(dot, dotLp);
        }
        // A new adapter makes the pager drop cards built for the old list.
        viewPager.setAdapter(new CardAdapter());
        // A single product gets a one-page adapter and stays on page 0, and startTurning posts
        // nothing for it.
        if (products.size() > 1) {
            viewPager.setCurrentItem(middle(), false);
        }
        updateIndicator();
        startTurning();
    }

    private void startTurning() {
        removeCallbacks(turn);
        // Needs two products and an attached window; when not yet attached, onAttachedToWindow
        // starts the turning later.
        if (products.size() > 1 && isAttachedToWindow()) {
            postDelayed(turn, TURN_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super, so no turn runs on a pager whose view has left the window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    /**
     * The first product's page in the middle round.
     */
    private int middle() {
        // With 5 products this is 5 × 100 = 500, a multiple of the size, so it shows product 0
        // with 500 pages of room on either side.
        return products.size() * (ROUNDS / 2);
    }

    private int realPosition(int position) {
        // Page 503 of a 5-product list is product 3. The list is never empty here: an empty list
        // gives the adapter no pages, and updateIndicator returns first.
        return position % products.size();
    }

    private void updateIndicator() {
        if (products.isEmpty()) {
            return;
        }
        int current = realPosition(viewPager.getCurrentItem());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval drawable is made for every dot on every page change; only the dot whose
            // index equals the current product gets the first color.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.parseColor("#FF4B33") : Color.parseColor("#CCCCCC"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Pages repeat only for two or more products; one product gives one page, with no
            // looping and no wrap.
            return products.size() > 1 ? products.size() * ROUNDS : products.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The product index, not the page number, is captured for the click listener, so a tap
            // reports the product's place in the list.
            final int index = realPosition(position);
            InternationalProduct product = products.get(index);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.card_view, container, false);
            ImageView ivLogo = view.findViewById(R.id.iv_card_logo);
            TextView tvTitle = view.findViewById(R.id.tv_card_title);
            TextView tvConMoney = view.findViewById(R.id.tv_con_money);
            TextView tvOrgMoney = view.findViewById(R.id.tv_org_money);
            ImageUtil.loadImageFullCrossFadeRound(getContext(), ivLogo, product.getImage(), R.drawable.ic_lsit_default);
            tvTitle.setText(product.getStore_name());
            tvConMoney.setText("¥" + NumberFormat.formatString(product.getPrice()));
            tvOrgMoney.setText("原价¥" + NumberFormat.formatString(product.getOt_price()));
            // The strike-through flag is ORed into the paint's existing flags, so the other flags
            // are kept.
            tvOrgMoney.getPaint().setFlags(tvOrgMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(index);
                    }
                }
            });
            // The same view must be added and returned, because isViewFromObject compares the page
            // view with the returned object and destroyItem removes that object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerClickListener {
        void onBannerClick(int position);
    }
}
