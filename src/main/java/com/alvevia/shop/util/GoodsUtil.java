package com.alvevia.shop.util;

/**
 * The goods a detail screen was showing when it sent the user to log in or authorise Taobao;
 * MineAuthActivity asks for its privilege link afterwards.
 */
public class GoodsUtil {
    public static String goodsId;
}
