package com.alvevia.shop.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down the SMS-code button: it is disabled and shows the seconds left until the time is
 * up, then offers to send again. type 1 (register, forgotten password) shows "N秒后重新获取",
 * type 2 (new phone) "重新发送(N)".
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final Button button;
    private final int type;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.type = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999) / 1000;
        button.setEnabled(false);
        button.setText(type == 2 ? "重新发送(" + seconds + ")" : seconds + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setEnabled(true);
    }
}
