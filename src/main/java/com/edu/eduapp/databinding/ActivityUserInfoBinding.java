/*
 * Holds typed references to the 38 child views of activity_user_info under a LinearLayout root: 19
 * TextViews, 9 LinearLayouts, 5 ImageViews, a QMUIFloatLayout, a RelativeLayout, a Button, a
 * RecyclerView and an included title layout wrapped in PublicTitleLayoutBinding. inflate creates
 * the tree and passes it to bind. bind walks the ids in a fixed order, converts the included title
 * into a nested binding partway through, and calls the constructor with every result. If any child
 * is absent, binding stops with a NullPointerException that names the first missing id. Every
 * field is final, so the referenced views are fixed once bind returns.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public final class ActivityUserInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The label, row, value and arrow fields take their ordinal suffixes from their ids
     * (label_one, row_one, value_one, arrow_two_image and so on), so the field names and the ids
     * differ only in case and underscores.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final TextView labelTwo;

    /**
     * findViewById's result is cast to the field's type, so the view under id flowLayout must be a
     * QMUIFloatLayout, or bind throws ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final QMUIFloatLayout flowLayout;

    @NonNull
    public final TextView labelThree;

    /**
     * headLayout is the only RelativeLayout here; the view under R.id.headLayout must be that
     * class or a subclass of it.
     */
    @NonNull
    public final RelativeLayout headLayout;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final LinearLayout rowThree;

    @NonNull
    public final ImageView arrowTwoImage;

    @NonNull
    public final LinearLayout rowFour;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final LinearLayout rowFive;

    @NonNull
    public final ImageView arrowThreeImage;

    /**
     * signOut is the only Button field; it comes from the id signOut, which matches the field name
     * exactly.
     */
    @NonNull
    public final Button signOut;

    @NonNull
    public final LinearLayout rowSix;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueFive;

    /**
     * Stored as a PublicTitleLayoutBinding, not a View, so the title's children are reached
     * through this nested binding.
     */
    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    @NonNull
    public final TextView valueSix;

    @NonNull
    public final ImageView headPortrait;

    @NonNull
    public final TextView userName;

    @NonNull
    public final LinearLayout organization;

    @NonNull
    public final TextView gender;

    @NonNull
    public final TextView identity;

    @NonNull
    public final TextView studentTitle;

    @NonNull
    public final LinearLayout studentBj;

    @NonNull
    public final TextView studentBjText;

    @NonNull
    public final LinearLayout sfzhLayout;

    @NonNull
    public final TextView sfzh;

    /**
     * showID comes from the id show_i_d, so searching the layout for showID will not find it.
     */
    @NonNull
    public final ImageView showID;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView setAddress;

    @NonNull
    public final LinearLayout carInfo;

    @NonNull
    public final TextView cardNum;

    /**
     * roleList is the only RecyclerView here; this class sets no adapter or layout manager on it,
     * so the caller has to do that before items appear.
     */
    @NonNull
    public final RecyclerView roleList;

    @NonNull
    public final TextView noRole;

    /**
     * 39 parameters are stored unchecked. With 19 TextViews, 9 LinearLayouts and 5 ImageViews
     * among them, swapping two arguments of the same type compiles and silently points fields at
     * the wrong views, so this order must stay in step with the return statement in bind. The
     * order does not follow the lookup order alone: the nested titleLayout binding sits between
     * valueFive and valueSix.
     */
    public ActivityUserInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelOne,
        @NonNull LinearLayout rowOne, @NonNull TextView labelTwo,
        @NonNull QMUIFloatLayout flowLayout, @NonNull TextView labelThree,
        @NonNull RelativeLayout headLayout, @NonNull ImageView arrowImage,
        @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull LinearLayout rowThree,
        @NonNull ImageView arrowTwoImage, @NonNull LinearLayout rowFour,
        @NonNull TextView valueThree, @NonNull LinearLayout rowFive,
        @NonNull ImageView arrowThreeImage, @NonNull Button signOut, @NonNull LinearLayout rowSix,
        @NonNull TextView valueFour, @NonNull TextView valueFive,
        @NonNull PublicTitleLayoutBinding titleLayout, @NonNull TextView valueSix,
        @NonNull ImageView headPortrait, @NonNull TextView userName,
        @NonNull LinearLayout organization, @NonNull TextView gender, @NonNull TextView identity,
        @NonNull TextView studentTitle, @NonNull LinearLayout studentBj,
        @NonNull TextView studentBjText, @NonNull LinearLayout sfzhLayout, @NonNull TextView sfzh,
        @NonNull ImageView showID, @NonNull TextView address, @NonNull TextView setAddress,
        @NonNull LinearLayout carInfo, @NonNull TextView cardNum, @NonNull RecyclerView roleList,
        @NonNull TextView noRole) {
        this.rootLayout = rootLayout;
        this.labelOne = labelOne;
        this.rowOne = rowOne;
        this.labelTwo = labelTwo;
        this.flowLayout = flowLayout;
        this.labelThree = labelThree;
        this.headLayout = headLayout;
        this.arrowImage = arrowImage;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.rowThree = rowThree;
        this.arrowTwoImage = arrowTwoImage;
        this.rowFour = rowFour;
        this.valueThree = valueThree;
        this.rowFive = rowFive;
        this.arrowThreeImage = arrowThreeImage;
        this.signOut = signOut;
        this.rowSix = rowSix;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.titleLayout = titleLayout;
        this.valueSix = valueSix;
        this.headPortrait = headPortrait;
        this.userName = userName;
        this.organization = organization;
        this.gender = gender;
        this.identity = identity;
        this.studentTitle = studentTitle;
        this.studentBj = studentBj;
        this.studentBjText = studentBjText;
        this.sfzhLayout = sfzhLayout;
        this.sfzh = sfzh;
        this.showID = showID;
        this.address = address;
        this.setAddress = setAddress;
        this.carInfo = carInfo;
        this.cardNum = cardNum;
        this.roleList = roleList;
        this.noRole = noRole;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent and attach false gives the root layout params that suit that
        // parent; attachToParent true attaches through addView below and requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the id being searched, so a break leaves it on the first missing view.
        // Example: if value_three is absent, the twelve lookups before it succeed, the break fires
        // with id equal to R.id.value_three, and the 25 later lookups, including titleLayout,
        // never run.
        missingId: {
            id = R.id.label_one;
            TextView labelOne = rootView.findViewById(id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.row_one;
            LinearLayout rowOne = rootView.findViewById(id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = rootView.findViewById(id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.flowLayout;
            QMUIFloatLayout flowLayout = rootView.findViewById(id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.label_three;
            TextView labelThree = rootView.findViewById(id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.headLayout;
            RelativeLayout headLayout = rootView.findViewById(id);
            if (headLayout == null) {
                break missingId;
            }

            id = R.id.arrow_image;
            ImageView arrowImage = rootView.findViewById(id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.value_one;
            TextView valueOne = rootView.findViewById(id);
            if (valueOne == null) {
                break missingId;
            }

            id = R.id.value_two;
            TextView valueTwo = rootView.findViewById(id);
            if (valueTwo == null) {
                break missingId;
            }

            id = R.id.row_three;
            LinearLayout rowThree = rootView.findViewById(id);
            if (rowThree == null) {
                break missingId;
            }

            id = R.id.arrow_two_image;
            ImageView arrowTwoImage = rootView.findViewById(id);
            if (arrowTwoImage == null) {
                break missingId;
            }

            id = R.id.row_four;
            LinearLayout rowFour = rootView.findViewById(id);
            if (rowFour == null) {
                break missingId;
            }

            id = R.id.value_three;
            TextView valueThree = rootView.findViewById(id);
            if (valueThree == null) {
                break missingId;
            }

            id = R.id.row_five;
            LinearLayout rowFive = rootView.findViewById(id);
            if (rowFive == null) {
                break missingId;
            }

            id = R.id.arrow_three_image;
            ImageView arrowThreeImage = rootView.findViewById(id);
            if (arrowThreeImage == null) {
                break missingId;
            }

            id = R.id.signOut;
            Button signOut = rootView.findViewById(id);
            if (signOut == null) {
                break missingId;
            }

            id = R.id.row_six;
            LinearLayout rowSix = rootView.findViewById(id);
            if (rowSix == null) {
                break missingId;
            }

            id = R.id.value_four;
            TextView valueFour = rootView.findViewById(id);
            if (valueFour == null) {
                break missingId;
            }

            id = R.id.value_five;
            TextView valueFive = rootView.findViewById(id);
            if (valueFive == null) {
                break missingId;
            }

            // The include is fetched as a plain View and checked for null here, so a missing
            // include is reported under titleLayout. PublicTitleLayoutBinding.bind is then called
            // on it before value_six and the remaining lookups are attempted.
            id = R.id.titleLayout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            id = R.id.value_six;
            TextView valueSix = rootView.findViewById(id);
            if (valueSix == null) {
                break missingId;
            }

            id = R.id.headPortrait;
            ImageView headPortrait = rootView.findViewById(id);
            if (headPortrait == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.organization;
            LinearLayout organization = rootView.findViewById(id);
            if (organization == null) {
                break missingId;
            }

            id = R.id.gender;
            TextView gender = rootView.findViewById(id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.identity;
            TextView identity = rootView.findViewById(id);
            if (identity == null) {
                break missingId;
            }

            id = R.id.student_title;
            TextView studentTitle = rootView.findViewById(id);
            if (studentTitle == null) {
                break missingId;
            }

            id = R.id.student_bj;
            LinearLayout studentBj = rootView.findViewById(id);
            if (studentBj == null) {
                break missingId;
            }

            id = R.id.student_bj_text;
            TextView studentBjText = rootView.findViewById(id);
            if (studentBjText == null) {
                break missingId;
            }

            id = R.id.sfzhLayout;
            LinearLayout sfzhLayout = rootView.findViewById(id);
            if (sfzhLayout == null) {
                break missingId;
            }

            id = R.id.sfzh;
            TextView sfzh = rootView.findViewById(id);
            if (sfzh == null) {
                break missingId;
            }

            // The id show_i_d is assigned to the field showID; the assignment casts, so that view
            // must be an ImageView.
            id = R.id.show_i_d;
            ImageView showID = rootView.findViewById(id);
            if (showID == null) {
                break missingId;
            }

            id = R.id.address;
            TextView address = rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            id = R.id.setAddress;
            TextView setAddress = rootView.findViewById(id);
            if (setAddress == null) {
                break missingId;
            }

            id = R.id.carInfo;
            LinearLayout carInfo = rootView.findViewById(id);
            if (carInfo == null) {
                break missingId;
            }

            id = R.id.card_num;
            TextView cardNum = rootView.findViewById(id);
            if (cardNum == null) {
                break missingId;
            }

            id = R.id.role_list;
            RecyclerView roleList = rootView.findViewById(id);
            if (roleList == null) {
                break missingId;
            }

            id = R.id.no_role;
            TextView noRole = rootView.findViewById(id);
            if (noRole == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so the layout's root element must be a
            // LinearLayout; the arguments follow the constructor's order, with binding_titleLayout
            // placed between valueFive and valueSix.
            return new ActivityUserInfoBinding((LinearLayout) rootView, labelOne, rowOne, labelTwo,
                flowLayout, labelThree, headLayout, arrowImage, valueOne, valueTwo, rowThree,
                arrowTwoImage, rowFour, valueThree, rowFive, arrowThreeImage, signOut, rowSix,
                valueFour, valueFive, binding_titleLayout, valueSix, headPortrait, userName,
                organization, gender, identity, studentTitle, studentBj, studentBjText, sfzhLayout,
                sfzh, showID, address, setAddress, carInfo, cardNum, roleList, noRole);
        }
        // Resolves the failing id to its resource name, for example that of value_three in the
        // case above, and appends it to the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
