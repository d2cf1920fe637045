// Stand-in for Umeng analytics (com.umeng.analytics), a vendor analytics service not rebuilt here:
// com.umeng.sdk:analytics 7.5.3 and its com.umeng.sdk:common 1.5.3 resolve, but under Robolectric
// MobclickAgent.onResume fails with a VerifyError in com.umeng.commonsdk.UMConfigure (its bytecode
// lacks stack map frames). Page visits are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
