package com.alvevia.shop.ui.home;

/**
 * Web page for a goods link (the Tmall channels and brand pages of the home grid and the
 * categories), opened by IntentUtil.jumpToGoodsWeb with the "url" and "title" extras. It is the
 * JD web screen: the same layout, fields and buy/share bar; GoodsWebActivity_ViewBinding binds
 * the inherited fields.
 */
public class GoodsWebActivity extends JdWebActivity {
}
