package com.alvevia.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Page-state view over a page's content (its children from the layout, or the views it lies over).
 * showContent shows the content; showLoading, showEmpty and showError hide or cover it with an
 * opaque spinner, empty notice or error notice whose button calls the retry listener. It starts
 * showing the content.
 */
public class LoadingView extends FrameLayout {

    private static final String EMPTY_TEXT = "暂无数据";

    private final LinearLayout loadingLayout;
    private final LinearLayout emptyLayout;
    private final LinearLayout errorLayout;
    private final ImageView emptyIcon;
    private final TextView emptyText;
    private final Button retryButton;
    private OnClickListener retryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingLayout = stateLayout();
        loadingLayout.addView(new ProgressBar(context));
        loadingLayout.addView(label("加载中…"));

        emptyLayout = stateLayout();
        emptyIcon = new ImageView(context);
        emptyLayout.addView(emptyIcon, new LinearLayout.LayoutParams(dp(64), dp(64)));
        emptyText = label(EMPTY_TEXT);
        emptyLayout.addView(emptyText);

        errorLayout = stateLayout();
        errorLayout.addView(label("网络异常，请检查网络后重试"));
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        errorLayout.addView(retryButton);
        showContent();
    }

    private LinearLayout stateLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setClickable(true);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private TextView label(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(10), 0, dp(10));
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows one state layout, or none for the content; the content children are shown only then.
     */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingLayout || child == emptyLayout || child == errorLayout;
            boolean visible = isState ? child == state : state == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingLayout);
    }

    public void showError() {
        show(errorLayout);
    }

    public void showEmpty() {
        showEmpty(1, EMPTY_TEXT);
    }

    /**
     * iconType picks the placeholder icon: 2 addresses, 3 records (collections, orders,
     * withdrawals), 4 goods, any other value the plain empty icon.
     */
    public void showEmpty(int iconType, String text) {
        int color;
        switch (iconType) {
            case 2:
                color = Color.parseColor("#4A90E2");
                break;
            case 3:
                color = Color.parseColor("#F5A623");
                break;
            case 4:
                color = Color.parseColor("#FF4B33");
                break;
            default:
                color = Color.parseColor("#CCCCCC");
                break;
        }
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(color);
        emptyIcon.setImageDrawable(icon);
        emptyText.setText(text);
        show(emptyLayout);
    }

    /**
     * Called when the error state's retry button is tapped.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }
}
