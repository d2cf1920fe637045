// Stand-in for Baidu Map SDK's MapView (com.baidu.mapapi), a map renderer not served by any
// registry here and not rebuilt: a plain grey view where the map would be.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E0E0E0"));
    }

    public void showZoomControls(boolean show) {
    }
}
