/*
 * Builds the one-item menus of the alumni-feed popups and runs what their items lead to. menu
 * returns a PopupWindow whose single item first closes the popup and then runs the given action;
 * AlumniMorePopup and ReportPopup pass either delete or report as that action. delete sends the id
 * and the current user id to AlumniPresenter and hands the server's count back. report fills a
 * one-column picker from the reason texts and, on confirm, sends the matching reason id. All three
 * read the user id through myUserId.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

import alumni.feed.AlumniPresenter;
import app.bean.ActionReport;
import app.bean.UserActionInfo;
import app.picker.options.PickerConfig;
import app.picker.options.PickerDialog;
import app.util.prefs.LoginPrefs;

/**
 * What the alumni-feed popups do: a one-item menu ("删除" for what the user may delete, "举报"
 * otherwise), deleting a post or comment through AlumniPresenter.deleteMoment, and reporting one
 * with a reason picked from a wheel through reportMoment.
 */
final class PostActions {

    /** Reason ids the server knows, in the order of the reason texts. */
    private static final int[] REASON_IDS = {100, 101, 102, 103, 104, 105, 106, 120, 130, 140, 150, 180};
    /**
     * Runs parallel to REASON_IDS: the picker shows these texts in this order, and the chosen row
     * index selects the id at the same position, so both arrays must keep the same length (12) and
     * the same order.
     */
    private static final int[] REASON_TEXTS = {R.string.report_reason_5, R.string.report_reason_6,
            R.string.report_reason_7, R.string.report_reason_8, R.string.report_reason_9,
            R.string.report_reason_10, R.string.report_reason_11, R.string.report_reason_12,
            R.string.report_reason_13, R.string.report_reason_14, R.string.report_reason_15,
            R.string.report_reason_16};

    private PostActions() {
    }

    /**
     * The logged-in user's id as stored at login; the popups compare it as a string with the
     * author or owner id to choose between delete and report.
     */
    static String myUserId(Context context) {
        return LoginPrefs.getString(context, "userId");
    }

    /** A popup holding one text item that runs action and closes the popup. */
    static PopupWindow menu(Context context, String label, Runnable action) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.rounded_corners_background_8_white);
        layout.setElevation(4 * density);
        TextView item = new TextView(context);
        item.setText(label);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(context.getResources().getColor(R.color.textColor, null));
        item.setGravity(Gravity.CENTER);
        item.setPadding((int) (24 * density), (int) (10 * density), (int) (24 * density), (int) (10 * density));
        layout.addView(item);
        PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A transparent background keeps the rounded layout's own look; with focusable and
        // outside-touchable set, a tap outside closes the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        // Dismissing first means a dimmed screen is restored through the caller's dismiss listener
        // before the action opens a picker or starts a request.
        item.setOnClickListener(v -> {
            popup.dismiss();
            action.run();
        });
        return popup;
    }

    /** Deletes the post or comment actionId; done gets the count the server returns. */
    static void delete(Context context, LifecycleOwner owner, String actionId, Consumer<Integer> done) {
        UserActionInfo info = new UserActionInfo();
        info.setActionId(actionId);
        info.setMyUserId(myUserId(context));
        // A new presenter is made for each call, tied to owner; its reply shows the success toast
        // and then passes the returned count to done, which may be null.
        new AlumniPresenter(context, owner).deleteMoment(info, count -> {
            Toaster.show(R.string.msg_delete_success);
            if (done != null) {
                done.accept(count);
            }
        });
    }

    /** Asks for a reason on a wheel, then reports actionId. */
    static void report(Context context, LifecycleOwner owner, String actionId) {
        List<String> reasons = new ArrayList<>();
        for (int text : REASON_TEXTS) {
            reasons.add(context.getString(text));
        }
        PickerConfig config = new PickerConfig(PickerConfig.TYPE_PICKER_OPTIONS);
        config.context = context;
        config.itemsVisibleCount = 7;
        config.textSize = 14;
        config.lineSpacingMultiplier = 2.5f;
        // Only retitles the picker when its layout has a title view.
        config.customListener = view -> {
            TextView title = view.findViewById(R.id.title);
            if (title != null) {
                title.setText(R.string.choose_report_reason);
            }
        };
        config.optionsSelectListener = (first, second, third, v) -> {
            ActionReport body = new ActionReport();
            body.setUserId(myUserId(context));
            body.setActionId(actionId);
            // first is the selected row of the only wheel; picking the third reason (first == 2)
            // sends "102".
            body.setReportResonId(String.valueOf(REASON_IDS[first]));
            new AlumniPresenter(context, owner).reportMoment((success, msg) ->
                    Toaster.show(success ? context.getString(R.string.report_success) : msg), body);
        };
        PickerDialog<String> picker = new PickerDialog<>(config);
        // The buttons are taken from the built wheel view and rewired: cancel only closes the
        // dialog, and select closes it and then calls returnData to hand on the current row; a
        // missing view leaves that button as it is.
        View cancel = picker.wheels.view.findViewById(R.id.cancel);
        View select = picker.wheels.view.findViewById(R.id.select);
        if (cancel != null) {
            cancel.setOnClickListener(v -> picker.dismiss());
        }
        if (select != null) {
            select.setOnClickListener(v -> {
                picker.dismiss();
                picker.returnData();
            });
        }
        // Null second and third lists give a single column.
        picker.setPicker(reasons, null, null);
        picker.show();
    }
}
