/*
 * Presenter that holds the attached view from attachView until detachView clears it. It forwards
 * each loadData request, with the same arguments, to a new MaterialModel.
 */
package com.alvevia.shop.basic

import com.alvevia.shop.bean.home.GoodsList

class MPresenter : MaterialContract.MaterialPresenter {
    var view: IBasicView? = null

    override fun loadData(materialId: Int, pageSize: Int, token: String) {
        MaterialModel().loadData(materialId,pageSize,token,object:MaterialModel.MaterialLoadCallback{
            override fun success(goodsList: ArrayList<GoodsList>) {
            }

            override fun failure() {
            }
        })
    }


    override fun attachView(view: IBasicView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

}
