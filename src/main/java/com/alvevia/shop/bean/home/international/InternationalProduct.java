package com.alvevia.shop.bean.home.international;

/**
 * A product row of the self-run, coin-shop and cross-border lists: the same product, with the
 * same keys and types, as ProductInfo.
 */
public class InternationalProduct extends ProductInfo {
}
