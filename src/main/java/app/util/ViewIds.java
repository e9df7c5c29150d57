/*
 * Gathers named int constants in one final class so callers can refer to them by name. Most fields
 * are given a literal value at declaration; the rest are declared blank and assigned in the static
 * initializer at the end. Both kinds are fixed once the class is initialized. Declaration order
 * carries no meaning, and nothing here checks that two fields hold different values.
 */
package app.util;

/**
 * Holds only static fields; callers read them through the class name.
 */
public final class ViewIds {
    /**
     * A final field initialized with a literal is a compile-time constant. The compiler inlines
     * its value into callers, so changing it needs those callers rebuilt, and it can be used as a
     * switch case label or in an annotation.
     */
    public static final int search_edit_frame = 2131297561;
    public static final int default_activity_button = 2131296675;
    public static final int add = 2131296377;
    public static final int icon_group = 2131296926;
    public static final int notification_main_column = 2131297283;
    public static final int action_mode_bar_stub = 2131296370;
    public static final int scrollView = 2131297547;
    /**
     * Blank final that gets its value only in the static block below. It is not a compile-time
     * constant, so it cannot be a case label, and reading it triggers class initialization.
     */
    public static final int webView;
    public static final int action_divider = 2131296364;
    public static final int decor_content_parent = 2131296673;
    public static final int end = 2131296762;
    public static final int tag_unhandled_key_event_manager = 2131297733;
    public static final int message = 2131297159;
    public static final int parentPanel = 2131297329;
    public static final int chronometer = 2131296592;
    /**
     * Blank final assigned in the static block. Giving it a literal here as well would be a
     * compile error, because a final field can be assigned only once.
     */
    public static final int content;
    public static final int topPanel = 2131297808;
    public static final int action_bar_spinner = 2131296358;
    public static final int icon = 2131296924;
    public static final int cancel;
    public static final int fingerprintImage;
    public static final int listMode = 2131297084;
    public static final int list_item = 2131297085;
    public static final int scrollIndicatorDown = 2131297545;
    public static final int up = 2131297897;
    public static final int action_bar_container = 2131296356;
    public static final int search_src_text = 2131297565;
    public static final int action_bar_activity_content = 2131296355;
    public static final int screen = 2131297543;
    public static final int custom = 2131296662;
    public static final int search_badge = 2131297557;
    public static final int redEye = 2131297449;
    public static final int image;
    public static final int back = 2131296433;
    public static final int line1 = 2131297074;
    public static final int time = 2131297780;
    public static final int action_bar_root = 2131296357;
    public static final int right_icon = 2131297482;
    public static final int action_container = 2131296361;
    public static final int radio = 2131297431;
    /**
     * Assigned in the static block like the other blank finals. Renaming it means changing both
     * the declaration and that assignment.
     */
    public static final int mScanView;
    public static final int start = 2131297665;
    public static final int title_template = 2131297802;
    public static final int parent = 2131297328;
    public static final int forever = 2131296844;
    public static final int percent = 2131297336;
    public static final int line3 = 2131297075;
    public static final int none = 2131297270;
    public static final int multiply = 2131297234;
    public static final int right_side = 2131297485;
    public static final int select_dialog_listview = 2131297576;
    public static final int spacer = 2131297650;
    public static final int left = 2131297066;
    public static final int action_image = 2131296366;
    public static final int expanded_menu = 2131296778;
    public static final int scrollIndicatorUp = 2131297546;
    public static final int auto = 2131296427;
    public static final int invisible = 2131296982;
    public static final int src_in = 2131297661;
    public static final int spread = 2131297656;
    public static final int shortcut = 2131297618;
    public static final int italic = 2131296985;
    public static final int split_action_bar = 2131297655;
    /**
     * Blank final; leaving out its assignment in the static block stops the class from compiling.
     */
    public static final int faceView;
    public static final int submenuarrow = 2131297690;
    public static final int right = 2131297478;
    public static final int spread_inside = 2131297657;
    public static final int search_plate = 2131297564;
    public static final int action_mode_bar = 2131296369;
    public static final int progress_circular = 2131297365;
    public static final int packed = 2131297325;
    public static final int notification_main_column_container = 2131297284;
    public static final int action_mode_close_button = 2131296371;
    public static final int search_bar = 2131297558;
    public static final int action_text = 2131296373;
    public static final int tag_transition_group = 2131297732;
    public static final int action_bar = 2131296354;
    public static final int async = 2131296420;
    public static final int webViewTitleBar;
    public static final int search_close_btn = 2131297560;
    public static final int src_over = 2131297662;
    public static final int search_go_btn = 2131297562;
    public static final int buttonPanel = 2131296493;
    public static final int src_atop = 2131297660;
    public static final int tabMode = 2131297716;
    public static final int action_menu_presenter = 2131296368;
    public static final int bottom = 2131296465;
    public static final int edit_query = 2131296749;
    public static final int action_bar_subtitle = 2131296359;
    /**
     * Blank final; code that needs a constant expression, such as a case label, cannot use it.
     */
    public static final int title;
    public static final int text = 2131297744;
    public static final int toastImage;
    public static final int gone = 2131296871;
    public static final int submit_area = 2131297691;
    public static final int uniform = 2131297894;
    public static final int statusContent;
    public static final int sure;
    public static final int action_bar_title = 2131296360;
    public static final int group_divider = 2131296882;
    public static final int blocking = 2131296462;
    public static final int wrap_content = 2131297979;
    public static final int alertTitle = 2131296389;
    public static final int titleBar = 2131297795;
    public static final int titleLeft;
    public static final int search_button = 2131297559;
    public static final int titleDividerNoCustom = 2131297796;
    public static final int contentPanel = 2131296633;
    public static final int top = 2131297805;
    public static final int action_menu_divider = 2131296367;
    public static final int wrap = 2131297978;
    public static final int expand_activities_button = 2131296777;
    /**
     * Blank final; its value is read from the static block when the class first initializes.
     */
    public static final int progressBar;
    public static final int info = 2131296973;
    public static final int action_context_bar = 2131296362;
    public static final int actions = 2131296374;
    public static final int checkbox = 2131296581;
    public static final int customPanel = 2131296665;
    public static final int front = 2131296859;
    public static final int home = 2131296910;
    public static final int normal = 2131297271;
    public static final int notification_background = 2131297282;
    public static final int off = 2131297289;
    public static final int on = 2131297292;
    public static final int progress_horizontal = 2131297366;
    public static final int tag_unhandled_key_listeners = 2131297734;
    public static final int text2 = 2131297745;
    public static final int textContent;
    public static final int textSpacerNoButtons = 2131297754;
    public static final int textSpacerNoTitle = 2131297755;

    /**
     * The fields after this gap follow the same rules as those above; the gap has no effect on
     * compilation.
     */
    public static final int search_mag_icon = 2131297563;
    public static final int torch = 2131297811;
    /**
     * Blank final assigned in the static block, like textTip on the next line.
     */
    public static final int topCanvas;
    public static final int textTip;
    /**
     * Every literal must fit in a signed int. The largest here, 2131297979, is 16185668 below
     * 2147483647; a literal past that limit would not compile.
     */
    public static final int texture_view = 2131297775;
    public static final int activity_chooser_view_content = 2131296375;
    public static final int search_voice_btn = 2131297566;

    static {
        // Assigns each blank final declared above exactly once, as the language requires; a
        // missing or repeated assignment is a compile error. No assignment depends on another
        // field, so the order of these lines can change freely.
        textContent = 2131297748;
        cancel = 2131296507;
        content = 2131296630;
        faceView = 2131296785;
        fingerprintImage = 2131296809;
        image = 2131296939;
        mScanView = 2131297125;
        progressBar = 2131297363;
        statusContent = 2131297676;
        sure = 2131297696;
        textTip = 2131297757;
        title = 2131297793;
        titleLeft = 2131297798;
        toastImage = 2131297803;
        topCanvas = 2131297806;
        webView = 2131297969;
        webViewTitleBar = 2131297971;
    }

}
