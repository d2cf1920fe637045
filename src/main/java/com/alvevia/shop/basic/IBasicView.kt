/*
 * Minimal view contract that presenters call for progress and messages.
 */
package com.alvevia.shop.basic

interface IBasicView {

    fun showLoading()

    fun hideLoading()

    fun showToast(toast: String)
}
