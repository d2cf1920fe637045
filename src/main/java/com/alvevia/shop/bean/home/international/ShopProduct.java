package com.alvevia.shop.bean.home.international;

/**
 * A product of a brand shop: the same product row as ProductInfo.
 */
public class ShopProduct extends ProductInfo {
}
