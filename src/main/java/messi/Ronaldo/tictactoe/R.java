package messi.Ronaldo.tictactoe;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131296264;
        public static final int common_google_signin_btn_text_dark_default = 2131296256;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296257;
        public static final int common_google_signin_btn_text_dark_focused = 2131296258;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296259;
        public static final int common_google_signin_btn_text_light = 2131296265;
        public static final int common_google_signin_btn_text_light_default = 2131296260;
        public static final int common_google_signin_btn_text_light_disabled = 2131296261;
        public static final int common_google_signin_btn_text_light_focused = 2131296262;
        public static final int common_google_signin_btn_text_light_pressed = 2131296263;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int fab_margin = 2131230722;
        public static final int font_size_large = 2131230750;
        public static final int font_size_medium = 2131230751;
        public static final int font_size_small = 2131230752;
        public static final int leaderboard_exp_lv_child_btn_padding = 2131230723;
        public static final int leaderboard_exp_lv_child_padding = 2131230724;
        public static final int leaderboard_exp_lv_child_txt_margin_bottom = 2131230725;
        public static final int leaderboard_exp_lv_child_txt_margin_side = 2131230726;
        public static final int leaderboard_exp_lv_child_txt_num_result_margin_left = 2131230727;
        public static final int leaderboard_exp_lv_child_txt_size = 2131230728;
        public static final int leaderboard_exp_lv_group_padding = 2131230729;
        public static final int leaderboard_exp_lv_group_txt_margin_left = 2131230730;
        public static final int leaderboard_exp_lv_group_txt_size = 2131230731;
        public static final int leaderboard_exp_lv_margin_bottom = 2131230732;
        public static final int leaderboard_stats_block_btn_padding = 2131230733;
        public static final int leaderboard_stats_block_btn_txt_size = 2131230734;
        public static final int leaderboard_stats_block_circle_size = 2131230735;
        public static final int leaderboard_stats_block_circle_txt_size = 2131230736;
        public static final int leaderboard_stats_block_height = 2131230737;
        public static final int leaderboard_stats_block_layout_pos_bottom_margin = 2131230738;
        public static final int leaderboard_stats_block_layout_pos_top_margin = 2131230739;
        public static final int leaderboard_stats_block_margin = 2131230740;
        public static final int leaderboard_stats_block_txt_num_result_margin_left = 2131230741;
        public static final int leaderboard_stats_block_txt_of_total_left_margin = 2131230742;
        public static final int leaderboard_stats_block_txt_of_total_size = 2131230743;
        public static final int leaderboard_stats_block_txt_of_total_top_margin = 2131230744;
        public static final int leaderboard_stats_block_txt_size = 2131230745;
        public static final int leaderboard_stats_block_txt_total_stats_size = 2131230746;
        public static final int leaderboard_stats_block_txt_total_stats_top_margin = 2131230747;
        public static final int leaderboard_stats_block_txt_wins_margin_bottom = 2131230748;
        public static final int leaderboard_stats_block_txt_wins_margin_side = 2131230749;
        public static final int margin_large = 2131230753;
        public static final int margin_small = 2131230754;
    }

    public static final class drawable {
        public static final int arrow = 2130837504;
        public static final int arrow_list_view_indicator = 2130837505;
        public static final int collapse_arrow = 2130837506;
        public static final int common_full_open_on_phone = 2130837507;
        public static final int common_google_signin_btn_icon_dark = 2130837508;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837509;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837510;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837511;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837512;
        public static final int common_google_signin_btn_icon_light = 2130837513;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837514;
        public static final int common_google_signin_btn_icon_light_focused = 2130837515;
        public static final int common_google_signin_btn_icon_light_normal = 2130837516;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837517;
        public static final int common_google_signin_btn_text_dark = 2130837518;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837519;
        public static final int common_google_signin_btn_text_dark_focused = 2130837520;
        public static final int common_google_signin_btn_text_dark_normal = 2130837521;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837522;
        public static final int common_google_signin_btn_text_light = 2130837523;
        public static final int common_google_signin_btn_text_light_disabled = 2130837524;
        public static final int common_google_signin_btn_text_light_focused = 2130837525;
        public static final int common_google_signin_btn_text_light_normal = 2130837526;
        public static final int common_google_signin_btn_text_light_pressed = 2130837527;
        public static final int expand_arrow = 2130837528;
        public static final int ic_plusone_medium_off_client = 2130837529;
        public static final int ic_plusone_small_off_client = 2130837530;
        public static final int ic_plusone_standard_off_client = 2130837531;
        public static final int ic_plusone_tall_off_client = 2130837532;
        public static final int leaderboard_circle_shape = 2130837533;
        public static final int leaderboard_exp_list_view_indicator_selector = 2130837534;
        public static final int leaderboard_rect_indicator = 2130837535;
        public static final int rect_list_view_indicator = 2130837536;
        public static final int triangle_up = 2130837537;
    }

    public static final class id {
        public static final int RelLayoutAllGames = 2131361834;
        public static final int RelLayoutBestGame = 2131361827;
        public static final int RelLayoutControlButton = 2131361821;
        public static final int RelLayoutCurrGame = 2131361824;
        public static final int ad_bottom_banner = 2131361792;
        public static final int ad_native_main_menu = 2131361793;
        public static final int adjust_height = 2131361794;
        public static final int adjust_width = 2131361795;
        public static final int auto = 2131361800;
        public static final int cancelButton = 2131361843;
        public static final int checkGamesButton = 2131361851;
        public static final int container = 2131361819;
        public static final int dark = 2131361801;
        public static final int data_view = 2131361841;
        public static final int doneButton = 2131361842;
        public static final int expListViewBestGame = 2131361829;
        public static final int expListViewCurrGame = 2131361826;
        public static final int expListViewGames = 2131361835;
        public static final int finishButton = 2131361845;
        public static final int game_rendersurfaceview = 2131361820;
        public static final int gameplay_layout = 2131361838;
        public static final int icon_only = 2131361797;
        public static final int instructions = 2131361839;
        public static final int layout_circle_pos = 2131361808;
        public static final int leader_btn_open_global = 2131361805;
        public static final int leader_exp_list_view = 2131361818;
        public static final int leader_list_item_btn_open = 2131361863;
        public static final int leader_list_item_relativeLayoutTies = 2131361858;
        public static final int leader_list_item_txt_losses = 2131361861;
        public static final int leader_list_item_txt_ties = 2131361860;
        public static final int leader_list_item_txt_title_losses = 2131361862;
        public static final int leader_list_item_txt_title_ties = 2131361859;
        public static final int leader_list_item_txt_title_wins = 2131361856;
        public static final int leader_list_item_txt_wins = 2131361857;
        public static final int leader_rel_layout_main = 2131361803;
        public static final int leader_rel_layout_stats = 2131361804;
        public static final int leader_txt_losses = 2131361816;
        public static final int leader_txt_of_total_pos = 2131361810;
        public static final int leader_txt_pos = 2131361809;
        public static final int leader_txt_ties = 2131361815;
        public static final int leader_txt_title_losses = 2131361817;
        public static final int leader_txt_title_ties = 2131361814;
        public static final int leader_txt_title_total_stats = 2131361806;
        public static final int leader_txt_title_wins = 2131361811;
        public static final int leader_txt_wins = 2131361812;
        public static final int leaderboard_exp_lv_txt_group = 2131361855;
        public static final int leaveButton = 2131361844;
        public static final int light = 2131361802;
        public static final int listview_background_shape = 2131361879;
        public static final int login_layout = 2131361836;
        public static final int matchup_layout = 2131361846;
        public static final int name_field = 2131361848;
        public static final int none = 2131361796;
        public static final int progressLayout = 2131361853;
        public static final int progress_dialog = 2131361854;
        public static final int quickMatchButon = 2131361852;
        public static final int relativeLayoutPosition = 2131361807;
        public static final int relativeLayoutTies = 2131361813;
        public static final int secret_layout = 2131361847;
        public static final int sign_in_button = 2131361837;
        public static final int sign_out_button = 2131361849;
        public static final int standard = 2131361798;
        public static final int startMatchButton = 2131361850;
        public static final int turn_counter_view = 2131361840;
        public static final int txtBack = 2131361822;
        public static final int txtBestGameTitle = 2131361828;
        public static final int txtBestRow = 2131361875;
        public static final int txtBestRowTitle = 2131361874;
        public static final int txtCurrGame = 2131361825;
        public static final int txtFinishTime = 2131361867;
        public static final int txtFinishTimeTitle = 2131361866;
        public static final int txtGroupFinished = 2131361878;
        public static final int txtGroupSum = 2131361877;
        public static final int txtPlayTime = 2131361869;
        public static final int txtPlayTimeTitle = 2131361868;
        public static final int txtReset = 2131361823;
        public static final int txtScore = 2131361873;
        public static final int txtScoreTitle = 2131361872;
        public static final int txtStartTime = 2131361865;
        public static final int txtStartTimeTitle = 2131361864;
        public static final int txtSumTitle = 2131361876;
        public static final int txtTotalGames = 2131361833;
        public static final int txtTotalGamesTitle = 2131361830;
        public static final int txtTotalSteps = 2131361871;
        public static final int txtTotalStepsTitle = 2131361870;
        public static final int txtTotalWins = 2131361832;
        public static final int txtWinsTitle = 2131361831;
        public static final int wide = 2131361799;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427328;
    }

    public static final class layout {
        public static final int activity_leaderboard = 2130968576;
        public static final int activity_main = 2130968577;
        public static final int activity_my_score = 2130968578;
        public static final int activity_online = 2130968579;
        public static final int leaderboard_list_group = 2130968580;
        public static final int leaderboard_list_item = 2130968581;
        public static final int list_item = 2130968582;
        public static final int list_view = 2130968583;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131099648;
    }

    public static final class string {
        public static final int accept = 2131165184;
        public static final int achievement_conqueror = 2131165274;
        public static final int achievement_lord = 2131165275;
        public static final int achievement_sensei = 2131165276;
        public static final int achievement_strategian = 2131165277;
        public static final int achievement_time_leader = 2131165278;
        public static final int achievement_unbeatable = 2131165279;
        public static final int ad_unity_app_id = 2131165280;
        public static final int already_purchased = 2131165214;
        public static final int app_id = 2131165281;
        public static final int app_misconfigured = 2131165282;
        public static final int app_name = 2131165215;
        public static final int app_name_2 = 2131165216;
        public static final int app_name_3 = 2131165217;
        public static final int app_name_4 = 2131165218;
        public static final int app_name_5 = 2131165219;
        public static final int app_name_6 = 2131165220;
        public static final int awards_error_connection = 2131165221;
        public static final int cancel = 2131165283;
        public static final int check_games = 2131165284;
        public static final int client_reconnect_required = 2131165285;
        public static final int color_classic_game_big_board_background = 2131165286;
        public static final int color_classic_game_big_board_divider = 2131165287;
        public static final int color_classic_game_board_divider_bgr_21 = 2131165288;
        public static final int color_classic_game_board_divider_bgr_23 = 2131165289;
        public static final int color_classic_game_board_divider_default = 2131165290;
        public static final int color_classic_game_dark_txt_msg_comp_turn = 2131165291;
        public static final int color_classic_game_light_txt_msg_comp_turn = 2131165292;
        public static final int color_classic_game_rect_msg_in_line_wins = 2131165293;
        public static final int color_classic_game_txt_back = 2131165294;
        public static final int color_classic_game_txt_msg = 2131165295;
        public static final int color_classic_game_txt_msg_in_line_wins = 2131165296;
        public static final int color_classic_game_txt_new = 2131165297;
        public static final int color_classic_game_txt_score_cross_set1 = 2131165298;
        public static final int color_classic_game_txt_score_cross_set2 = 2131165299;
        public static final int color_classic_game_txt_score_cross_set3 = 2131165300;
        public static final int color_classic_game_txt_score_nought_set1 = 2131165301;
        public static final int color_classic_game_txt_score_nought_set2 = 2131165302;
        public static final int color_classic_game_txt_score_nought_set3 = 2131165303;
        public static final int color_classic_game_txt_score_tie = 2131165304;
        public static final int color_classic_game_txt_vs = 2131165305;
        public static final int color_classic_menu_dark_btn = 2131165306;
        public static final int color_classic_menu_dark_play = 2131165307;
        public static final int color_classic_menu_light_btn = 2131165308;
        public static final int color_classic_menu_light_play = 2131165309;
        public static final int color_classic_pregame_dark_txt = 2131165310;
        public static final int color_classic_pregame_light_txt = 2131165311;
        public static final int color_classic_pregame_rect_options = 2131165312;
        public static final int color_classic_pregame_rect_options_locked = 2131165313;
        public static final int color_classic_pregame_rect_play = 2131165314;
        public static final int color_classic_pregame_txt_options = 2131165315;
        public static final int color_classic_pregame_txt_play = 2131165316;
        public static final int coming_soon = 2131165222;
        public static final int common_google_play_services_enable_button = 2131165185;
        public static final int common_google_play_services_enable_text = 2131165186;
        public static final int common_google_play_services_enable_title = 2131165187;
        public static final int common_google_play_services_install_button = 2131165188;
        public static final int common_google_play_services_install_text = 2131165189;
        public static final int common_google_play_services_install_title = 2131165190;
        public static final int common_google_play_services_notification_ticker = 2131165191;
        public static final int common_google_play_services_unknown_issue = 2131165192;
        public static final int common_google_play_services_unsupported_text = 2131165193;
        public static final int common_google_play_services_update_button = 2131165194;
        public static final int common_google_play_services_update_text = 2131165195;
        public static final int common_google_play_services_update_title = 2131165196;
        public static final int common_google_play_services_updating_text = 2131165197;
        public static final int common_google_play_services_wear_update_text = 2131165198;
        public static final int common_open_on_phone = 2131165199;
        public static final int common_signin_button_text = 2131165200;
        public static final int common_signin_button_text_long = 2131165201;
        public static final int connection_error = 2131165223;
        public static final int could_not_launch_play_store = 2131165224;
        public static final int create_calendar_message = 2131165202;
        public static final int create_calendar_title = 2131165203;
        public static final int debug_menu_ad_information = 2131165204;
        public static final int debug_menu_creative_preview = 2131165205;
        public static final int debug_menu_title = 2131165206;
        public static final int debug_menu_troubleshooting = 2131165207;
        public static final int decline = 2131165208;
        public static final int dialog_error_main = 2131165225;
        public static final int dialog_rate_on_exit_content = 2131165226;
        public static final int dialog_rate_on_exit_no = 2131165227;
        public static final int dialog_rate_on_exit_title = 2131165228;
        public static final int dialog_rate_on_exit_yes = 2131165229;
        public static final int done = 2131165317;
        public static final int error_restart = 2131165230;
        public static final int error_when_openning_try_again = 2131165231;
        public static final int finish = 2131165318;
        public static final int game_back = 2131165232;
        public static final int game_comp = 2131165233;
        public static final int game_comp_doing_turn = 2131165234;
        public static final int game_comp_won = 2131165235;
        public static final int game_finish_round = 2131165236;
        public static final int game_go_first = 2131165237;
        public static final int game_goes_first = 2131165238;
        public static final int game_in_a_line_wins = 2131165239;
        public static final int game_new = 2131165240;
        public static final int game_start = 2131165241;
        public static final int game_tie = 2131165242;
        public static final int game_turn = 2131165243;
        public static final int game_won = 2131165244;
        public static final int game_you = 2131165245;
        public static final int game_you_go_first = 2131165246;
        public static final int game_you_won = 2131165247;
        public static final int gamehelper_app_misconfigured = 2131165319;
        public static final int gamehelper_license_failed = 2131165320;
        public static final int gamehelper_sign_in_failed = 2131165321;
        public static final int gamehelper_unknown_error = 2131165322;
        public static final int google_play_connection_error = 2131165248;
        public static final int hello_world = 2131165323;
        public static final int id_ad_admob_app_sdk = 2131165324;
        public static final int id_ad_admob_banner_in_game = 2131165325;
        public static final int id_ad_admob_interstitial = 2131165326;
        public static final int id_ad_admob_main_menu_native = 2131165327;
        public static final int id_ad_appodeal_app = 2131165328;
        public static final int id_ad_charboost_app_id = 2131165329;
        public static final int id_ad_charboost_app_sign = 2131165330;
        public static final int id_ad_facebook_banner_menu = 2131165331;
        public static final int internal_error = 2131165332;
        public static final int leaderboard_at_position = 2131165249;
        public static final int leaderboard_losses = 2131165211;
        public static final int leaderboard_open = 2131165250;
        public static final int leaderboard_ties = 2131165212;
        public static final int leaderboard_total_stats = 2131165251;
        public static final int leaderboard_total_top_users = 2131165252;
        public static final int leaderboard_wins = 2131165213;
        public static final int leave = 2131165333;
        public static final int license_failed = 2131165334;
        public static final int license_key = 2131165335;
        public static final int match_error_already_rematched = 2131165336;
        public static final int match_error_inactive_match = 2131165337;
        public static final int match_error_locally_modified = 2131165338;
        public static final int match_instructions = 2131165339;
        public static final int menu_multiplayer = 2131165253;
        public static final int menu_multiplayer_local = 2131165254;
        public static final int menu_multiplayer_online = 2131165255;
        public static final int menu_one_player = 2131165256;
        public static final int more_games = 2131165257;
        public static final int network_error_operation_failed = 2131165340;
        public static final int pregame_background = 2131165258;
        public static final int pregame_choose_side = 2131165259;
        public static final int pregame_difficulty = 2131165260;
        public static final int pregame_easy = 2131165261;
        public static final int pregame_expert = 2131165262;
        public static final int pregame_first_step = 2131165263;
        public static final int pregame_medium = 2131165264;
        public static final int pregame_to_unlock = 2131165265;
        public static final int pregame_wins_on = 2131165266;
        public static final int quick_match = 2131165341;
        public static final int rate_me = 2131165267;
        public static final int remove_ads_thank_you_message = 2131165268;
        public static final int sign_in_error = 2131165269;
        public static final int sign_in_failed = 2131165342;
        public static final int sign_out = 2131165343;
        public static final int signin_other_error = 2131165270;
        public static final int start_match = 2131165344;
        public static final int status_multiplayer_error_not_trusted_tester = 2131165345;
        public static final int store_picture_message = 2131165209;
        public static final int store_picture_title = 2131165210;
        public static final int transaction_in_progress = 2131165271;
        public static final int turn_counter = 2131165346;
        public static final int unable_to_sign_in = 2131165272;
        public static final int unexpected_status = 2131165347;
        public static final int unknown_error = 2131165348;
        public static final int unknown_error_check_restart = 2131165273;
        public static final int welcome_to_our_skeleton_app_ = 2131165349;
    }

    public static final class style {
        public static final int Button = 2131492864;
        public static final int DefaultText = 2131492865;
        public static final int GuessWordText = 2131492866;
        public static final int Heading = 2131492867;
        public static final int HelpText = 2131492868;
        public static final int HelpText_Caption = 2131492869;
        public static final int HelpText_Heading = 2131492870;
        public static final int SubHeading = 2131492871;
        public static final int Theme_App = 2131492872;
        public static final int Theme_IAPTheme = 2131492873;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int[] SignInButton = {2130771974, 2130771975, 2130771976};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class xml {
        public static final int analytics = 2131034112;
        public static final int leaderboard = 2131034113;
    }
}
