package com.alvevia.shop.ui.mine.order;

/**
 * Coin (points) orders under the five status tabs of MineSelfOrderFragment, listed with
 * get_integral_order_list and MineIntegralOrderAdapter.
 */
public class MineIntegralOrderFragment extends MineSelfOrderFragment {

    public MineIntegralOrderFragment() {
        integral = true;
    }

    public MineIntegralOrderFragment(int item) {
        super(item);
        integral = true;
    }
}
