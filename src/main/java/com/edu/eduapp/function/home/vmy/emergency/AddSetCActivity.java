/*
 * Lets the user add a new emergency contact or edit an existing one, then saves it through the
 * secondary API service. initView reads the "type" extra: 1 means add, and any other value means
 * edit, with a serialized EmergencyBean filled into the fields. onClick handles the back, save and
 * relationship-row taps. Save checks the name, then the phone, then the relationship, logs an
 * analytics event and submits an EmergencyContact; SaveFinishCallback handles the result.
 * showRelationshipPicker turns a RelationshipInfo list into a picker whose choice fills
 * relationship and labelText.
 */
package com.edu.eduapp.function.home.vmy.emergency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.base.ViewActivity;
import com.edu.eduapp.databinding.ActivityAddSetCBinding;
import com.edu.eduapp.databinding.PublicTitleLayoutBinding;
import com.edu.eduapp.http.bean.EmergencyBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tendcloud.tenddata.TalkingDataSDK;

import app.util.bundle.Helpers;
import app.util.AppUtils;
import app.util3.LanguageUtil;
import app.picker.options.PickerDialog;
import app.picker.options.PickerConfig;
import app.contact2.SaveFinishCallback;
import app.contact2.EmergencyListCallback;
import app.bean.EmergencyContact;
import app.bean.RelationshipInfo;
import app.network.ApiServiceFactory;
import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddSetCActivity extends ViewActivity<ActivityAddSetCBinding> {
    /**
     * 1 for adding; any other value is treated as editing, and only 0 also sends the existing
     * contact's id.
     */
    public int type;
    public EmergencyBean emergency;
    /**
     * The chosen relationship. It stays null until the picker selects one or edit mode fills it
     * in, and save is refused while it is null.
     */
    public RelationshipInfo relationship;


    public PickerDialog optionsPicker;
    /**
     * Index the picker opens at. Each selection stores its index here, so reopening the picker
     * starts at the last choice; it starts at 2 before anything is picked.
     */
    public int selectedOption = 2;

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            binding.titleLayout.titleText.setText(R.string.edu_add_contact_list);
        } else {
            Bundle bundle = getIntent().getBundleExtra("emergency");
            if (bundle != null) {
                // Any failure while reading or applying the bundle, such as a failed cast, is
                // reported with a toast and can leave the fields partly filled.
                try {
                    emergency = (EmergencyBean) bundle.getSerializable("emergency");
                    binding.firstInput.setText(emergency.getName());
                    binding.secondInput.setText(emergency.getTel());
                    binding.labelText.setText(emergency.getRelationshipName());
                    // Only the id is carried over from the saved contact, and save reads nothing
                    // else from relationship.
                    relationship = new RelationshipInfo();
                    relationship.setId(String.valueOf(emergency.getRelationshipId()));
                } catch (Exception e) {
                    showToastRes(R.string.data_exception);
                }
            }

            binding.titleLayout.titleText.setText(R.string.edu_set_contact_list);
        }


        binding.titleLayout.backImage.setOnClickListener(this::onClick);
        binding.saveButton.setOnClickListener(this::onClick);
        binding.contentLayout.setOnClickListener(this::onClick);
    }

    @Override
    public void initBinding() {
        // Inflates the layout by hand and checks each required view in turn. missingId is advanced
        // just before each lookup, so if R.id.commit is absent the exception names commit.
        View view = getLayoutInflater().inflate(R.layout.activity_add_set_c, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.RSName;
        TextView labelText = view.findViewById(R.id.RSName);
        if (labelText != null) {
            missingId = R.id.commit;
            QMUIRoundButton saveButton = view.findViewById(R.id.commit);
            if (saveButton != null) {
                missingId = R.id.relationship;
                LinearLayout contentLayout = view.findViewById(R.id.relationship);
                if (contentLayout != null) {
                    missingId = R.id.titleLayout;
                    View titleView = view.findViewById(R.id.titleLayout);
                    if (titleView != null) {
                        PublicTitleLayoutBinding titleLayout = PublicTitleLayoutBinding.bind(titleView);
                        missingId = R.id.userName;
                        EditText firstInput = view.findViewById(R.id.userName);
                        if (firstInput != null) {
                            missingId = R.id.userTel;
                            EditText secondInput = view.findViewById(R.id.userTel);
                            if (secondInput != null) {
                                binding = new ActivityAddSetCBinding((LinearLayout) view, labelText, saveButton,
                                        contentLayout, titleLayout, firstInput, secondInput);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because the success path returns at the
        // innermost check.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.commit) {
            String name = binding.firstInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToastRes(R.string.edu_please_input_name);
                return;
            }

            String tel = binding.secondInput.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                showToastRes(R.string.edu_please_input_tel_contact);
                return;
            }

            // Accepts only an 11-character value that starts with "1": "13812345678" passes, while
            // "1381234567" (10 characters) and "23812345678" are rejected.
            boolean isPhone = tel.length() == 11 && tel.startsWith("1");
            if (!isPhone) {
                showToastRes(R.string.edu_please_tel_error);
                return;
            }

            if (relationship == null) {
                showToastRes(R.string.edu_please_select_rs);
                return;
            }


            // The add-contact analytics event, with the app name attached, is sent before the
            // request, so it is logged whatever the save outcome.
            HashMap eventMap = Helpers.newHashMapChecked("我的-紧急联系人-新增紧急联系人", "eventId");
            Helpers.putStringResource(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", eventMap, "App Name");
            TalkingDataSDK.onEvent(MyApplication.appContext, "我的-紧急联系人-新增紧急联系人", eventMap);
            EmergencyContact contact = new EmergencyContact();
            contact.setUserId(LoginPrefs.getString(this, "userId"));
            contact.setName(name);
            contact.setTel(tel);
            contact.setRelationshipId(relationship.getId());
            // The screen mode is sent as a string, for example "1" when adding.
            contact.setType(String.valueOf(type));
            // Only in edit mode with type 0 is the existing contact's id included in the request.
            if (type == 0) {
                contact.setEmergencyId(emergency.getId());
            }

            showLoadingDialog();
            // The request is tied to this activity's lifecycle through autoDisposeConverter.
            // Nothing here hides the loading dialog; the outcome goes to SaveFinishCallback.
            Helpers.applyTransformer(ApiServiceFactory.getSecondaryService()
                            .saveEmergencyContact(LanguageUtil.getLanguageType(this), contact))
                    .as(AppUtils.autoDisposeConverter(this)).subscribe(new SaveFinishCallback(this));


        } else if (view.getId() == R.id.relationship) {
            // The keyboard is hidden before the relationship list is requested, with its result
            // going to EmergencyListCallback.
            AppUtils.hideSoftInput(this);

            showLoadingDialog();
            Helpers.applyTransformer(ApiServiceFactory.getSecondaryService()
                            .getRelationshipList(LanguageUtil.getLanguageType(this)))
                    .as(AppUtils.autoDisposeConverter(this)).subscribe(new EmergencyListCallback(this));

        }
    }

    /**
     * Builds a single-column picker of relationship names in list order, so a chosen index i maps
     * straight back to list.get(i).
     */
    public static void showRelationshipPicker(AddSetCActivity activity, List<RelationshipInfo> list) {
        List<String> options = new ArrayList<>();
        for (RelationshipInfo info : list) {
            options.add(info.getRelationshipName());
        }

        // Only the first column index is used, because options are set for one column only.
        OnOptionsSelectListener listener = (index1, index2, index3, v) -> {
            activity.selectedOption = index1;

            RelationshipInfo info = list.get(index1);
            activity.relationship = info;
            activity.binding.labelText.setText(info.getRelationshipName());
        };

        PickerConfig config = new PickerConfig(1);
        config.context = activity;
        config.optionsSelectListener = listener;
        config.backgroundColor = AppUtils.getThemeColor(activity, R.attr.background_default_layout_color);
        config.textColor = AppUtils.getThemeColor(activity, R.attr.default_textColor);

        // cyclic is set to false again further down, so the final picker does not wrap around.
        config.cyclic = true;
        config.lineSpacing = 3.5f;
        config.visibleItemCount = 7;
        config.textSize = 14;
        config.dividerColor = AppUtils.getThemeColor(activity, R.attr.default_line);
        // Wires the custom layout: it sets the title, cancel only closes the dialog, and submit
        // closes it and then calls confirmSelection.
        CustomListener customListener = v -> {
            TextView titleView = v.findViewById(R.id.title);
            titleView.setText(R.string.edu_user_contact_relationship);

            TextView tvCancel = v.findViewById(R.id.cancel);
            TextView tvSubmit = v.findViewById(R.id.select);
            tvCancel.setOnClickListener(v1 -> {
                activity.optionsPicker.dismiss();
            });
            tvSubmit.setOnClickListener(v1 -> {
                activity.optionsPicker.dismiss();
                activity.optionsPicker.confirmSelection();
            });

        };
        config.layoutRes = (R.layout.selcet_opition_layout);
        config.customListener = customListener;
        config.cyclic = false;

        // Opens at the previous selection, or at index 2 on first use.
        config.selectedOption = activity.selectedOption;
        config.visibleItemCount = 7;
        config.textSize = 14;
        activity.optionsPicker = new PickerDialog<String>(config);
        activity.optionsPicker.setOptions(options, null, null);
        activity.optionsPicker.show();
    }

}
