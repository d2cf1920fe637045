/*
 * Only forwards the persistable-state variant of onCreate to BaseActivity, setting no layout or
 * views.
 */
package com.alvevia.shop.ui.search;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.alvevia.shop.ui.BaseActivity;

public class SearchActivity extends BaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);
  }
}
