/*
 * Listens for a selection on an options wheel and reports the current items of the first two
 * wheels, plus the selected index, to the picker's change listener.
 */
package app.picker.options;

import com.contrarywind.listener.OnItemSelectedListener;

public class OptionsWheelListener implements OnItemSelectedListener {
    public final OptionsWheels picker;

    public OptionsWheelListener(OptionsWheels picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int i) {
        // changeListener is called without a null check, so it must be set before any selection
        // fires.
        picker.changeListener.onOptionsSelectChanged(
                picker.wheelOptions1.getCurrentItem(),
                picker.wheelOptions2.getCurrentItem(),
                i);
    }
}
