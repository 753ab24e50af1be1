// Stand-in for the Android-PickerView library (not served): an option that names its own label.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
