/*
 * Pairs the material list view and presenter. Both extend the basic contracts, so they inherit
 * attach/detach and loading/toast calls.
 */
package com.alvevia.shop.basic

import com.alvevia.shop.bean.home.GoodsList

interface MaterialContract {

    interface MaterialView : IBasicView {

        fun loadSuccess(list: GoodsList)

        fun loadFailure(list: GoodsList)

    }

    interface MaterialPresenter : IBasicPresenter {
        /**
         * 加载商品
         * @param materialId 筛选的物料id
         * @param pageSize 每页多少个
         */
        fun loadData(materialId: Int, pageSize: Int, token: String)
    }
}
