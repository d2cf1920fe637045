package com.alvevia.shop.ui.home.international.sku;

/**
 * The SKU dialog's host. Each array holds the chosen value of every attribute row, in row order;
 * a row with nothing chosen holds "".
 */
public interface SKUInterface {

    /**
     * Called when a value is chosen and every row now has one.
     */
    void selectedAttribute(String[] attrs);

    /**
     * Called when a chosen value is tapped again and so unchosen.
     */
    void uncheckAttribute(String[] attrs);
}
