// Stand-in for the WheelView library (com.contrarywind), not served by any registry: called with the index a wheel settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
