/*
 * Holds named int constants and nothing else; no method here reads or changes them. Most are
 * constant variables initialised in their declarations, so the compiler may copy their values into
 * the code that uses them. The six assigned in the static block are not constant variables. They
 * are read from this class at run time and cannot be switch case labels or annotation values.
 */
package app.util;

public final class ResourceIds {
    /**
     * Each value here is larger than the one declared before it, down to white. Gaps appear
     * between some neighbours, such as 2131099662 then 2131099665, so no value is repeated.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099658;
    public static final int abc_background_cache_hint_selector_material_light = 2131099659;
    public static final int abc_btn_colored_borderless_text_material = 2131099660;
    public static final int abc_btn_colored_text_material = 2131099661;
    public static final int abc_color_highlight_material = 2131099662;
    public static final int abc_hint_foreground_material_dark = 2131099665;
    public static final int abc_hint_foreground_material_light = 2131099666;
    public static final int abc_primary_text_disable_only_material_dark = 2131099667;
    public static final int abc_primary_text_disable_only_material_light = 2131099668;
    public static final int abc_primary_text_material_dark = 2131099669;
    public static final int abc_primary_text_material_light = 2131099670;
    public static final int abc_search_url_text = 2131099671;
    public static final int abc_search_url_text_normal = 2131099672;
    public static final int abc_search_url_text_pressed = 2131099673;
    public static final int abc_search_url_text_selected = 2131099674;
    public static final int abc_secondary_text_material_dark = 2131099675;
    public static final int abc_secondary_text_material_light = 2131099676;
    public static final int abc_tint_btn_checkable = 2131099677;
    public static final int abc_tint_default = 2131099678;
    public static final int abc_tint_edittext = 2131099679;
    public static final int abc_tint_seek_thumb = 2131099680;
    public static final int abc_tint_spinner = 2131099681;
    public static final int abc_tint_switch_track = 2131099682;
    public static final int accent_material_dark = 2131099683;
    public static final int accent_material_light = 2131099684;
    public static final int background_floating_material_dark = 2131099695;
    public static final int background_floating_material_light = 2131099696;
    public static final int background_material_dark = 2131099697;
    public static final int background_material_light = 2131099698;
    public static final int bright_foreground_disabled_material_dark = 2131099700;
    public static final int bright_foreground_disabled_material_light = 2131099701;
    public static final int bright_foreground_inverse_material_dark = 2131099702;
    public static final int bright_foreground_inverse_material_light = 2131099703;
    public static final int bright_foreground_material_dark = 2131099704;
    public static final int bright_foreground_material_light = 2131099705;
    public static final int button_material_dark = 2131099715;
    public static final int button_material_light = 2131099716;
    /**
     * Blank final, assigned in the static block. The class compiles only if that block assigns
     * each of the six blank finals exactly once.
     */
    public static final int circleBg;
    public static final int colorAccent = 2131099727;
    public static final int colorPrimary = 2131099728;
    public static final int colorPrimaryDark = 2131099729;
    public static final int dim_foreground_disabled_material_dark = 2131099817;
    public static final int dim_foreground_disabled_material_light = 2131099818;
    public static final int dim_foreground_material_dark = 2131099819;
    public static final int dim_foreground_material_light = 2131099820;
    public static final int edu_cas_phoneBackground = 2131099828;
    public static final int error_color_material_dark = 2131099858;
    public static final int error_color_material_light = 2131099859;
    /**
     * Blank final set in the static block; its value sits between error_color_material_light and
     * faceStart.
     */
    public static final int faceEnd;
    /**
     * Blank final set in the static block, one above faceEnd.
     */
    public static final int faceStart;
    public static final int foreground_material_dark = 2131099876;
    public static final int foreground_material_light = 2131099877;
    public static final int highlighted_text_material_dark = 2131099879;
    public static final int highlighted_text_material_light = 2131099880;
    /**
     * Blank final, assigned in the static block like circleBg.
     */
    public static final int huise;
    public static final int material_blue_grey_800 = 2131099894;
    public static final int material_blue_grey_900 = 2131099895;
    public static final int material_blue_grey_950 = 2131099896;
    public static final int material_deep_teal_200 = 2131099898;
    public static final int material_deep_teal_500 = 2131099899;
    public static final int material_grey_100 = 2131099900;
    public static final int material_grey_300 = 2131099901;
    public static final int material_grey_50 = 2131099902;
    public static final int material_grey_600 = 2131099903;
    public static final int material_grey_800 = 2131099904;
    public static final int material_grey_850 = 2131099905;
    public static final int material_grey_900 = 2131099906;
    public static final int notification_action_color_filter = 2131099995;
    public static final int notification_icon_bg_color = 2131099996;
    public static final int primary_dark_material_dark = 2131100011;
    public static final int primary_dark_material_light = 2131100012;
    public static final int primary_material_dark = 2131100013;
    public static final int primary_material_light = 2131100014;
    public static final int primary_text_default_material_dark = 2131100015;
    public static final int primary_text_default_material_light = 2131100016;
    public static final int primary_text_disabled_material_dark = 2131100017;
    public static final int primary_text_disabled_material_light = 2131100018;
    public static final int public_line = 2131100021;
    public static final int public_textCancel = 2131100022;
    public static final int public_textContent = 2131100023;
    public static final int ripple_material_dark = 2131100074;
    public static final int ripple_material_light = 2131100075;
    public static final int secondary_text_default_material_dark = 2131100076;
    public static final int secondary_text_default_material_light = 2131100077;
    public static final int secondary_text_disabled_material_dark = 2131100078;
    public static final int secondary_text_disabled_material_light = 2131100079;
    public static final int switch_thumb_disabled_material_dark = 2131100086;
    public static final int switch_thumb_disabled_material_light = 2131100087;
    public static final int switch_thumb_material_dark = 2131100088;
    public static final int switch_thumb_material_light = 2131100089;
    public static final int switch_thumb_normal_material_dark = 2131100090;
    public static final int switch_thumb_normal_material_light = 2131100091;
    public static final int textColor = 2131100094;
    /**
     * Blank final filled in by the static block; its value falls between textColor and
     * tooltip_background_dark, keeping the ascending run.
     */
    public static final int themeColor;
    public static final int tooltip_background_dark = 2131100099;
    public static final int tooltip_background_light = 2131100100;
    /**
     * Last of the six blank finals assigned in the static block.
     */
    public static final int viewBgWhite;
    public static final int white = 2131100104;

    static {
        // Runs once, when the class is initialised, in this order. Ordinary reads of these six
        // fields from other classes trigger that initialisation first, so they see the assigned
        // values rather than 0.
        circleBg = 2131099726;
        faceEnd = 2131099860;
        faceStart = 2131099861;
        huise = 2131099881;
        themeColor = 2131100095;
        viewBgWhite = 2131100102;
    }
}
