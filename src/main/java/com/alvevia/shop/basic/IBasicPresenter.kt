/*
 * Presenter lifecycle: attachView supplies the view, and detachView releases it.
 */
package com.alvevia.shop.basic

interface IBasicPresenter {
    /**
     * 绑定
     */
    fun attachView(view: IBasicView)

    fun detachView()
}
