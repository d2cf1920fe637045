package com.alvevia.shop.ui.fxself;

import com.alvevia.shop.ui.home.HomeSelfSearchActivity;

/**
 * Search of the self-run goods (or of the JD self-run goods, with the "fromJd" extra not 0): the
 * keyword box with its history and the paged results of HomeSelfSearchActivity, whose layout
 * activity_fx_self_search and binding it uses.
 */
public class FxSelfSearchActivity extends HomeSelfSearchActivity {
}
