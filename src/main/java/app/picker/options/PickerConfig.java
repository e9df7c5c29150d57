package app.picker.options;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Settings of an options picker, read once by the PickerDialog built from it. Several settings
 * can be given under more than one name (for example textSize or textSizeContent); the dialog
 * takes the first one that is set. Colours of 0 and sizes or counts of 0 mean "not set".
 */
public class PickerConfig {

    public static final int TYPE_PICKER_OPTIONS = 1;

    public final int type;
    public Context context;

    /** Told the chosen indexes when the picker returns its data. */
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectListener optionsListener;
    public OnOptionsSelectListener optionSelectChangeListener;

    /** Layout with the wheels options1..options3 (and usually cancel, title and select). */
    public int layoutRes;
    public int itemResourceId;
    /** Called with the inflated layout, to fill the title and wire the buttons. */
    public CustomListener customListener;

    public int backgroundColor;
    public int wheelBackgroundColor;
    public int textColor;
    public int textColorCenter;
    /** Text size in sp. */
    public int textSize;
    public int textSizeContent;
    public int itemsVisibleCount;
    public int visibleItemCount;
    public int visibleItems;
    public int itemsVisibility;
    public float lineSpacingMultiplier;
    public float lineSpacing;
    public float specialSelectContentFontScale;
    public int dividerColor;

    public boolean cyclic;
    /** True shows the picker centred as a dialog, false at the bottom of the screen. */
    public boolean isDialog;
    public boolean centerLabel;
    public boolean outSideCancelable = true;

    /** Initially selected indexes of the three wheels. */
    public int option1;
    public int option2;
    public int option3;
    public int selectedOption;
    public int initialPosition;
    public int selectedItem;

    public PickerConfig(int type) {
        this.type = type;
    }

    static int firstSet(int... values) {
        for (int value : values) {
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    static float firstSet(float... values) {
        for (float value : values) {
            if (value != 0f) {
                return value;
            }
        }
        return 0f;
    }
}
