/*
 * Holds a fixed table of integer ids as static final int fields of the nested Id class, so other
 * code can refer to each number by name. The 439 values run without a gap from 2131361792 to
 * 2131362230, rising by one from each field to the next in declaration order, so no two fields
 * share a value and a lookup by value finds at most one name. Most fields carry their value in the
 * declaration and are compile-time constants. The remaining 50 are blank finals that the static
 * block at the end of Id fills in. Java runs that block when Id is first initialized, which
 * happens before any outside read of an Id field, so callers never see those 50 fields unset.
 */
package com.drasavik.facebook;

/**
 * View id constants of the app's resources.
 */
public final class ResourceIds {

    /**
     * Ids of views and other id resources.
     */
    public static final class Id {

        /**
         * This is the lowest value in the table and where the sequence starts. Each later
         * declaration takes the next integer, counting those assigned later in the static block.
         * For example, CTRL is 2131361793, and SHIFT, four declarations after ALT, is 2131361797.
         */
        public static final int ALT = 2131361792;

        public static final int CTRL = 2131361793;

        public static final int FUNCTION = 2131361794;

        public static final int META = 2131361795;

        public static final int NO_DEBUG = 2131361796;

        public static final int SHIFT = 2131361797;

        public static final int SHOW_ALL = 2131361798;

        public static final int SHOW_PATH = 2131361799;

        public static final int SHOW_PROGRESS = 2131361800;

        public static final int SYM = 2131361801;

        /**
         * The value continues at 2131361802, directly after SYM's 2131361801. The declarations are
         * sorted by the character codes of their names, with upper-case names before lower-case
         * ones, and the numbers follow that sorted order. The same sort puts adView_banner before
         * ad_advertiser, because 'V' sorts before '_'.
         */
        public static final int accelerate = 2131361802;

        public static final int action0 = 2131361803;

        public static final int action_bar = 2131361804;

        public static final int action_bar_activity_content = 2131361805;

        public static final int action_bar_container = 2131361806;

        public static final int action_bar_root = 2131361807;

        public static final int action_bar_spinner = 2131361808;

        public static final int action_bar_subtitle = 2131361809;

        public static final int action_bar_title = 2131361810;

        public static final int action_container = 2131361811;

        public static final int action_context_bar = 2131361812;

        public static final int action_divider = 2131361813;

        public static final int action_image = 2131361814;

        public static final int action_menu_divider = 2131361815;

        public static final int action_menu_presenter = 2131361816;

        public static final int action_mode_bar = 2131361817;

        public static final int action_mode_bar_stub = 2131361818;

        public static final int action_mode_close_button = 2131361819;

        public static final int action_text = 2131361820;

        public static final int actions = 2131361821;

        public static final int activity_chooser_view_content = 2131361822;

        public static final int adView_banner = 2131361823;

        public static final int ad_advertiser = 2131361824;

        public static final int ad_media = 2131361825;

        public static final int ad_stars = 2131361826;

        public static final int add = 2131361827;

        public static final int adjust_height = 2131361828;

        public static final int adjust_width = 2131361829;

        public static final int alertTitle = 2131361830;

        public static final int alignBounds = 2131361831;

        public static final int alignMargins = 2131361832;

        public static final int aligned = 2131361833;

        public static final int all = 2131361834;

        public static final int always = 2131361835;

        public static final int animateToEnd = 2131361836;

        public static final int animateToStart = 2131361837;

        public static final int anticipate = 2131361838;

        public static final int appCompatTextView = 2131361839;

        public static final int appCompatTextView2 = 2131361840;

        public static final int appCompatTextView3 = 2131361841;

        public static final int appCompatTextView4 = 2131361842;

        public static final int appCompatTextView5 = 2131361843;

        public static final int asConfigured = 2131361844;

        public static final int async = 2131361845;

        public static final int auto = 2131361846;

        public static final int autoComplete = 2131361847;

        public static final int autoCompleteToEnd = 2131361848;

        public static final int autoCompleteToStart = 2131361849;

        public static final int barrier = 2131361850;

        public static final int baseline = 2131361851;

        public static final int beginning = 2131361852;

        public static final int blocking = 2131361853;

        public static final int bottom = 2131361854;

        public static final int bottom_sheet = 2131361855;

        public static final int bounce = 2131361856;

        public static final int browser_actions_header_text = 2131361857;

        public static final int browser_actions_menu_item_icon = 2131361858;

        public static final int browser_actions_menu_item_text = 2131361859;

        public static final int browser_actions_menu_items = 2131361860;

        public static final int browser_actions_menu_view = 2131361861;

        /**
         * This field has no initializer, so it is a blank final that Java requires to be assigned
         * exactly once in the static block below. Its value, 2131361862, follows
         * browser_actions_menu_view's 2131361861. Because it is not a constant expression, it
         * cannot be used as a case label in a switch statement. Code that uses it reads it when it
         * runs, rather than having the number inlined as it is for the fields with initializers.
         */
        public static final int btnBack;

        public static final int btnClose;

        public static final int btnClosePromotion;

        public static final int btnDelete;

        public static final int btnDownload;

        public static final int btnExit;

        public static final int btnFoward;

        public static final int btnFullscreen;

        /**
         * This field keeps its initializer, 2131361870, while its neighbours btnFullscreen
         * (2131361869) and btnHD (2131361871) are blank finals. The two kinds of field therefore
         * interleave, and the full sequence of numbers has to be read across both the declarations
         * and the static block.
         */
        public static final int btnGetVideoLink = 2131361870;

        public static final int btnHD;

        public static final int btnHome;

        public static final int btnMore;

        public static final int btnOpenFacebook = 2131361874;

        public static final int btnOther;

        public static final int btnPaste;

        public static final int btnPurchase;

        public static final int btnRefresh;

        public static final int btnRepost;

        public static final int btnSD;

        public static final int btnSearch = 2131361881;

        public static final int btnShare;

        public static final int btnToggleVolume;

        /**
         * These names sort as text, so btn_point_10 (2131361886) comes right after btn_point_1
         * (2131361885) and before btn_point_2 (2131361887). The numeric suffix in a name does not
         * predict where its value falls.
         */
        public static final int btn_point_0 = 2131361884;

        public static final int btn_point_1 = 2131361885;

        public static final int btn_point_10 = 2131361886;

        public static final int btn_point_2 = 2131361887;

        public static final int btn_point_3 = 2131361888;

        public static final int btn_point_4 = 2131361889;

        public static final int btn_point_5 = 2131361890;

        public static final int btn_point_6 = 2131361891;

        public static final int btn_point_7 = 2131361892;

        public static final int btn_point_8 = 2131361893;

        public static final int btn_point_9 = 2131361894;

        public static final int buttonPanel = 2131361895;

        public static final int cancel_action = 2131361896;

        /**
         * This is a blank final. Its value, 2131361897, set in the static block, sits between
         * cancel_action's 2131361896 and cardView's 2131361898. It can be compared with == at run
         * time like any other int, but it cannot label a switch case.
         */
        public static final int cardPasteLink;

        public static final int cardView = 2131361898;

        public static final int center = 2131361899;

        public static final int center_horizontal = 2131361900;

        public static final int center_vertical = 2131361901;

        public static final int chain = 2131361902;

        public static final int chains = 2131361903;

        public static final int checkbox = 2131361904;

        public static final int chronometer = 2131361905;

        public static final int clip_horizontal = 2131361906;

        public static final int clip_vertical = 2131361907;

        public static final int collapseActionView = 2131361908;

        public static final int container = 2131361909;

        public static final int content = 2131361910;

        public static final int contentPanel = 2131361911;

        public static final int coordinator = 2131361912;

        public static final int cos = 2131361913;

        public static final int custom = 2131361914;

        public static final int customPanel = 2131361915;

        public static final int dark = 2131361916;

        public static final int decelerate = 2131361917;

        public static final int decelerateAndComplete = 2131361918;

        public static final int decor_content_parent = 2131361919;

        public static final int default_activity_button = 2131361920;

        public static final int deltaRelative = 2131361921;

        public static final int design_bottom_sheet = 2131361922;

        public static final int design_menu_item_action_area = 2131361923;

        public static final int design_menu_item_action_area_stub = 2131361924;

        public static final int design_menu_item_text = 2131361925;

        public static final int design_navigation_view = 2131361926;

        public static final int dimensions = 2131361927;

        public static final int direct = 2131361928;

        public static final int disableHome = 2131361929;

        public static final int divider = 2131361930;

        public static final int download_fragment = 2131361931;

        public static final int dragDown = 2131361932;

        public static final int dragLeft = 2131361933;

        public static final int dragRight = 2131361934;

        public static final int dragUp = 2131361935;

        /**
         * This blank final receives 2131361936 in the static block. That value falls between
         * dragUp (2131361935) and easeIn (2131361937), keeping the run of values unbroken.
         */
        public static final int drawerLayout;

        public static final int easeIn = 2131361937;

        public static final int easeInOut = 2131361938;

        public static final int easeOut = 2131361939;

        public static final int edit_query = 2131361940;

        /**
         * This blank final receives 2131361941. It is a separate field from iv_empty (2131361992)
         * and tv_empty (2131362212), so each of the three has its own value, and code testing
         * against one never matches the others.
         */
        public static final int empty_view;

        public static final int end = 2131361942;

        public static final int end_padder = 2131361943;

        public static final int enterAlways = 2131361944;

        public static final int enterAlwaysCollapsed = 2131361945;

        public static final int exitUntilCollapsed = 2131361946;

        public static final int expand_activities_button = 2131361947;

        public static final int expanded_menu = 2131361948;

        public static final int facebookFragment = 2131361949;

        public static final int fill = 2131361950;

        public static final int fill_horizontal = 2131361951;

        public static final int fill_vertical = 2131361952;

        public static final int filled = 2131361953;

        public static final int fixed = 2131361954;

        public static final int flip = 2131361955;

        public static final int forever = 2131361956;

        public static final int ghost_view = 2131361957;

        public static final int glide_custom_view_target_tag = 2131361958;

        public static final int gone = 2131361959;

        public static final int graph = 2131361960;

        public static final int graph_wrap = 2131361961;

        public static final int grid_schedule_options = 2131361962;

        /**
         * This blank final receives 2131361963, one below group_divider's 2131361964. The case
         * difference in the names does not affect their values, only their position in the sort.
         */
        public static final int groupController;

        public static final int group_divider = 2131361964;

        public static final int groups = 2131361965;

        public static final int home = 2131361966;

        public static final int homeAsUp = 2131361967;

        public static final int horizontal = 2131361968;

        public static final int icon = 2131361969;

        public static final int icon_group = 2131361970;

        public static final int icon_only = 2131361971;

        public static final int ifRoom = 2131361972;

        public static final int ignore = 2131361973;

        public static final int image = 2131361974;

        public static final int imageView = 2131361975;

        public static final int imageView2 = 2131361976;

        public static final int imageView3 = 2131361977;

        public static final int imageView4 = 2131361978;

        public static final int inAppPromoteBody = 2131361979;

        public static final int inAppPromoteButton = 2131361980;

        public static final int inAppPromoteHeadline = 2131361981;

        public static final int inAppPromoteIcon = 2131361982;

        public static final int info = 2131361983;

        public static final int invisible = 2131361984;

        public static final int italic = 2131361985;

        public static final int item_touch_helper_previous_elevation = 2131361986;

        /**
         * Four of the five iv-prefixed fields starting here are blank finals: ivAction 2131361987,
         * ivActionPlay 2131361988, ivPlayPause 2131361990 and ivVideoCover 2131361991. ivAppIcon
         * in the middle keeps its constant 2131361989.
         */
        public static final int ivAction;

        public static final int ivActionPlay;

        public static final int ivAppIcon = 2131361989;

        public static final int ivPlayPause;

        public static final int ivVideoCover;

        public static final int iv_empty = 2131361992;

        public static final int jumpToEnd = 2131361993;

        public static final int jumpToStart = 2131361994;

        public static final int labeled = 2131361995;

        public static final int largeLabel = 2131361996;

        public static final int left = 2131361997;

        public static final int light = 2131361998;

        public static final int line1 = 2131361999;

        public static final int line3 = 2131362000;

        public static final int linear = 2131362001;

        public static final int listMode = 2131362002;

        public static final int list_item = 2131362003;

        public static final int literal = 2131362004;

        public static final int masked = 2131362005;

        public static final int md_button_layout = 2131362006;

        public static final int md_button_negative = 2131362007;

        public static final int md_button_neutral = 2131362008;

        public static final int md_button_positive = 2131362009;

        public static final int md_checkbox_prompt = 2131362010;

        public static final int md_content_layout = 2131362011;

        public static final int md_control = 2131362012;

        public static final int md_icon_title = 2131362013;

        public static final int md_recyclerview_content = 2131362014;

        public static final int md_root = 2131362015;

        public static final int md_scrollview_content = 2131362016;

        public static final int md_scrollview_frame_content = 2131362017;

        public static final int md_text_message = 2131362018;

        public static final int md_text_title = 2131362019;

        public static final int md_title = 2131362020;

        public static final int md_title_layout = 2131362021;

        public static final int media_actions = 2131362022;

        public static final int menu_battery_saver = 2131362023;

        public static final int menu_clap_to_find = 2131362024;

        public static final int menu_details = 2131362025;

        public static final int menu_download_more_app = 2131362026;

        public static final int menu_export_to_gallery = 2131362027;

        public static final int menu_feedback = 2131362028;

        public static final int menu_help = 2131362029;

        public static final int menu_how_to_use = 2131362030;

        public static final int menu_instagram = 2131362031;

        public static final int menu_logout_action = 2131362032;

        public static final int menu_privacy = 2131362033;

        public static final int menu_radio = 2131362034;

        public static final int menu_rate_us = 2131362035;

        public static final int menu_remove_ad = 2131362036;

        public static final int menu_share = 2131362037;

        public static final int menu_share_action = 2131362038;

        public static final int menu_tiktok_downloader = 2131362039;

        public static final int menu_translate = 2131362040;

        public static final int message = 2131362041;

        public static final int middle = 2131362042;

        public static final int mini = 2131362043;

        public static final int mtrl_child_content_container = 2131362044;

        public static final int mtrl_internal_children_alpha_tag = 2131362045;

        public static final int multiply = 2131362046;

        public static final int nativeAdContainer = 2131362047;

        /**
         * This field and nativeAdContainer are distinct ids, 2131362048 and 2131362047. A lookup
         * by one never matches the other, so code must use the exact field it means.
         */
        public static final int native_ad_container;

        public static final int navigationLayout = 2131362049;

        public static final int navigationView;

        public static final int navigation_header_container = 2131362051;

        public static final int nestedScrollView;

        public static final int never = 2131362053;

        public static final int none = 2131362054;

        public static final int normal = 2131362055;

        public static final int notification_background = 2131362056;

        public static final int notification_main_column = 2131362057;

        public static final int notification_main_column_container = 2131362058;

        public static final int notifications_badge = 2131362059;

        public static final int os_bgimage_notif_bgimage = 2131362060;

        public static final int os_bgimage_notif_bgimage_align_layout = 2131362061;

        public static final int os_bgimage_notif_bgimage_right_aligned = 2131362062;

        public static final int os_bgimage_notif_body = 2131362063;

        public static final int os_bgimage_notif_title = 2131362064;

        public static final int outline = 2131362065;

        public static final int packed = 2131362066;

        public static final int parallax = 2131362067;

        public static final int parent = 2131362068;

        public static final int parentPanel = 2131362069;

        public static final int parentRelative = 2131362070;

        public static final int parent_matrix = 2131362071;

        public static final int path = 2131362072;

        public static final int pathRelative = 2131362073;

        public static final int percent = 2131362074;

        public static final int pin = 2131362075;

        public static final int position = 2131362076;

        public static final int positionX = 2131362077;

        public static final int positionY = 2131362078;

        /**
         * These two blank finals receive consecutive values: progressBar gets 2131362079 and
         * progressBar2 gets 2131362080. Both lie just before progress_circular (2131362081),
         * because '2' sorts before '_'.
         */
        public static final int progressBar;

        public static final int progressBar2;

        public static final int progress_circular = 2131362081;

        public static final int progress_horizontal = 2131362082;

        public static final int promotionView;

        public static final int radio = 2131362084;

        public static final int ratio = 2131362085;

        public static final int rectangles = 2131362086;

        /**
         * This blank final receives 2131362087 in the static block. The value falls between
         * rectangles (2131362086) and reverseSawtooth (2131362088).
         */
        public static final int recyclerView;

        public static final int reverseSawtooth = 2131362088;

        public static final int right = 2131362089;

        public static final int right_icon = 2131362090;

        public static final int right_side = 2131362091;

        public static final int rootLayout;

        public static final int save_image_matrix = 2131362093;

        public static final int save_non_transition_alpha = 2131362094;

        public static final int save_scale_type = 2131362095;

        public static final int sawtooth = 2131362096;

        public static final int screen = 2131362097;

        public static final int scroll = 2131362098;

        public static final int scrollIndicatorDown = 2131362099;

        public static final int scrollIndicatorUp = 2131362100;

        public static final int scrollView = 2131362101;

        public static final int scrollable = 2131362102;

        public static final int search_badge = 2131362103;

        public static final int search_bar = 2131362104;

        public static final int search_button = 2131362105;

        public static final int search_close_btn = 2131362106;

        public static final int search_edit_frame = 2131362107;

        public static final int search_go_btn = 2131362108;

        public static final int search_mag_icon = 2131362109;

        public static final int search_plate = 2131362110;

        public static final int search_src_text = 2131362111;

        public static final int search_voice_btn = 2131362112;

        public static final int select_dialog_listview = 2131362113;

        public static final int selected = 2131362114;

        public static final int shortcut = 2131362115;

        public static final int showCustom = 2131362116;

        public static final int showHome = 2131362117;

        public static final int showTitle = 2131362118;

        public static final int sin = 2131362119;

        public static final int sizeX = 2131362120;

        public static final int sizeY = 2131362121;

        public static final int smallLabel = 2131362122;

        public static final int snackbar_action = 2131362123;

        public static final int snackbar_text = 2131362124;

        public static final int snap = 2131362125;

        public static final int snapMargins = 2131362126;

        public static final int spacer = 2131362127;

        public static final int spline = 2131362128;

        public static final int split_action_bar = 2131362129;

        public static final int spread = 2131362130;

        public static final int spread_inside = 2131362131;

        public static final int square = 2131362132;

        public static final int src_atop = 2131362133;

        public static final int src_in = 2131362134;

        public static final int src_over = 2131362135;

        public static final int standard = 2131362136;

        public static final int start = 2131362137;

        public static final int startHorizontal = 2131362138;

        public static final int startVertical = 2131362139;

        public static final int status_bar_latest_event_content = 2131362140;

        public static final int stop = 2131362141;

        public static final int stretch = 2131362142;

        public static final int submenuarrow = 2131362143;

        public static final int submit_area = 2131362144;

        public static final int tabMode = 2131362145;

        public static final int tablayout;

        public static final int tag_transition_group = 2131362147;

        public static final int tag_unhandled_key_event_manager = 2131362148;

        public static final int tag_unhandled_key_listeners = 2131362149;

        public static final int text = 2131362150;

        public static final int text2 = 2131362151;

        public static final int textInputLayout = 2131362152;

        public static final int textSpacerNoButtons = 2131362153;

        public static final int textSpacerNoTitle = 2131362154;

        public static final int textStart = 2131362155;

        public static final int textView = 2131362156;

        /**
         * Sorting by text places textView10 through textView14 (2131362157 to 2131362161) before
         * textView2 (2131362162). textView20 and textView21 then come before textView3
         * (2131362165). Values therefore do not grow with the number in the name.
         */
        public static final int textView10 = 2131362157;

        public static final int textView11 = 2131362158;

        public static final int textView12 = 2131362159;

        public static final int textView13 = 2131362160;

        public static final int textView14 = 2131362161;

        public static final int textView2 = 2131362162;

        public static final int textView20 = 2131362163;

        public static final int textView21 = 2131362164;

        public static final int textView3 = 2131362165;

        public static final int textView4 = 2131362166;

        public static final int textView5 = 2131362167;

        public static final int textView6 = 2131362168;

        public static final int textView7 = 2131362169;

        public static final int textView8 = 2131362170;

        public static final int textView9 = 2131362171;

        public static final int text_input_password_toggle = 2131362172;

        public static final int textinput_counter = 2131362173;

        public static final int textinput_error = 2131362174;

        public static final int textinput_helper_text = 2131362175;

        public static final int tfLink = 2131362176;

        public static final int time = 2131362177;

        public static final int title = 2131362178;

        public static final int titleDividerNoCustom = 2131362179;

        public static final int title_template = 2131362180;

        public static final int toggle = 2131362181;

        /**
         * This blank final receives 2131362182, between toggle (2131362181) and top (2131362183).
         * Like every blank final here, it stays unreadable as a constant expression, even though
         * its value never changes after initialization.
         */
        public static final int toolbar;

        public static final int top = 2131362183;

        public static final int topPanel = 2131362184;

        public static final int touch_outside = 2131362185;

        public static final int transitionToEnd = 2131362186;

        public static final int transitionToStart = 2131362187;

        public static final int transition_current_scene = 2131362188;

        public static final int transition_layout_save = 2131362189;

        public static final int transition_position = 2131362190;

        public static final int transition_scene_layoutid_cache = 2131362191;

        public static final int transition_transform = 2131362192;

        public static final int triangle = 2131362193;

        public static final int tvBrowseFacebook = 2131362194;

        public static final int tvCreatedTime = 2131362195;

        /**
         * From here to tv_auto_close, nine fields are blank finals: tvDiscountPercent,
         * tvExpiration, tvLinkCopied, tvOriginalPrice, tvQuality, tvRealPrice, tvStatus, tvTitle
         * and tv_auto_close. tvDuration, tvExample, tvFileName, tvItemDetail, tvItemTitle, tvPath
         * and tvSize keep constant initializers. Their values still interleave in one run from
         * 2131362196 to 2131362211.
         */
        public static final int tvDiscountPercent;

        public static final int tvDuration = 2131362197;

        public static final int tvExample = 2131362198;

        public static final int tvExpiration;

        public static final int tvFileName = 2131362200;

        public static final int tvItemDetail = 2131362201;

        public static final int tvItemTitle = 2131362202;

        public static final int tvLinkCopied;

        public static final int tvOriginalPrice;

        public static final int tvPath = 2131362205;

        public static final int tvQuality;

        public static final int tvRealPrice;

        public static final int tvSize = 2131362208;

        public static final int tvStatus;

        public static final int tvTitle;

        public static final int tv_auto_close;

        public static final int tv_empty = 2131362212;

        /**
         * This blank final receives 2131362213, one below uniform's 2131362214. The lower-case u
         * sorts these two names next to each other.
         */
        public static final int unified_adview;

        public static final int uniform = 2131362214;

        public static final int unlabeled = 2131362215;

        public static final int up = 2131362216;

        public static final int upper = 2131362217;

        public static final int useLogo = 2131362218;

        public static final int vertical = 2131362219;

        /**
         * videoView (2131362220), viewpager (2131362224) and webview (2131362226) are the last
         * blank finals in the table. Each one sits between constants whose values are one lower
         * and one higher.
         */
        public static final int videoView;

        public static final int view = 2131362221;

        public static final int view2 = 2131362222;

        public static final int view_offset_helper = 2131362223;

        public static final int viewpager;

        public static final int visible = 2131362225;

        public static final int webview;

        public static final int wide = 2131362227;

        public static final int withText = 2131362228;

        public static final int wrap = 2131362229;

        /**
         * This is the last and highest value. With 439 fields numbered one apart from 2131361792,
         * it equals 2131361792 plus 438. Any field added to the table needs a number not already
         * used here, or two names would share one id.
         */
        public static final int wrap_content = 2131362230;

        // These ids are assigned at class initialization, so they are not compile-time constants.
        static {
            // Java checks that every blank final above is assigned here exactly once. Removing a
            // line, declaring a new blank final without adding its assignment here, or assigning
            // the same field twice all fail compilation. Nothing in this block reads another
            // field, so the order of these lines does not change any value.
            btnBack = 2131361862;
            btnClose = 2131361863;
            btnClosePromotion = 2131361864;
            btnDelete = 2131361865;
            btnDownload = 2131361866;
            btnExit = 2131361867;
            btnFoward = 2131361868;
            btnFullscreen = 2131361869;
            btnHD = 2131361871;
            btnHome = 2131361872;
            btnMore = 2131361873;
            btnOther = 2131361875;
            btnPaste = 2131361876;
            btnPurchase = 2131361877;
            btnRefresh = 2131361878;
            btnRepost = 2131361879;
            btnSD = 2131361880;
            btnShare = 2131361882;
            btnToggleVolume = 2131361883;
            // This assignment gives cardPasteLink 2131361897, the value its declaration lacks. It
            // fills the gap between cancel_action and cardView, which are declared with constants.
            cardPasteLink = 2131361897;
            drawerLayout = 2131361936;
            empty_view = 2131361941;
            groupController = 2131361963;
            ivAction = 2131361987;
            ivActionPlay = 2131361988;
            ivPlayPause = 2131361990;
            ivVideoCover = 2131361991;
            native_ad_container = 2131362048;
            navigationView = 2131362050;
            nestedScrollView = 2131362052;
            progressBar = 2131362079;
            progressBar2 = 2131362080;
            promotionView = 2131362083;
            recyclerView = 2131362087;
            rootLayout = 2131362092;
            tablayout = 2131362146;
            toolbar = 2131362182;
            tvDiscountPercent = 2131362196;
            tvExpiration = 2131362199;
            tvLinkCopied = 2131362203;
            tvOriginalPrice = 2131362204;
            tvQuality = 2131362206;
            tvRealPrice = 2131362207;
            tvStatus = 2131362209;
            tvTitle = 2131362210;
            tv_auto_close = 2131362211;
            unified_adview = 2131362213;
            videoView = 2131362220;
            viewpager = 2131362224;
            // This is the last assignment, giving webview 2131362226. Once the block ends, all 439
            // fields of Id hold their final values. Java runs this block only once, when Id is
            // first initialized.
            webview = 2131362226;
        }
    }
}
