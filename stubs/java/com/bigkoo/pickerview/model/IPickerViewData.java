// Stand-in for Android-PickerView's IPickerViewData: the label an option shows in OptionsPickerView.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
