/*
 * Builds an options picker from a PickerConfig. The constructor inflates the layout, picks each
 * setting from its alternative names with firstSet, styles every wheel the layout has, sizes the
 * window, and wires the cancel and select buttons unless a custom listener takes over. setPicker
 * stores the three data levels on the shared OptionsWheels and fills the wheels from the top down:
 * fillSecond ends by calling fillThird, so changing an upper wheel refills the lower ones.
 * returnData reads the indexes back from the wheels and picks the listener each time it runs.
 */
package app.picker.options;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.edu.eduapp.R;
import com.edu.eduapp.widget.wheel.WheelView;

import java.util.List;

/**
 * Options picker: up to three linked wheels (the second lists the children of the first wheel's
 * item, the third those of the second), shown at the bottom of the screen. returnData and its
 * other names hand the current indexes to the config's select listener; the wheels keep their
 * positions after dismiss, so "dismiss, then returnData" works.
 */
public class PickerDialog<T> {

    public final PickerConfig config;
    public final OptionsWheels<T> wheels;
    private final View contentView;
    private final Dialog dialog;

    public PickerDialog(PickerConfig config) {
        this.config = config;
        Context context = config.context;
        // Zero counts as unset, so with layoutRes 0 and itemResourceId set, the itemResourceId
        // layout is used; with both 0, the default layout is used.
        int layout = PickerConfig.firstSet(config.layoutRes, config.itemResourceId);
        contentView = LayoutInflater.from(context).inflate(layout != 0 ? layout : R.layout.selcet_opition_layout, null, false);
        int background = PickerConfig.firstSet(config.backgroundColor, config.wheelBackgroundColor);
        // Because 0 means unset, a fully transparent colour (0x00000000) cannot be asked for; it
        // gives opaque white instead.
        contentView.setBackgroundColor(background != 0 ? background : 0xFFFFFFFF);
        wheels = new OptionsWheels<>(contentView, true);
        wheels.cyclic = config.cyclic;
        int textSize = PickerConfig.firstSet(config.textSize, config.textSizeContent);
        int textColor = PickerConfig.firstSet(config.textColorCenter, config.textColor);
        // Takes the first nonzero of the four names; for example 0, 7, 5, 0 gives 7.
        int visible = PickerConfig.firstSet(config.itemsVisibleCount, config.visibleItemCount,
                config.visibleItems, config.itemsVisibility);
        float spacing = PickerConfig.firstSet(config.lineSpacingMultiplier, config.lineSpacing,
                config.specialSelectContentFontScale);
        // Custom layouts may lack the second or third wheel, so null wheels are skipped. Sizes,
        // counts and spacing are applied only when positive, so negative values also leave the
        // wheel's own default.
        for (WheelView wheel : new WheelView[]{wheels.wheelOptions1, wheels.wheelOptions2, wheels.wheelOptions3}) {
            if (wheel == null) {
                continue;
            }
            wheel.setCyclic(config.cyclic);
            if (textSize > 0) {
                wheel.setTextSize(textSize);
            }
            if (textColor != 0) {
                wheel.setTextColorCenter(textColor);
            }
            if (config.dividerColor != 0) {
                wheel.setDividerColor(config.dividerColor);
            }
            if (visible > 0) {
                wheel.setItemsVisibleCount(visible);
            }
            if (spacing > 0) {
                wheel.setLineSpacingMultiplier(spacing);
            }
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(config.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            if (config.isDialog) {
                // In dialog mode the window is 85% of the screen width and gets no animation; for
                // example, 1080 px wide gives (int) 918.0 = 918 px.
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialog_Animation);
            }
        }
        // A custom listener replaces the default cancel and select wiring entirely, so its layout
        // must wire its own buttons.
        if (config.customListener != null) {
            config.customListener.customLayout(contentView);
        } else {
            View cancel = contentView.findViewById(R.id.cancel);
            View select = contentView.findViewById(R.id.select);
            if (cancel != null) {
                cancel.setOnClickListener(v -> dismiss());
            }
            if (select != null) {
                // The listener runs after the dialog has closed.
                select.setOnClickListener(v -> {
                    dismiss();
                    returnData();
                });
            }
        }
    }

    /**
     * Fills the wheels. second and third may be null for fewer wheels; the unused wheels are
     * hidden.
     */
    public void setPicker(List<T> first, List<List<T>> second, List<List<List<T>>> third) {
        wheels.items = first;
        wheels.groupItems = second;
        wheels.subGroupItems = third;
        // Because zero means unset, index 0 is simply the default start position for the first
        // wheel.
        int start1 = PickerConfig.firstSet(config.option1, config.selectedOption,
                config.initialPosition, config.selectedItem);
        wheels.wheelOptions1.setItems(first);
        wheels.wheelOptions1.setCurrentItem(start1);
        if (wheels.wheelOptions2 != null) {
            // Visibility comes only from whether each data list is null, and returnData reads it
            // to report 0 for a hidden wheel.
            wheels.wheelOptions2.setVisibility(second == null ? View.GONE : View.VISIBLE);
        }
        if (wheels.wheelOptions3 != null) {
            wheels.wheelOptions3.setVisibility(third == null ? View.GONE : View.VISIBLE);
        }
        // Only this first fill uses the configured option2 and option3 as start positions. Later
        // scrolls go through the listeners below, which reset the lower wheels to 0.
        fillSecond(wheels.wheelOptions1.getCurrentItem(), config.option2, config.option3);
        wheels.firstWheelListener = index -> fillSecond(index, 0, 0);
        // Reads the first wheel's position at scroll time, so the third wheel follows the pair the
        // user sees now.
        wheels.secondWheelListener = index -> fillThird(wheels.wheelOptions1.getCurrentItem(), index, 0);
        wheels.wheelOptions1.setOnItemSelectedListener(wheels.firstWheelListener);
        if (wheels.wheelOptions2 != null) {
            wheels.wheelOptions2.setOnItemSelectedListener(wheels.secondWheelListener);
        }
        // The third wheel gets a listener only when the shared wheels carry a changeListener.
        if (wheels.wheelOptions3 != null && wheels.changeListener != null) {
            wheels.wheelOptions3.setOnItemSelectedListener(new OptionsWheelListener(wheels));
        }
    }

    private void fillSecond(int firstIndex, int start2, int start3) {
        if (wheels.groupItems == null || wheels.wheelOptions2 == null) {
            return;
        }
        // A first index past the end of groupItems gives null children instead of an index
        // exception.
        List<T> children = firstIndex < wheels.groupItems.size() ? wheels.groupItems.get(firstIndex) : null;
        wheels.wheelOptions2.setItems(children);
        wheels.wheelOptions2.setCurrentItem(start2);
        // Passes on the position read back from the wheel, not start2, so the third wheel is keyed
        // by the wheel's own index.
        fillThird(firstIndex, wheels.wheelOptions2.getCurrentItem(), start3);
    }

    private void fillThird(int firstIndex, int secondIndex, int start3) {
        if (wheels.subGroupItems == null || wheels.wheelOptions3 == null) {
            return;
        }
        List<T> children = null;
        // Both levels are bounds-checked; a missing or null inner list leaves the third wheel with
        // null items.
        if (firstIndex < wheels.subGroupItems.size()) {
            List<List<T>> level = wheels.subGroupItems.get(firstIndex);
            if (level != null && secondIndex < level.size()) {
                children = level.get(secondIndex);
            }
        }
        wheels.wheelOptions3.setItems(children);
        wheels.wheelOptions3.setCurrentItem(start3);
    }

    public void setData(List<T> first, List<List<T>> second, List<List<List<T>>> third) {
        setPicker(first, second, third);
    }

    public void setOptions(List<T> first, List<List<T>> second, List<List<List<T>>> third) {
        setPicker(first, second, third);
    }

    public void setWheelData(List<T> first, List<List<T>> second, List<List<List<T>>> third) {
        setPicker(first, second, third);
    }

    /** Hands the current indexes (0 for a hidden wheel) to the select listener. */
    public void returnData() {
        // The three config listeners are tried in order at each call, so a listener set on the
        // config after construction is still used.
        OnOptionsSelectListener listener = config.optionsSelectListener != null ? config.optionsSelectListener
                : config.optionsListener != null ? config.optionsListener : config.optionSelectChangeListener;
        if (listener == null) {
            return;
        }
        int first = wheels.wheelOptions1.getCurrentItem();
        // A missing or hidden wheel reports 0, so a two-wheel picker returns (first, second, 0).
        int second = wheels.wheelOptions2 != null && wheels.wheelOptions2.getVisibility() == View.VISIBLE
                ? wheels.wheelOptions2.getCurrentItem() : 0;
        int third = wheels.wheelOptions3 != null && wheels.wheelOptions3.getVisibility() == View.VISIBLE
                ? wheels.wheelOptions3.getCurrentItem() : 0;
        // The listener gets the select button as its view when the layout has one, and otherwise
        // the whole content view.
        View select = contentView.findViewById(R.id.select);
        listener.onOptionsSelect(first, second, third, select != null ? select : contentView);
    }

    public void submit() {
        returnData();
    }

    public void confirm() {
        returnData();
    }

    public void confirmSelection() {
        returnData();
    }

    public void selectVal() {
        returnData();
    }

    public void show() {
        // Guarded by isShowing, so repeated show or dismiss calls do nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
