/*
 * Shows a one-column wheel picker of twelve report reasons and reacts to the user's choice.
 * showReportPicker builds the Report list from string resources and fills a PickerConfig with
 * theme colors, sizing and a custom layout whose cancel and select buttons act on pickerView. It
 * then creates and shows the dialog. Choosing a reason goes through onOptionSelected, which
 * dismisses the picker and either opens ReportContentDialog or shows a success toast.
 */
package app.report.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.info.ReportContentDialog;
import com.edu.eduapp.xmpp.bean.Report;
import com.hjq.toast.Toaster;

import app.picker.options.PickerConfig;
import app.picker.options.PickerDialog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportPicker {
    /**
     * The button lambdas read this field when a button is tapped, not when they are created, so
     * they can refer to it before the dialog below is constructed.
     */
    public PickerDialog<Report> pickerView;

    public void showReportPicker(Context context, FragmentManager fragmentManager) {
        // Order matters: the picker's options1 is used directly as a position in this list, so
        // reordering these lines changes which reason each row reports. Only id 180 gets special
        // handling in onOptionSelected.
        ArrayList<Report> list = new ArrayList<>();
        final List<Report> reportList = list;
        list.add(new Report(100, context.getString(R.string.report_reason_5)));
        list.add(new Report(101, context.getString(R.string.report_reason_6)));
        list.add(new Report(102, context.getString(R.string.report_reason_7)));
        list.add(new Report(103, context.getString(R.string.report_reason_8)));
        list.add(new Report(104, context.getString(R.string.report_reason_9)));
        list.add(new Report(105, context.getString(R.string.report_reason_10)));
        list.add(new Report(106, context.getString(R.string.report_reason_11)));
        list.add(new Report(120, context.getString(R.string.report_reason_12)));
        list.add(new Report(130, context.getString(R.string.report_reason_13)));
        list.add(new Report(140, context.getString(R.string.report_reason_14)));
        list.add(new Report(150, context.getString(R.string.report_reason_15)));
        list.add(new Report(180, context.getString(R.string.report_reason_16)));

        // The lambda captures the final reportList alias and fragmentManager so the handler can
        // look up the chosen index and open the follow-up dialog.
        OnOptionsSelectListener listener = (options1, option2, options3, v) -> onOptionSelected(reportList, fragmentManager, options1, option2, options3, v);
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
        // Runs against the view inflated from layoutRes, so the title, cancel and select ids must
        // exist in that layout; otherwise findViewById returns null.
        CustomListener listener1 = view -> {
            TextView tvTitle = view.findViewById(com.hjq.shape.R.id.title);
            tvTitle.setText(R.string.choose_report_reason);
            TextView cancel = view.findViewById(R.id.cancel);
            TextView select = view.findViewById(R.id.select);
            cancel.setOnClickListener(v -> pickerView.dismiss());
            select.setOnClickListener(v -> pickerView.returnData());
        };
        handle.layoutRes = R.layout.selcet_opition_layout;
        handle.customListener = listener1;
        // This later assignment overrides the true set above, so taps outside the picker do not
        // close it.
        handle.outSideCancelable = false;
        // The wheel starts on the first reason.
        handle.option1 = 0;
        handle.itemsVisibleCount = 7;
        handle.textSizeContent = 14;
        pickerView = new PickerDialog<>(handle);
        //设置Picker的数据
        pickerView.setPicker(list, null, null);
        //显示
        pickerView.show();
    }

    /**
     * options1 indexes reportList. options2 and options3 are unused because there is only one
     * column. The picker is dismissed before the next dialog or toast appears.
     */
    public void onOptionSelected(List<Report> reportList, FragmentManager fragmentManager, int options1, int options2, int options3, View view) {
        pickerView.dismiss();
        // Id 180, the last entry, opens ReportContentDialog under the tag "dialog". Every other
        // reason ends with the success toast and no further step.
        if (reportList.get(options1).getReportId() == 180) {
            ReportContentDialog reportContentDialog = new ReportContentDialog();
            reportContentDialog.show(fragmentManager, "dialog");
        } else {
            Toaster.show(R.string.report_success);
        }
    }
}
