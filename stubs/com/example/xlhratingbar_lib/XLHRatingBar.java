// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib), not served by any registry here: a row
// of five stars; tapping the n-th lights the first n and reports n.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onChange(int currentCount);
    }

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    /**
     * attrs only reaches LinearLayout: the library's own XML attributes, such as star count and
     * star images, are ignored, and there are always five text stars.
     */
    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STARS; i++) {
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(22);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    light(stars);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onChange(stars);
                    }
                }
            });
            addView(star);
        }
        light(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    private void light(int count) {
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
        }
    }
}
