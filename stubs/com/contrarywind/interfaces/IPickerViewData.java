// Stand-in for PickerView's IPickerViewData (com.contrarywind.interfaces): an item that names its own wheel text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
