/*
 * Holds the three wheel views found in the given layout together with the option data, cyclic and
 * linked flags and listeners that other picker classes read and set. The fields are public and
 * have no setters, so callers fill in the data and listeners directly.
 */
package app.picker.options;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.edu.eduapp.R;
import com.edu.eduapp.widget.wheel.WheelView;

import java.util.List;

public class OptionsWheels<T> {
    public View view;
    public WheelView wheelOptions1;
    public WheelView wheelOptions2;
    public WheelView wheelOptions3;
    /**
     * Option data for one, two and three levels, nested one list deeper at each level.
     */
    public List<T> items;
    public List<List<T>> groupItems;
    public List<List<List<T>>> subGroupItems;
    /**
     * Wheels start out cyclic unless a caller sets this to false.
     */
    public boolean cyclic = true;
    public boolean linked;

    public OnItemSelectedListener firstWheelListener;
    public OnItemSelectedListener secondWheelListener;
    public OnOptionsSelectChangeListener changeListener;

    public OptionsWheels(View view, boolean linked) {
        this.linked = linked;
        this.view = view;
        // The layout must contain the options1, options2 and options3 ids; if one is missing, the
        // matching field is null.
        wheelOptions1 = view.findViewById(R.id.options1);
        wheelOptions2 = view.findViewById(R.id.options2);
        wheelOptions3 = view.findViewById(R.id.options3);
    }
}
