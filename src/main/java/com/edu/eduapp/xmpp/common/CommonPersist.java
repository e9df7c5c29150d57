/*
 * Holds process-wide static selection state for creating or extending a group: chosen people,
 * departments, one shared business card and related id lists. initStatus switches between CREATE
 * and APPEND. In CREATE it seeds the invite list with the logged-in account. setNumber then labels
 * the confirm button for that mode, using getSelectNumber. All fields are static, so callers must
 * clear them with clearData or clearSelectCard between uses, or earlier choices carry over.
 */
package com.edu.eduapp.xmpp.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.bean.collection.Collectiion;
import com.hjq.toast.Toaster;

import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class CommonPersist {
    public static final int CREATE = 1;
    /**
     * APPEND works out to 2, one above CREATE, so the two modes never collide.
     */
    public static final int APPEND = CREATE + 1;
    public static List<String> deptIds = new ArrayList<>();//部门ID
    public static List<String> imIds = new ArrayList<>();//用户ID
    public static int createChooseNum = 0;//选中用户数量
    public static List<String> createImIds = new ArrayList<>();//用户ID
    public static List<String> createDeptIds = new ArrayList<>();//部门ID
    public static final String CLASSES = "classes";
    public static List<String> inviteImIds = new ArrayList<>();

    /**
     * Stays CREATE until initStatus changes it.
     */
    public static int USE_TYPE = CREATE;

    /**
     * 选中部门的集合
     */
    public static List<CommonDept> selectDepts = new ArrayList<>();
    /**
     * 选中的人员的集合
     */
    public static List<String> selectPeople = new ArrayList<>();

    /**
     * 选中的名片账号的集合
     */
    public static final List<String> cardPeople = new ArrayList<>();

    public static List<Collectiion> emojis = new ArrayList<>();

    public static List<String> meetIds = new ArrayList<>();

    public static List<String> recordIdList = new ArrayList<>();

    /**
     * 初始化状态
     */
    public static void initStatus(int status) {
        USE_TYPE = status;
        if (USE_TYPE == CREATE) {
            // Clearing first leaves the invite list holding exactly the stored account after a
            // CREATE reset.
            inviteImIds.clear();
            inviteImIds.add(LoginPrefs.getString(MyApplication.instance, "imAccount"));
        }
    }

    public static int getStatus() {
        return USE_TYPE;
    }

    public static void setNumber(Context context, Button button) {
        // Any status other than CREATE or APPEND leaves the button text unchanged.
        if (USE_TYPE == CREATE) {
            button.setText(context.getString(R.string.create_tag, getSelectNumber()));
        } else if (USE_TYPE == APPEND) {
            button.setText(context.getString(R.string.add_tag, getSelectNumber()));
        }
    }

    public static int getSelectNumber() {
        int deptNumber = 0;
        // A department counts as its member count, not as one. For example, two people plus one
        // department of 10 gives 12.
        for (CommonDept dept : selectDepts) {
            deptNumber += dept.getDeptNumber();
        }
        return selectPeople.size() + deptNumber;
    }

    public static void clearData() {
        selectDepts.clear();
        selectPeople.clear();
    }

    public static void clearSelectCard() {
        cardPeople.clear();
    }

    public static boolean selectCard(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // Clearing first keeps at most one card selected, so choosing a second account replaces
        // the first.
        cardPeople.clear();
        cardPeople.add(account);
        return true;
    }

    public static boolean isSelectCard(String account) {
        // An empty account shows a toast and counts as not selected.
        if (TextUtils.isEmpty(account)) {
            Toaster.show("此用户账号异常，不可分享");
            return false;
        }
        return cardPeople.contains(account);
    }

    public static String getSelectCard() {
        // Empty string when nothing is chosen, otherwise the single selected account.
        if (cardPeople.isEmpty()) {
            return "";
        }
        return cardPeople.get(0);
    }

    public static int getSelectCardSize() {
        return cardPeople.size();
    }

}
