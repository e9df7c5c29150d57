// Stand-in for the WheelView library (com.contrarywind), not served by any registry: an item that gives the text a picker wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
