/*
 * Gathers named int constants in one final class so callers can refer to them by name. Some fields
 * are given their value at declaration; the others are declared blank and assigned in the static
 * initializer at the end. Both kinds are fixed once the class is initialized, and nothing here
 * checks that two fields hold different values.
 */
package app.util;

/**
 * Holds only static fields, so nothing depends on an instance.
 */
public final class StringIds {
    /**
     * A final field initialized with a literal is a compile-time constant. The compiler copies its
     * value into calling code, so changing it needs those callers rebuilt, and such a field can be
     * used as a switch case label.
     */
    public static final int abc_action_bar_home_description = 2131820547;
    public static final int edu_face_active_so_failed = 2131820993;
    public static final int abc_prepend_shortcut_label = 2131820564;
    public static final int abc_searchview_description_voice = 2131820570;
    public static final int low_confidence_level = 2131821460;
    public static final int abc_shareactionprovider_share_with_application = 2131820572;
    public static final int active_engine = 2131820577;
    /**
     * Blank final that gets its value in the static block below. Without that assignment the class
     * does not compile. As it is not a constant expression, it cannot be a case label, and reading
     * it triggers class initialization.
     */
    public static final int fingerprintFailed;
    public static final int abc_action_menu_overflow_description = 2131820549;
    public static final int abc_searchview_description_query = 2131820567;
    public static final int abc_toolbar_collapse_description = 2131820573;
    public static final int edu_phone_service_exception;
    public static final int app_name = 2131820669;
    public static final int web_msg_success;
    public static final int abc_activity_chooser_view_see_all = 2131820551;
    public static final int edu_face_please_look = 2131821004;
    public static final int abc_capital_on = 2131820554;
    public static final int abc_shareactionprovider_share_with = 2131820571;
    /**
     * Another blank final; like each such field here, it must be assigned exactly once in the
     * static block.
     */
    public static final int userToken_NULL;
    public static final int init_failed = 2131821427;
    public static final int setAuthFace;
    public static final int abc_menu_shift_shortcut_label = 2131820561;
    public static final int edu_cas_face_center = 2131820954;
    public static final int abc_menu_ctrl_shortcut_label = 2131820556;
    public static final int active_failed = 2131820578;
    public static final int AuthFace;
    public static final int permission_denied = 2131821662;
    public static final int edu_face_authentication;
    public static final int edu_phone_devie_not_support;
    public static final int abc_menu_enter_shortcut_label = 2131820558;
    public static final int edu_device_not_support_face = 2131820979;
    public static final int no_anth_face = 2131821597;
    public static final int edu_not_lock_screen;
    public static final int edu_face_resgister_failed = 2131821005;
    public static final int abc_action_mode_done = 2131820550;
    public static final int abc_searchview_description_submit = 2131820569;
    public static final int abc_action_bar_up_description = 2131820548;
    public static final int abc_searchview_description_clear = 2131820566;
    public static final int please_auth_sdk;
    public static final int no_register_face = 2131821616;
    public static final int edu_face_auth_success;
    public static final int search_menu_title = 2131821791;
    public static final int abc_menu_function_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820563;
    public static final int edu_init_face_failed = 2131821051;
    public static final int abc_activitychooserview_choose_application = 2131820552;
    public static final int edu_face_similar_too_low = 2131821008;
    public static final int abc_menu_alt_shortcut_label = 2131820555;
    public static final int edu_phone_version_low;
    public static final int fingerprintSucceeded;
    public static final int specific_engine_init_failed = 2131821832;
    public static final int edu_face_auth_cancel;
    public static final int web_msg_fail;
    public static final int edu_face_auth_failed;
    public static final int edu_deive_not_fingerprint_go_set;
    public static final int authFingerprint = 2131820680;
    public static final int already_activated = 2131820667;
    public static final int recognize_failed_notice = 2131821723;
    public static final int edu_no_bind_face = 2131821122;
    public static final int edu_face_active_permission_failed = 2131820992;
    public static final int abc_menu_meta_shortcut_label = 2131820560;
    public static final int recognize_success_notice = 2131821724;
    public static final int active_success = 2131820579;
    public static final int abc_menu_delete_shortcut_label = 2131820557;
    public static final int please_move_face = 2131821695;
    public static final int status_bar_notification_info_overflow = 2131821836;
    public static final int abc_capital_off = 2131820553;
    public static final int edu_face_not_alive_failed = 2131821003;
    public static final int abc_menu_space_shortcut_label = 2131820562;
    public static final int abc_searchview_description_search = 2131820568;
    public static final int please_authFingerprint;
    /**
     * Every literal must fit in a signed int. The largest here, 2131822023, is 15661624 below
     * 2147483647.
     */
    public static final int abc_search_hint = 2131820565;

    static {
        // Assigns every blank final declared above exactly once, as the language requires; a
        // missing or repeated assignment is a compile error. No assignment reads another field, so
        // their order does not matter.
        AuthFace = 2131820544;
        setAuthFace = 2131821804;
        edu_not_lock_screen = 2131821134;
        please_authFingerprint = 2131821684;
        userToken_NULL = 2131821999;
        edu_face_auth_failed = 2131820995;
        fingerprintSucceeded = 2131821354;
        edu_face_authentication = 2131820997;
        edu_face_auth_success = 2131820996;
        edu_phone_service_exception = 2131821156;
        edu_face_auth_cancel = 2131820994;
        edu_deive_not_fingerprint_go_set = 2131820976;
        fingerprintFailed = 2131821353;
        edu_phone_devie_not_support = 2131821153;
        web_msg_fail = 2131822022;
        please_auth_sdk = 2131821685;
        web_msg_success = 2131822023;
        edu_phone_version_low = 2131821158;
    }
}
