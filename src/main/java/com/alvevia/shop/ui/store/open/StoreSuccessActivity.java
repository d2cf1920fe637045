package com.alvevia.shop.ui.store.open;

/**
 * The store application was approved (get_my_shop_info status 1): the same page as
 * StoreApplySuccessActivity, under the name the Mine tab starts.
 */
public class StoreSuccessActivity extends StoreApplySuccessActivity {
}
