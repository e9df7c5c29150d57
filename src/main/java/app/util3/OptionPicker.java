/*
 * Generic bottom wheel picker for a list of IPickerViewData items. showPicker builds a
 * PickerConfig with the app's theme colors and a custom layout, creates a new PickerDialog, stores
 * it in picker and shows it. The layout's cancel and select buttons and dismissPicker all act
 * through that field. The chosen first-column index reaches the caller's OptionSelectListener.
 */
package app.util3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.edu.eduapp.R;

import app.picker.options.PickerConfig;
import app.picker.options.PickerDialog;
import app.util.AppUtils;

import java.util.List;

public class OptionPicker<T extends IPickerViewData> {

    public final List<T> items;
    public final Context context;
    /**
     * Replaced on each showPicker call and null until the first one, which is why dismissPicker
     * checks it.
     */
    public PickerDialog picker;

    public interface OptionSelectListener {
        void onOptionSelected(int selectedIndex);
    }

    /**
     * 构造函数
     * @param items 待选选项列表
     */
    public OptionPicker(List<T> items,Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * 显示选项选择底部弹框
     * @param selectedIndex 默认选中的索引
     * @param title 标题文本
     * @param optionSelectListener 选项选中监听器
     */
    public void showPicker(int selectedIndex, String title, OptionSelectListener optionSelectListener) {
        // Only the first-column index is forwarded, and this listener does not dismiss the dialog
        // itself.
        OnOptionsSelectListener listener = (options1, option2, options3, v) -> optionSelectListener.onOptionSelected(options1);
        PickerConfig handle = new PickerConfig(1);
        handle.context = context;
        handle.optionsSelectListener = listener;
        handle.wheelBackgroundColor = AppUtils.getThemeColor(context, R.attr.background_default_layout_color);
        handle.textColorCenter = AppUtils.getThemeColor(context, R.attr.default_textColor);
        handle.outSideCancelable = true;
        handle.lineSpacingMultiplier = 3.5f;
        handle.itemsVisibleCount = 7;
        handle.textSizeContent = 14;
        handle.dividerColor = AppUtils.getThemeColor(context, R.attr.default_line);
        // The lambda reads picker when a button is tapped, after the assignment below, so it
        // reaches the dialog built in this call.
        CustomListener listener1 = view -> {
            TextView tvTitle = view.findViewById(com.hjq.shape.R.id.title);
            tvTitle.setText(title);
            TextView cancel = view.findViewById(R.id.cancel);
            TextView select = view.findViewById(R.id.select);
            cancel.setOnClickListener(v -> picker.dismiss());
            select.setOnClickListener(v -> picker.returnData());
        };
        handle.layoutRes = R.layout.selcet_opition_layout;
        handle.customListener = listener1;
        // Overrides the true set above, so taps outside the picker don't close it.
        handle.outSideCancelable = false;
        // selectedIndex sets the wheel's starting position; for example, 2 starts with the third
        // item selected.
        handle.option1 = selectedIndex;
        handle.itemsVisibleCount = 7;
        handle.textSizeContent = 14;
        picker = new PickerDialog(handle);
        //设置Picker的数据
        picker.setPicker(items, null, null);
        //显示
        picker.show();
    }

    /**
     * 取消dialog
     */
    public void dismissPicker() {
        if (picker != null) {
            picker.dismiss();
        }
    }

}
