// Stand-in for Android-PickerView 4 (com.bigkoo.pickerview), not served by any registry here: told
// the index chosen in each of the three lists (0 where a list is empty) and the submit button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
