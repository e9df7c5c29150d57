/*
 * Chooses a contact-icon array from the stored identity. The two staff identities get the
 * three-entry array and the three student identities get the two-entry array. Any other value,
 * including a missing one, falls back to the three-entry array.
 */
package app.misc;

import android.content.Context;

import com.edu.eduapp.R;

import app.util.prefs.LoginPrefs;

/**
 * 通讯录图标管理类
 */
public class ContactIcons {

    // 教师角色图标
    public static final int[] teacherIcons = {
            R.drawable.edu_contact_all,
            R.drawable.edu_contact_colleague,
            R.drawable.edu_contact_class
    };

    // 学生角色图标
    public static final int[] studentIcons = {
            R.drawable.edu_contact_teacher,
            R.drawable.edu_contact_classmate
    };

    /**
     * 根据用户身份获取通讯录图标
     */
    public static int[] getContactIcons(Context context) {
        String identity = LoginPrefs.getString(context, "identity");

        if ("TEACHER".equals(identity) || "SYSTEM".equals(identity)) {
            return teacherIcons;
        } else if ("STUDENT".equals(identity)
                || "NEW_STUDENT".equals(identity)
                || "GRADUATE_STUDENT".equals(identity)) {
            return studentIcons;
        }

        // The same static arrays are returned each time, so writing into one changes it for every
        // later caller.
        return teacherIcons;
    }
}
