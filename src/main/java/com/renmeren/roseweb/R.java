package com.renmeren.roseweb;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int fastScrollAutoHide = 2130968924;
        public static int fastScrollAutoHideDelay = 2130968925;
        public static int fastScrollMarginTop = 2130968929;
        public static int fastScrollPopupBackgroundSize = 2130968930;
        public static int fastScrollPopupBgColor = 2130968931;
        public static int fastScrollPopupPosition = 2130968932;
        public static int fastScrollPopupTextColor = 2130968933;
        public static int fastScrollPopupTextSize = 2130968934;
        public static int fastScrollThumbColor = 2130968935;
        public static int fastScrollThumbInactiveColor = 2130968936;
        public static int fastScrollTrackColor = 2130968937;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099682;
        public static int black_25 = 2131099683;
        public static int buffer_line = 2131099690;
        public static int colorAccent = 2131099698;
        public static int colorPrimary = 2131099699;
        public static int colorPrimaryDark = 2131099700;
        public static int colorWhite = 2131099701;
        public static int color_Gray = 2131099702;
        public static int color_LightGray = 2131099703;
        public static int color_White = 2131099704;
        public static int dark_gray = 2131099705;
        public static int dimColor = 2131099744;
        public static int focus_color = 2131099759;
        public static int fragment_bg = 2131099762;
        public static int gold = 2131099763;
        public static int gold_line = 2131099764;
        public static int gold_press = 2131099765;
        public static int gray = 2131099766;
        public static int light_gray = 2131099769;
        public static int list_item_line = 2131099770;
        public static int list_line = 2131099771;
        public static int list_selector = 2131099772;
        public static int main_color = 2131099773;
        public static int menu_select = 2131099808;
        public static int music_option_bg = 2131099860;
        public static int search_history = 2131099875;
        public static int transparent = 2131099891;
        public static int tv_sub_title = 2131099892;
        public static int video_player_hud = 2131099893;
        public static int white = 2131099894;

        private color() {
        }
    }

    public static final class dimen {
        public static int back_width = 2131165267;
        public static int base_font_size = 2131165268;
        public static int big_dual_title_size = 2131165269;
        public static int big_dual_top_play_info_margin = 2131165270;
        public static int big_dual_track_info_size = 2131165271;
        public static int big_view_album_top_magin = 2131165272;
        public static int big_view_artist_size = 2131165273;
        public static int big_view_top_margin_artist = 2131165274;
        public static int big_view_top_margin_vidio = 2131165275;
        public static int channel_tidal_thumbnail_width = 2131165279;
        public static int common_title_height = 2131165281;
        public static int common_title_tx_left_margin = 2131165282;
        public static int default_dual_top_play_info_margin = 2131165297;
        public static int dialog_btn_text_size = 2131165345;
        public static int display_icon_height = 2131165348;
        public static int display_icon_width = 2131165349;
        public static int display_size = 2131165350;
        public static int display_thumb_size = 2131165351;
        public static int display_thumb_top_margin = 2131165352;
        public static int display_track_info_top_margin = 2131165353;
        public static int dual_channel_top_margin = 2131165354;
        public static int dual_thumb_size = 2131165355;
        public static int dual_title_size = 2131165356;
        public static int dual_title_top_margin = 2131165357;
        public static int dual_track_info_size = 2131165358;
        public static int featured_menu_width = 2131165397;
        public static int font_25 = 2131165398;
        public static int font_26 = 2131165399;
        public static int font_30 = 2131165400;
        public static int font_35 = 2131165401;
        public static int font_45 = 2131165402;
        public static int font_size_18pt = 2131165403;
        public static int font_size_20pt = 2131165404;
        public static int font_size_30pt = 2131165405;
        public static int group_item_info_height = 2131165406;
        public static int home_menu_width = 2131165414;
        public static int horizontal_info_height = 2131165415;
        public static int keyboard_margin = 2131165419;
        public static int list_artist_item_width = 2131165420;
        public static int list_height = 2131165421;
        public static int list_item_width = 2131165422;
        public static int list_video_item_higth = 2131165423;
        public static int ll_popup_width = 2131165424;
        public static int login_image_top_margin = 2131165425;
        public static int login_title_top_margin = 2131165426;
        public static int login_top_margin = 2131165427;
        public static int music_item_img_size = 2131165658;
        public static int play_icon_size = 2131165674;
        public static int px_1 = 2131165675;
        public static int px_10 = 2131165676;
        public static int px_100 = 2131165677;
        public static int px_15 = 2131165678;
        public static int px_150 = 2131165679;
        public static int px_20 = 2131165680;
        public static int px_25 = 2131165681;
        public static int px_30 = 2131165682;
        public static int px_37 = 2131165683;
        public static int px_4 = 2131165684;
        public static int px_40 = 2131165685;
        public static int px_50 = 2131165686;
        public static int px_60 = 2131165687;
        public static int px_70 = 2131165688;
        public static int search_history_margin = 2131165689;
        public static int seekbar_exo_play_view_width = 2131165690;
        public static int seekbar_play_view_width = 2131165691;
        public static int small_view_artist_top_margin = 2131165692;
        public static int small_view_title_top_margin = 2131165693;
        public static int small_view_track_info_size = 2131165694;
        public static int small_view_track_info_top_margin = 2131165695;
        public static int symphony_title_font_size = 2131165696;
        public static int symphony_title_start_margin = 2131165697;
        public static int title_height = 2131165710;
        public static int title_size_font_size = 2131165711;
        public static int top_play_artist_width = 2131165720;
        public static int top_play_title_width = 2131165721;
        public static int top_play_width = 2131165722;
        public static int tv_artist_size = 2131165723;
        public static int tv_login_size = 2131165724;
        public static int tv_play_time_font_size = 2131165725;
        public static int tv_popup_content_size = 2131165726;
        public static int tv_setting_sub_size = 2131165727;
        public static int tv_size = 2131165728;
        public static int tv_sub_size = 2131165729;
        public static int tv_time_size = 2131165730;
        public static int tv_view_all_size = 2131165731;
        public static int video_grid_progress_bar_top_margin = 2131165732;
        public static int video_item_info_height = 2131165733;
        public static int video_player_info_height = 2131165734;
        public static int video_player_time_margin = 2131165735;
        public static int video_player_time_size = 2131165736;
        public static int video_player_title_left_margin = 2131165737;
        public static int view_all_artist_thumb_size = 2131165738;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int album_art_gradient = 2131230807;
        public static int back_btn = 2131230810;
        public static int back_btn_ico_selector = 2131230811;
        public static int back_btn_press = 2131230812;
        public static int bar_icon_back = 2131230813;
        public static int bt_focus_selector = 2131230814;
        public static int bt_remote_focus = 2131230815;
        public static int bugs_default_70 = 2131230824;
        public static int button_close = 2131230825;
        public static int button_close_press = 2131230826;
        public static int button_close_selector = 2131230827;
        public static int cache_capacity_seekbar = 2131230828;
        public static int cus_default_list_event_bg = 2131230829;
        public static int cus_list_press_event = 2131230830;
        public static int empty_bg_gradient = 2131230836;
        public static int eq_ico_disab = 2131230837;
        public static int eq_ico_off = 2131230838;
        public static int eq_ico_on = 2131230839;
        public static int eq_ico_selector = 2131230840;
        public static int fastscroll = 2131230920;
        public static int gold_btn_press = 2131230921;
        public static int hdmi_play_s_selector = 2131230922;
        public static int hdmi_switch_off = 2131230923;
        public static int hdmi_switch_on = 2131230924;
        public static int heart_ico_0 = 2131230925;
        public static int heart_ico_1 = 2131230926;
        public static int heart_ico_2 = 2131230927;
        public static int heart_ico_3 = 2131230928;
        public static int home_ico_a_def = 2131230929;
        public static int ic_def_45 = 2131230931;
        public static int ic_launcher_background = 2131230933;
        public static int ic_launcher_foreground = 2131230934;
        public static int ico_check_off = 2131230939;
        public static int ico_check_on = 2131230940;
        public static int ico_check_select = 2131230941;
        public static int ico_home = 2131230942;
        public static int ico_loading = 2131230943;
        public static int ico_path = 2131230944;
        public static int ico_switch_off = 2131230945;
        public static int ico_switch_on = 2131230946;
        public static int menu_bg_gradient = 2131230957;
        public static int music_ico_add = 2131230971;
        public static int music_ico_add_press = 2131230972;
        public static int music_ico_all_1 = 2131230973;
        public static int music_ico_all_2 = 2131230974;
        public static int music_ico_all_3 = 2131230975;
        public static int music_ico_concert = 2131230976;
        public static int music_ico_pause = 2131230977;
        public static int music_ico_play = 2131230978;
        public static int music_ico_random = 2131230980;
        public static int music_ico_random_1 = 2131230981;
        public static int music_ico_random_2 = 2131230982;
        public static int music_ico_setting_gold = 2131230983;
        public static int music_ico_symphony = 2131230984;
        public static int music_ico_symphony_c = 2131230985;
        public static int music_right_gradient = 2131230986;
        public static int play_queue_btn_selector = 2131231000;
        public static int play_queue_ico = 2131231001;
        public static int play_queue_ico_press = 2131231002;
        public static int progress_rotate = 2131231003;
        public static int radio_ico_back = 2131231004;
        public static int radio_ico_back_press = 2131231005;
        public static int radio_ico_back_selector = 2131231006;
        public static int radio_ico_next = 2131231007;
        public static int radio_ico_next_press = 2131231008;
        public static int radio_ico_next_selector = 2131231009;
        public static int rose_back_selector = 2131231010;
        public static int rosetube_ico_playlist_add_selector = 2131231011;
        public static int rosetube_play_reset = 2131231012;
        public static int rosetube_play_reset_press = 2131231013;
        public static int rosetube_play_reset_selector = 2131231014;
        public static int rosetube_reset = 2131231015;
        public static int splash_background = 2131231016;
        public static int sub_ico_selector = 2131231017;
        public static int sub_icon = 2131231018;
        public static int sub_icon_gold = 2131231019;
        public static int symphony_bg = 2131231020;
        public static int title_bg_gradient = 2131231023;
        public static int turn_menu_selector = 2131231026;
        public static int video_play_setting = 2131231027;
        public static int video_play_setting_press = 2131231028;
        public static int video_play_setting_selector = 2131231029;
        public static int video_seekbar = 2131231030;
        public static int video_seekbar_thumb = 2131231031;

        private drawable() {
        }
    }

    public static final class id {
        public static int adjacent = 2131361861;
        public static int art_track_info = 2131361869;
        public static int back_button_mediacontroller = 2131361876;
        public static int button_back = 2131361885;
        public static int center = 2131361888;
        public static int cl_main = 2131361902;
        public static int dual_big_view = 2131361944;
        public static int dual_defalut_view = 2131361945;
        public static int dual_loadingVideoView = 2131361946;
        public static int dual_view = 2131361947;
        public static int exo_duration = 2131361971;
        public static int exo_position = 2131361990;
        public static int exo_progress = 2131361992;
        public static int iv_app_icon = 2131362049;
        public static int iv_back_icon = 2131362050;
        public static int iv_blur_bg = 2131362051;
        public static int iv_continue_play = 2131362052;
        public static int iv_desc_channel_thumbnail = 2131362053;
        public static int iv_dual_reset = 2131362054;
        public static int iv_equalizer = 2131362055;
        public static int iv_favorite = 2131362056;
        public static int iv_hdmi = 2131362057;
        public static int iv_home = 2131362058;
        public static int iv_playList = 2131362060;
        public static int iv_playlist = 2131362061;
        public static int iv_popup_close = 2131362062;
        public static int iv_queue = 2131362063;
        public static int iv_repeat = 2131362064;
        public static int iv_reset = 2131362065;
        public static int iv_select = 2131362066;
        public static int iv_setting = 2131362067;
        public static int iv_shuffle = 2131362068;
        public static int iv_sub = 2131362069;
        public static int ll_back = 2131362081;
        public static int ll_dialog_button = 2131362082;
        public static int ll_list_popup = 2131362083;
        public static int ll_main = 2131362084;
        public static int ll_main_dialog = 2131362085;
        public static int ll_message_popup = 2131362086;
        public static int ll_music_play_frame = 2131362087;
        public static int ll_seek = 2131362088;
        public static int ll_top_play_info = 2131362089;
        public static int loading_progress_bar = 2131362090;
        public static int message_select_line1 = 2131362114;
        public static int message_select_line2 = 2131362115;
        public static int music_ns_btn = 2131362149;
        public static int music_play_btn = 2131362150;
        public static int music_play_btn_bg = 2131362151;
        public static int music_ps_btn = 2131362152;
        public static int music_top_albums_image = 2131362153;
        public static int music_top_play_duration_time = 2131362154;
        public static int music_top_play_info = 2131362155;
        public static int music_top_play_progress = 2131362156;
        public static int music_top_play_time = 2131362157;
        public static int music_top_play_title = 2131362158;
        public static int next_button_mediacontroller = 2131362165;
        public static int pb_loading = 2131362186;
        public static int play_button_mediacontroller = 2131362191;
        public static int player_view = 2131362192;
        public static int rl_cache_capacity = 2131362206;
        public static int rl_cache_path = 2131362207;
        public static int rl_continue_play = 2131362208;
        public static int rl_header = 2131362209;
        public static int rl_info_view = 2131362210;
        public static int rl_messageselect = 2131362211;
        public static int rl_music_album_control = 2131362212;
        public static int rl_music_player = 2131362213;
        public static int rl_panel = 2131362214;
        public static int rl_seek = 2131362215;
        public static int rv_loading = 2131362218;
        public static int rv_select_content_list = 2131362219;
        public static int sb_cache_capacity_progress = 2131362223;
        public static int subScribe = 2131362276;
        public static int sv_content = 2131362280;
        public static int tv_albumname = 2131362332;
        public static int tv_apply_btn = 2131362333;
        public static int tv_artist = 2131362334;
        public static int tv_button_first = 2131362335;
        public static int tv_button_third = 2131362336;
        public static int tv_cache_capacity = 2131362337;
        public static int tv_cache_path = 2131362338;
        public static int tv_cache_path_select = 2131362339;
        public static int tv_cache_path_url = 2131362340;
        public static int tv_cancel_btn = 2131362341;
        public static int tv_capacity_setting = 2131362342;
        public static int tv_continue_play = 2131362343;
        public static int tv_current_capacity = 2131362344;
        public static int tv_desc_channel = 2131362345;
        public static int tv_desc_description = 2131362346;
        public static int tv_desc_title = 2131362347;
        public static int tv_dialog_content = 2131362348;
        public static int tv_header = 2131362349;
        public static int tv_info = 2131362350;
        public static int tv_size = 2131362351;
        public static int tv_title = 2131362352;
        public static int void_view = 2131362366;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int activity_setting = 2131558429;
        public static int activity_video_player = 2131558430;
        public static int cus_dialog_btn = 2131558431;
        public static int cus_dialog_title = 2131558432;
        public static int dialog_base_custom = 2131558450;
        public static int dialog_listview_select = 2131558451;
        public static int dialog_message_select = 2131558452;
        public static int exo_player_control_view = 2131558457;
        public static int frame_video_player_big_dual = 2131558463;
        public static int frame_video_player_default_dual = 2131558464;
        public static int frame_video_player_dual = 2131558465;
        public static int row_select_listview_item = 2131558524;
        public static int video_description = 2131558544;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int alert_dialog_ok = 2131755035;
        public static int app_name = 2131755037;
        public static int apply = 2131755039;
        public static int cache_delete_complete = 2131755042;
        public static int cache_delete_popup_content = 2131755043;
        public static int cache_size_set = 2131755044;
        public static int cache_total_size = 2131755045;
        public static int cache_use_size = 2131755046;
        public static int cancel = 2131755047;
        public static int close = 2131755053;
        public static int confirm = 2131755055;
        public static int connect_app = 2131755056;
        public static int connect_one_app = 2131755057;
        public static int delete_cache_content = 2131755058;
        public static int delete_cache_title = 2131755059;
        public static int download_path_setting = 2131755060;
        public static int enter_amount_cache = 2131755061;
        public static int error_cannot_play_video = 2131755062;
        public static int error_network_streaming_stopped = 2131755064;
        public static int hdmi_not_connect = 2131755121;
        public static int home_title = 2131755123;
        public static int last_video = 2131755126;
        public static int msg_not_downloaded_segment = 2131755147;
        public static int no_next_video = 2131755183;
        public static int please_change_registered_device = 2131755189;
        public static int popup_title_cache_set = 2131755190;
        public static int quitDialogTitle = 2131755191;
        public static int rose_logout_function_not_support = 2131755192;
        public static int setting_title = 2131755194;
        public static int setup = 2131755195;
        public static int show_video = 2131755196;
        public static int slow_network_stable_mode_guide = 2131755197;
        public static int subtitle_setting_title = 2131755199;
        public static int symphony_live_expire_time = 2131755200;
        public static int tidal_cache_capacity = 2131755201;
        public static int tidal_cache_delete = 2131755202;
        public static int tidal_cache_down_load_path = 2131755203;
        public static int tidal_cache_no_path_noti = 2131755204;
        public static int tidal_cache_path = 2131755205;
        public static int tidal_capacity_setting = 2131755206;
        public static int tidal_path_select = 2131755207;
        public static int tidal_use_cache_popup_content = 2131755208;
        public static int tidal_use_on_off = 2131755209;
        public static int toast_cache_set_ok = 2131755210;
        public static int toast_no_dir = 2131755211;
        public static int video_continue = 2131755212;
        public static int video_continue_cancel = 2131755213;
        public static int video_continue_ok = 2131755214;
        public static int video_settings_followed = 2131755215;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820552;
        public static int CustomDialogTheme = 2131820776;
        public static int IntroTheme = 2131820810;
        public static int LoadingProgressBar = 2131820811;
        public static int Music_title_tv_regular = 2131820822;
        public static int Music_tv_bold = 2131820823;
        public static int Theme_RoseWeb = 2131821053;
        public static int bt_popup = 2131821309;
        public static int font_family_bold = 2131821310;
        public static int font_family_extra_bold = 2131821311;
        public static int font_family_light = 2131821312;
        public static int font_family_regular = 2131821313;
        public static int iv_popup_bar = 2131821314;
        public static int iv_popup_close = 2131821315;
        public static int ll_popup = 2131821316;
        public static int ll_popup_bt = 2131821317;
        public static int rl_popup_content = 2131821318;
        public static int title_style = 2131821319;
        public static int tv_play_time_font = 2131821320;
        public static int tv_play_track_font = 2131821321;
        public static int tv_popup_title = 2131821322;
        public static int tv_popup_title_marquee = 2131821323;

        private style() {
        }
    }

    public static final class styleable {
        public static int FastScrollRecyclerView_fastScrollAutoHide = 0;
        public static int FastScrollRecyclerView_fastScrollAutoHideDelay = 1;
        public static int FastScrollRecyclerView_fastScrollMarginTop = 2;
        public static int FastScrollRecyclerView_fastScrollPopupBackgroundSize = 3;
        public static int FastScrollRecyclerView_fastScrollPopupBgColor = 4;
        public static int FastScrollRecyclerView_fastScrollPopupPosition = 5;
        public static int FastScrollRecyclerView_fastScrollPopupTextColor = 6;
        public static int FastScrollRecyclerView_fastScrollPopupTextSize = 7;
        public static int FastScrollRecyclerView_fastScrollThumbColor = 8;
        public static int FastScrollRecyclerView_fastScrollThumbInactiveColor = 9;
        public static int FastScrollRecyclerView_fastScrollTrackColor = 10;
        public static int[] FastScrollRecyclerView = new int[]{2130968924, 2130968925, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
