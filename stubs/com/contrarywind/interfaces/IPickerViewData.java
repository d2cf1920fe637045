// Stand-in for Android-PickerView's item interface (com.contrarywind, part of
// com.bigkoo.pickerview), not served by any registry here: the text an option shows in
// OptionsPickerView.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
