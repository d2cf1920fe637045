package com.alvevia.shop.ui.home.international.sku;

import java.util.List;

/**
 * The SKU model of the dialog: the attribute rows with their values, and the combinations in
 * stock, each as the list of its values.
 */
public class GoodsAttrsBean {

    private List<AttributesBean> attributes;
    private List<StockGoodsBean> stockGoods;

    public static class AttributesBean {

        private String[] attributesItem;

        public String[] getAttributesItem() {
            return attributesItem;
        }

        public void setAttributesItem(String[] attributesItem) {
            this.attributesItem = attributesItem;
        }
    }

    public static class StockGoodsBean {

        private List<GoodsInfoBean> goodsInfo;

        public List<GoodsInfoBean> getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(List<GoodsInfoBean> goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public static class GoodsInfoBean {

            private String tabValue;

            public String getTabValue() {
                return tabValue;
            }

            public void setTabValue(String tabValue) {
                this.tabValue = tabValue;
            }
        }
    }
}
