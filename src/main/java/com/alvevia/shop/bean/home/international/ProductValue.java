/*
 * Declares an empty class with no fields, methods or superclass beyond Object.
 */
package com.alvevia.shop.bean.home.international;

public class ProductValue {
}
