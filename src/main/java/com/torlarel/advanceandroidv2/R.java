package com.torlarel.advanceandroidv2;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int anim_dialogx_alpha_enter = 2130771980;

    public static int anim_dialogx_bottom_enter = 2130771981;

    public static int anim_dialogx_bottom_exit = 2130771982;

    public static int anim_dialogx_default_alpha_enter = 2130771983;

    public static int anim_dialogx_default_enter = 2130771984;

    public static int anim_dialogx_default_exit = 2130771985;

    public static int anim_dialogx_left_enter = 2130771986;

    public static int anim_dialogx_left_exit = 2130771987;

    public static int anim_dialogx_notification_enter = 2130771988;

    public static int anim_dialogx_notification_exit = 2130771989;

    public static int anim_dialogx_right_enter = 2130771990;

    public static int anim_dialogx_right_exit = 2130771991;

    public static int anim_dialogx_top_enter = 2130771992;

    public static int anim_dialogx_top_exit = 2130771993;

    private anim() {
    }
  }

  public static final class attr {
    public static int autoSafeArea = 2130903097;

    public static int baseFocusable = 2130903126;

    public static int dialogXSafetyMode = 2130903359;

    public static int dialogxDarkMode = 2130903360;

    public static int dialogxOverlayColorNoAlpha = 2130903361;

    public static int interceptBack = 2130903549;

    public static int interceptTouch = 2130903550;

    public static int lockWidth = 2130903681;

    public static int maxLayoutHeight = 2130903741;

    public static int maxLayoutWidth = 2130903742;

    public static int minLayoutHeight = 2130903752;

    public static int minLayoutWidth = 2130903753;

    public static int nameSize = 2130903802;

    public static int nameText = 2130903803;

    public static int normalColor = 2130903813;

    public static int progressStrokeColor = 2130903863;

    public static int progressStrokeWidth = 2130903864;

    public static int progress_current = 2130903865;

    public static int progress_max = 2130903866;

    public static int progress_reached_bar_height = 2130903867;

    public static int progress_reached_color = 2130903868;

    public static int progress_text_color = 2130903869;

    public static int progress_text_offset = 2130903870;

    public static int progress_text_size = 2130903871;

    public static int progress_text_visibility = 2130903872;

    public static int progress_unreached_bar_height = 2130903873;

    public static int progress_unreached_color = 2130903874;

    public static int realtimeBlurRadius = 2130903883;

    public static int realtimeDownsampleFactor = 2130903884;

    public static int realtimeOverlayColor = 2130903885;

    public static int realtimeRadius = 2130903886;

    public static int selcetColor = 2130903906;

    private attr() {
    }
  }

  public static final class color {
    public static int Reset_Background = 2131034112;

    public static int Reset_Border = 2131034113;

    public static int Reset_Text = 2131034114;

    public static int ThemeColor = 2131034115;

    public static int alpha0 = 2131034143;

    public static int alpha1 = 2131034144;

    public static int alpha2 = 2131034145;

    public static int alpha3 = 2131034146;

    public static int alpha4 = 2131034147;

    public static int alpha5 = 2131034148;

    public static int alpha6 = 2131034149;

    public static int aplha = 2131034152;

    public static int archive_btn = 2131034153;

    public static int archive_view = 2131034154;

    public static int battery_background = 2131034159;

    public static int bgBarColor = 2131034160;

    public static int bgBarColor1 = 2131034161;

    public static int bgBarColor2 = 2131034162;

    public static int bgBarColor_HighLight = 2131034163;

    public static int bg_color = 2131034164;

    public static int black = 2131034165;

    public static int black10 = 2131034166;

    public static int black20 = 2131034167;

    public static int black25 = 2131034168;

    public static int black30 = 2131034169;

    public static int black40 = 2131034170;

    public static int black5 = 2131034171;

    public static int black50 = 2131034172;

    public static int black60 = 2131034173;

    public static int black70 = 2131034174;

    public static int black75 = 2131034175;

    public static int black80 = 2131034176;

    public static int black90 = 2131034177;

    public static int bluesearch = 2131034178;

    public static int button_bg = 2131034185;

    public static int button_bg1 = 2131034186;

    public static int button_switch = 2131034189;

    public static int calibrationstick_txt = 2131034190;

    public static int calibrationtriggerbg_color = 2131034191;

    public static int checktxt_enter = 2131034196;

    public static int checktxt_normal = 2131034197;

    public static int choese_choese = 2131034198;

    public static int choese_normal = 2131034199;

    public static int colorAccent = 2131034200;

    public static int color_blue = 2131034203;

    public static int colorselect1 = 2131034204;

    public static int colorselect2 = 2131034205;

    public static int curve_hor = 2131034206;

    public static int curve_ver = 2131034207;

    public static int dark = 2131034208;

    public static int data_view = 2131034209;

    public static int deleteframe_bg = 2131034210;

    public static int dialog_bg = 2131034249;

    public static int dialogbox_Bg = 2131034250;

    public static int dialogxColorBlue = 2131034251;

    public static int dialogxMaterialDarkDialogBkgColor = 2131034252;

    public static int dialogxPopButtonBlueDark = 2131034253;

    public static int dialogxWaitBkgDark = 2131034254;

    public static int dialogxWaitBkgLight = 2131034255;

    public static int edit_background = 2131034260;

    public static int edit_line = 2131034261;

    public static int empty = 2131034262;

    public static int gray = 2131034267;

    public static int ic_launcher_background = 2131034270;

    public static int intro_text = 2131034271;

    public static int language_normal = 2131034272;

    public static int languagetxt_normal = 2131034273;

    public static int lineColor = 2131034274;

    public static int lineColor_highlight = 2131034275;

    public static int lineColor_normal = 2131034276;

    public static int line_bg = 2131034277;

    public static int line_color_edit = 2131034278;

    public static int line_color_title = 2131034279;

    public static int line_input_error_bg = 2131034280;

    public static int line_input_error_tx = 2131034281;

    public static int line_input_nomal = 2131034282;

    public static int line_input_select = 2131034283;

    public static int ltisp_line = 2131034284;

    public static int main_show = 2131034620;

    public static int mapping_line = 2131034621;

    public static int mapping_text = 2131034622;

    public static int mappingtxt_normal = 2131034623;

    public static int menu_color = 2131034754;

    public static int menu_text = 2131034755;

    public static int message_txt = 2131034756;

    public static int new_txt = 2131034812;

    public static int nodata_bg = 2131034813;

    public static int nodata_txt = 2131034814;

    public static int plat_stroke = 2131034817;

    public static int plat_txt = 2131034818;

    public static int platsetting_bg = 2131034819;

    public static int purple_200 = 2131034828;

    public static int purple_500 = 2131034829;

    public static int purple_700 = 2131034830;

    public static int reset_txt = 2131034831;

    public static int rtisp_line = 2131034834;

    public static int search_round = 2131034835;

    public static int selectblue = 2131034840;

    public static int selectgreen = 2131034841;

    public static int selectorange = 2131034842;

    public static int selectred = 2131034843;

    public static int setting_normal = 2131034844;

    public static int setting_txt = 2131034845;

    public static int settingmapping_bg = 2131034846;

    public static int stickbtn_normal = 2131034847;

    public static int sticktest = 2131034848;

    public static int sticktisp_txt = 2131034849;

    public static int switch_Bg = 2131034850;

    public static int switch_Bg1 = 2131034851;

    public static int switchbtn_select = 2131034858;

    public static int teal_200 = 2131034859;

    public static int teal_700 = 2131034860;

    public static int test_sticktxt = 2131034861;

    public static int test_trigger = 2131034862;

    public static int testltrt_bg = 2131034863;

    public static int teststick_normal = 2131034864;

    public static int tisp_txt = 2131034865;

    public static int title_Normal_Color = 2131034866;

    public static int triggerbar_enter = 2131034869;

    public static int triggerbar_enter15 = 2131034870;

    public static int triggerbar_enter20 = 2131034871;

    public static int triggerbar_enter60 = 2131034872;

    public static int triggerbar_normal = 2131034873;

    public static int triggerbar_text = 2131034874;

    public static int updateColor = 2131034875;

    public static int update_line = 2131034876;

    public static int update_title = 2131034877;

    public static int white = 2131034878;

    public static int white10 = 2131034879;

    public static int white20 = 2131034880;

    public static int white25 = 2131034881;

    public static int white30 = 2131034882;

    public static int white40 = 2131034883;

    public static int white5 = 2131034884;

    public static int white50 = 2131034885;

    public static int white60 = 2131034886;

    public static int white70 = 2131034887;

    public static int white75 = 2131034888;

    public static int white80 = 2131034889;

    public static int white90 = 2131034890;

    public static int xboxsetting_txt = 2131034891;

    private color() {
    }
  }

  public static final class dimen {
    public static int textsize14 = 2131100346;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int button_dialogx_material_light = 2131165314;

    public static int button_dialogx_material_night = 2131165315;

    public static int ic_launcher_background = 2131165325;

    public static int ic_launcher_foreground = 2131165326;

    public static int rect_dialogx_defalut_edittxt_cursor = 2131165406;

    public static int rect_dialogx_low_api_material_button_press = 2131165407;

    public static int rect_dialogx_low_api_material_button_press_night = 2131165408;

    public static int rect_dialogx_material_bkg_light = 2131165409;

    public static int rect_dialogx_material_bkg_night = 2131165410;

    public static int rect_dialogx_material_bottom_bkg_light = 2131165411;

    public static int rect_dialogx_material_bottom_bkg_night = 2131165412;

    public static int rect_dialogx_material_button_light_forword = 2131165413;

    public static int rect_dialogx_material_button_night_forword = 2131165414;

    public static int rect_dialogx_material_dialogtap = 2131165415;

    public static int rect_dialogx_material_dialogtap_night = 2131165416;

    public static int rect_dialogx_material_menu_split_divider = 2131165417;

    public static int rect_dialogx_material_menu_split_divider_night = 2131165418;

    public static int rect_dialogx_material_popnotification_bkg = 2131165419;

    public static int rect_dialogx_material_popnotification_bkg_night = 2131165420;

    public static int rect_dialogx_material_poptip_bkg = 2131165421;

    public static int rect_dialogx_material_poptip_bkg_night = 2131165422;

    public static int rect_dialogx_material_wait_bkg = 2131165423;

    public static int selector_cursor = 2131165424;

    private drawable() {
    }
  }

  public static final class font {
    public static int gt = 2131230720;

    private font() {
    }
  }

  public static final class id {
    public static int appsettingFrameLayout = 2131296330;

    public static int archivedataFrameLayout = 2131296332;

    public static int bkg = 2131296343;

    public static int box_bkg = 2131296347;

    public static int box_body = 2131296348;

    public static int box_button = 2131296349;

    public static int box_content = 2131296350;

    public static int box_custom = 2131296351;

    public static int box_customView = 2131296352;

    public static int box_item = 2131296353;

    public static int box_list = 2131296354;

    public static int box_progress = 2131296355;

    public static int box_root = 2131296356;

    public static int btnCancelUpdate = 2131296357;

    public static int btnUpdateBrowse = 2131296358;

    public static int btnUpdateExit = 2131296359;

    public static int btnUpdateLater = 2131296360;

    public static int btnUpdateNow = 2131296361;

    public static int btnUpdateRetry = 2131296362;

    public static int btn_selectNegative = 2131296363;

    public static int btn_selectOther = 2131296364;

    public static int btn_selectPositive = 2131296365;

    public static int calibrationFrameLayout = 2131296367;

    public static int controllerFrameLayout = 2131296391;

    public static int edit = 2131296427;

    public static int fragment_backmapping = 2131296452;

    public static int fragment_frontmapping = 2131296454;

    public static int fragment_rgb = 2131296455;

    public static int fragment_sticks = 2131296456;

    public static int fragment_topmapping = 2131296457;

    public static int fragment_trigger = 2131296458;

    public static int fragment_vibration = 2131296459;

    public static int gameFrameLayout = 2131296461;

    public static int img_dialogx_menu_icon = 2131296480;

    public static int img_dialogx_menu_selection = 2131296481;

    public static int img_dialogx_pop_icon = 2131296482;

    public static int img_tab = 2131296483;

    public static int img_zoom_activity = 2131296484;

    public static int invisible = 2131296487;

    public static int line = 2131296497;

    public static int line_top = 2131296500;

    public static int listMenu = 2131296502;

    public static int llEvent = 2131296505;

    public static int mainFrameLayout = 2131296507;

    public static int mappingFrameLayout = 2131296508;

    public static int motioncalibrationFrameLayout = 2131296543;

    public static int my_content = 2131296568;

    public static int n64renameFrameLayout = 2131296569;

    public static int nbpProgress = 2131296577;

    public static int nogamepadFrameLayout = 2131296580;

    public static int platformFrameLayout = 2131296602;

    public static int platformnewFrameLayout = 2131296603;

    public static int platreanameFrameLayout = 2131296604;

    public static int scrollView = 2131296628;

    public static int searchFrameLayout = 2131296630;

    public static int settingFrameLayout = 2131296658;

    public static int settingMenuFrame = 2131296659;

    public static int settingMenuNewFrame = 2131296660;

    public static int settingNewFrameLayout = 2131296661;

    public static int space_dialogx_right_padding = 2131296673;

    public static int space_other_button = 2131296674;

    public static int stickFrameLayout = 2131296692;

    public static int stickcalibrationFrameLayout = 2131296693;

    public static int testFrameLayout = 2131296712;

    public static int triggerFrameLayout = 2131296745;

    public static int triggercalibrationFrameLayout = 2131296746;

    public static int tvContent = 2131296747;

    public static int tvContentTips = 2131296748;

    public static int tvFileSize = 2131296749;

    public static int tvForceUpdate = 2131296750;

    public static int tvTitle = 2131296751;

    public static int tvVersion = 2131296752;

    public static int txt_dialog_tip = 2131296753;

    public static int txt_dialog_title = 2131296754;

    public static int txt_dialogx_button = 2131296755;

    public static int txt_dialogx_menu_text = 2131296756;

    public static int txt_dialogx_pop_message = 2131296757;

    public static int txt_dialogx_pop_text = 2131296758;

    public static int txt_dialogx_pop_title = 2131296759;

    public static int txt_info = 2131296760;

    public static int txt_input = 2131296761;

    public static int updateFrameLayout = 2131296766;

    public static int ut3esettingFrameLayout = 2131296768;

    public static int view_about = 2131296769;

    public static int view_controller = 2131296770;

    public static int view_controllersetting = 2131296771;

    public static int view_nodevice = 2131296772;

    public static int view_platform = 2131296774;

    public static int view_platmain = 2131296775;

    public static int view_platnameedit = 2131296776;

    public static int view_setting = 2131296777;

    public static int visible = 2131296782;

    public static int xboxsettingFrameLayout = 2131296789;

    public static int xboxtestFrameLayout = 2131296790;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_appsetting = 2131492892;

    public static int activity_archivedata = 2131492893;

    public static int activity_calibration = 2131492894;

    public static int activity_controller = 2131492895;

    public static int activity_game = 2131492896;

    public static int activity_main = 2131492897;

    public static int activity_mapping = 2131492898;

    public static int activity_motioncalibration = 2131492899;

    public static int activity_n64rename = 2131492900;

    public static int activity_nogamepad = 2131492901;

    public static int activity_platform = 2131492902;

    public static int activity_platformnew = 2131492903;

    public static int activity_platrename = 2131492904;

    public static int activity_search = 2131492905;

    public static int activity_setting = 2131492906;

    public static int activity_settingmenu = 2131492907;

    public static int activity_settingmenunew = 2131492908;

    public static int activity_step = 2131492909;

    public static int activity_stick = 2131492910;

    public static int activity_stickcalibration = 2131492911;

    public static int activity_test = 2131492912;

    public static int activity_trigger = 2131492913;

    public static int activity_triggercalibration = 2131492914;

    public static int activity_update = 2131492915;

    public static int activity_ut3esetting = 2131492916;

    public static int activity_xboxsetting = 2131492917;

    public static int activity_xboxtest = 2131492918;

    public static int backmapping_fragment = 2131492919;

    public static int dialog_update = 2131492936;

    public static int edit_layout = 2131492937;

    public static int frontmapping_fragment = 2131492938;

    public static int item_dialogx_material_bottom_menu_normal_text = 2131492939;

    public static int item_dialogx_material_context_menu_normal_text = 2131492940;

    public static int layout_dialogx_bottom_material = 2131492941;

    public static int layout_dialogx_bottom_material_dark = 2131492942;

    public static int layout_dialogx_custom = 2131492943;

    public static int layout_dialogx_empty = 2131492944;

    public static int layout_dialogx_fullscreen = 2131492945;

    public static int layout_dialogx_fullscreen_dark = 2131492946;

    public static int layout_dialogx_material = 2131492947;

    public static int layout_dialogx_material_dark = 2131492948;

    public static int layout_dialogx_popmenu_material = 2131492949;

    public static int layout_dialogx_popmenu_material_dark = 2131492950;

    public static int layout_dialogx_popnotification_material = 2131492951;

    public static int layout_dialogx_popnotification_material_dark = 2131492952;

    public static int layout_dialogx_poptip_material = 2131492953;

    public static int layout_dialogx_poptip_material_dark = 2131492954;

    public static int layout_dialogx_wait = 2131492955;

    public static int rgb_fragment = 2131493013;

    public static int sticks_fragment = 2131493017;

    public static int topmapping_fragment = 2131493019;

    public static int trigger_fragment = 2131493020;

    public static int vibration_fragment = 2131493021;

    public static int view_about = 2131493022;

    public static int view_controller = 2131493023;

    public static int view_controllersetting = 2131493024;

    public static int view_nodevice = 2131493025;

    public static int view_platform = 2131493026;

    public static int view_platmain = 2131493027;

    public static int view_platnameedit = 2131493028;

    public static int view_setting = 2131493029;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int a_enter = 2131623936;

    public static int a_normal = 2131623937;

    public static int a_selection = 2131623938;

    public static int about = 2131623939;

    public static int add = 2131623940;

    public static int all_normal = 2131623941;

    public static int all_selection = 2131623942;

    public static int android = 2131623943;

    public static int answer = 2131623944;

    public static int antideadzonetisp = 2131623945;

    public static int antideadzonetisp_en = 2131623946;

    public static int b_enter = 2131623947;

    public static int b_normal = 2131623948;

    public static int b_selection = 2131623949;

    public static int back = 2131623950;

    public static int backbutton = 2131623951;

    public static int bar_enter = 2131623952;

    public static int bar_normal = 2131623953;

    public static int bar_selection = 2131623954;

    public static int battery = 2131623955;

    public static int bluetooth = 2131623956;

    public static int breathe_normal = 2131623957;

    public static int breathe_select = 2131623958;

    public static int bt2_left_trigger = 2131623959;

    public static int bt2_right_trigger = 2131623960;

    public static int bt2_test = 2131623961;

    public static int bttestbutton_1 = 2131623962;

    public static int bttestbutton_2 = 2131623963;

    public static int bttestbutton_3 = 2131623964;

    public static int button_off = 2131623965;

    public static int button_off_enter = 2131623966;

    public static int button_off_normal = 2131623967;

    public static int button_on = 2131623968;

    public static int buttonoff_enter = 2131623969;

    public static int buttonoff_normal = 2131623970;

    public static int buttonon_enter = 2131623971;

    public static int buttonon_normal = 2131623972;

    public static int calibration_motion = 2131623973;

    public static int calibration_stick = 2131623974;

    public static int calibration_sure = 2131623975;

    public static int calibration_trigger = 2131623976;

    public static int calibrationenter = 2131623977;

    public static int calibrationstick_tisp = 2131623978;

    public static int calibrationtrigger_tisp = 2131623979;

    public static int checked_enter = 2131623980;

    public static int checked_normal = 2131623981;

    public static int checked_selection = 2131623982;

    public static int choese = 2131623983;

    public static int choese_enter = 2131623984;

    public static int choese_normal = 2131623985;

    public static int close_normal = 2131623986;

    public static int close_select = 2131623987;

    public static int colorsetting_enter = 2131623988;

    public static int colorsetting_normal = 2131623989;

    public static int con_startpage = 2131623990;

    public static int connect = 2131623991;

    public static int constant_normal = 2131623992;

    public static int constant_select = 2131623993;

    public static int controller = 2131623994;

    public static int controller_80na = 2131623995;

    public static int copy = 2131623996;

    public static int copy_normal = 2131623997;

    public static int copy_selection = 2131623998;

    public static int cursor_enter = 2131623999;

    public static int cursor_normal = 2131624000;

    public static int deadtisp = 2131624001;

    public static int deadzonetisp = 2131624002;

    public static int deadzonetisp_en = 2131624003;

    public static int delete = 2131624004;

    public static int delete_normal = 2131624005;

    public static int delete_selection = 2131624006;

    public static int devicefile = 2131624007;

    public static int deviceimage = 2131624008;

    public static int down_enter = 2131624009;

    public static int down_normal = 2131624010;

    public static int down_selection = 2131624011;

    public static int download = 2131624012;

    public static int download_normal = 2131624013;

    public static int dynamic_normal = 2131624014;

    public static int dynamic_select = 2131624015;

    public static int edit_normal = 2131624016;

    public static int edit_selection = 2131624017;

    public static int export = 2131624018;

    public static int feedback = 2131624019;

    public static int flippad = 2131624020;

    public static int flippad_step1 = 2131624021;

    public static int flippad_step2 = 2131624022;

    public static int flippad_step3 = 2131624023;

    public static int flippad_stepbg = 2131624024;

    public static int game_logo = 2131624025;

    public static int game_round = 2131624026;

    public static int game_startpage = 2131624027;

    public static int google_all = 2131624028;

    public static int google_normal = 2131624029;

    public static int google_selection = 2131624030;

    public static int has_net = 2131624031;

    public static int hold_enter = 2131624032;

    public static int hold_normal = 2131624033;

    public static int hold_selection = 2131624034;

    public static int home = 2131624035;

    public static int ic_launcher = 2131624036;

    public static int ic_launcher_foreground = 2131624037;

    public static int ic_launcher_round = 2131624038;

    public static int ico_dialogx_error = 2131624039;

    public static int ico_dialogx_success = 2131624040;

    public static int ico_dialogx_warning = 2131624041;

    public static int img_dialogx_bottom_menu_material_item_multi_selection = 2131624042;

    public static int img_dialogx_bottom_menu_material_item_non_multi_select = 2131624043;

    public static int img_dialogx_bottom_menu_material_item_non_select = 2131624044;

    public static int img_dialogx_bottom_menu_material_item_selection = 2131624045;

    public static int img_drawable_down = 2131624046;

    public static int importfile = 2131624047;

    public static int invoke = 2131624048;

    public static int l1_enter = 2131624049;

    public static int l1_normal = 2131624050;

    public static int l1_selection = 2131624051;

    public static int l2_enter = 2131624052;

    public static int l2_normal = 2131624053;

    public static int l2_selection = 2131624054;

    public static int l3_click = 2131624055;

    public static int l3_enter = 2131624056;

    public static int l3_normal = 2131624057;

    public static int l3_selection = 2131624058;

    public static int l4_enter = 2131624059;

    public static int l4_normal = 2131624060;

    public static int l4_selection = 2131624061;

    public static int lashen_step = 2131624062;

    public static int lashen_step1 = 2131624063;

    public static int lashen_step2 = 2131624064;

    public static int lashen_step3 = 2131624065;

    public static int lashen_stepbg = 2131624066;

    public static int lashen_stepbg1 = 2131624067;

    public static int lashen_stepbg2 = 2131624068;

    public static int lashenvitrue_step1 = 2131624069;

    public static int lashenvitrue_stepbg1 = 2131624070;

    public static int lashenxbox_step1 = 2131624071;

    public static int lashenxbox_step3 = 2131624072;

    public static int lashenxbox_stepbg1 = 2131624073;

    public static int left_enter = 2131624074;

    public static int left_normal = 2131624075;

    public static int left_selection = 2131624076;

    public static int localfile = 2131624077;

    public static int logo_enter = 2131624078;

    public static int logo_normal = 2131624079;

    public static int logo_selection = 2131624080;

    public static int ls_backmapping = 2131624081;

    public static int ls_backmapping_82ea = 2131624082;

    public static int ls_ltrigger = 2131624083;

    public static int ls_mapping = 2131624084;

    public static int ls_mapping_80lb = 2131624085;

    public static int ls_mapping_82ea = 2131624086;

    public static int ls_rtrigger = 2131624087;

    public static int ls_trigger = 2131624088;

    public static int ls_trigger_82ea = 2131624089;

    public static int ls_update = 2131624090;

    public static int m1_enter = 2131624091;

    public static int m1_normal = 2131624092;

    public static int m1_selection = 2131624093;

    public static int m2_enter = 2131624094;

    public static int m2_normal = 2131624095;

    public static int m2_selection = 2131624096;

    public static int m3_enter = 2131624097;

    public static int m3_normal = 2131624098;

    public static int m3_selection = 2131624099;

    public static int m4_enter = 2131624100;

    public static int m4_normal = 2131624101;

    public static int m4_selection = 2131624102;

    public static int main_appstore = 2131624103;

    public static int main_arcade = 2131624104;

    public static int main_google = 2131624105;

    public static int main_search_enter = 2131624106;

    public static int main_search_normal = 2131624107;

    public static int main_xbox = 2131624108;

    public static int mapping_normal = 2131624109;

    public static int mapping_select = 2131624110;

    public static int mapping_toleft = 2131624111;

    public static int mapping_toright = 2131624112;

    public static int menu = 2131624113;

    public static int menu_android_normal = 2131624114;

    public static int menu_enter = 2131624115;

    public static int menu_left = 2131624116;

    public static int menu_normal = 2131624117;

    public static int menu_right = 2131624118;

    public static int menu_x = 2131624119;

    public static int menubutton = 2131624120;

    public static int menubutton_a = 2131624121;

    public static int menubutton_b = 2131624122;

    public static int menubutton_y = 2131624123;

    public static int n64 = 2131624124;

    public static int n64_step = 2131624125;

    public static int n64_stepbg1 = 2131624126;

    public static int n64_stepbg2 = 2131624127;

    public static int n64rr = 2131624128;

    public static int n64rr_step = 2131624129;

    public static int n64rr_stepbg1 = 2131624130;

    public static int n64rr_stepbg2 = 2131624131;

    public static int newest_tisp = 2131624132;

    public static int no_net = 2131624133;

    public static int nodata = 2131624134;

    public static int nonet = 2131624135;

    public static int null_enter = 2131624136;

    public static int null_normal = 2131624137;

    public static int null_selection = 2131624138;

    public static int p1_bg = 2131624139;

    public static int p1_enter = 2131624140;

    public static int p1_normal = 2131624141;

    public static int p1_selection = 2131624142;

    public static int p2_bg = 2131624143;

    public static int p2_enter = 2131624144;

    public static int p2_normal = 2131624145;

    public static int p2_selection = 2131624146;

    public static int pl_enter = 2131624147;

    public static int pl_normal = 2131624148;

    public static int pl_selection = 2131624149;

    public static int plat = 2131624150;

    public static int plat1_enter = 2131624151;

    public static int plat1_normal = 2131624152;

    public static int plat1_selection = 2131624153;

    public static int plat2_enter = 2131624154;

    public static int plat2_normal = 2131624155;

    public static int plat2_selection = 2131624156;

    public static int plat3_enter = 2131624157;

    public static int plat3_normal = 2131624158;

    public static int plat3_selection = 2131624159;

    public static int plat_normal = 2131624160;

    public static int plat_selection = 2131624161;

    public static int plat_setting = 2131624162;

    public static int plat_xbox = 2131624163;

    public static int platedit_android_enter = 2131624164;

    public static int platedit_android_normal = 2131624165;

    public static int platedit_enter = 2131624166;

    public static int platedit_normal = 2131624167;

    public static int pr_enter = 2131624168;

    public static int pr_normal = 2131624169;

    public static int pr_selection = 2131624170;

    public static int pro3 = 2131624171;

    public static int pro3_back = 2131624172;

    public static int pro3_left_trigger = 2131624173;

    public static int pro3_right_trigger = 2131624174;

    public static int pro3_step1 = 2131624175;

    public static int pro3_step2 = 2131624176;

    public static int pro3_step3 = 2131624177;

    public static int pro3_stepbg1 = 2131624178;

    public static int pro3_stepbg2 = 2131624179;

    public static int pro3_test = 2131624180;

    public static int pro3_top = 2131624181;

    public static int profile_next = 2131624182;

    public static int profile_previous = 2131624183;

    public static int progress_enter = 2131624184;

    public static int progress_normal = 2131624185;

    public static int progress_select = 2131624186;

    public static int pull_down = 2131624187;

    public static int pull_up = 2131624188;

    public static int r1_enter = 2131624189;

    public static int r1_normal = 2131624190;

    public static int r1_selection = 2131624191;

    public static int r2_enter = 2131624192;

    public static int r2_normal = 2131624193;

    public static int r2_selection = 2131624194;

    public static int r3_click = 2131624195;

    public static int r3_enter = 2131624196;

    public static int r3_normal = 2131624197;

    public static int r3_selection = 2131624198;

    public static int r4_enter = 2131624199;

    public static int r4_normal = 2131624200;

    public static int r4_selection = 2131624201;

    public static int rename = 2131624202;

    public static int rename_normal = 2131624203;

    public static int reset = 2131624204;

    public static int reset_normal = 2131624205;

    public static int right_enter = 2131624206;

    public static int right_normal = 2131624207;

    public static int right_selection = 2131624208;

    public static int save = 2131624209;

    public static int savearchive = 2131624210;

    public static int screenshot_enter = 2131624211;

    public static int screenshot_normal = 2131624212;

    public static int screenshot_selection = 2131624213;

    public static int search_all = 2131624214;

    public static int search_appstore = 2131624215;

    public static int search_arcade = 2131624216;

    public static int search_google = 2131624217;

    public static int search_xbox = 2131624218;

    public static int searching_enter = 2131624219;

    public static int searching_normal = 2131624220;

    public static int select = 2131624221;

    public static int select_android_enter = 2131624222;

    public static int select_android_normal = 2131624223;

    public static int select_android_selection = 2131624224;

    public static int select_enter = 2131624225;

    public static int select_normal = 2131624226;

    public static int select_selection = 2131624227;

    public static int setting = 2131624228;

    public static int setting_a = 2131624229;

    public static int setting_b = 2131624230;

    public static int setting_btn = 2131624231;

    public static int setting_menu = 2131624232;

    public static int setting_r3 = 2131624233;

    public static int setting_view = 2131624234;

    public static int setting_x = 2131624235;

    public static int setting_xbox = 2131624236;

    public static int setting_y = 2131624237;

    public static int settingmenu_lb = 2131624238;

    public static int settingmenu_left = 2131624239;

    public static int settingmenu_pl = 2131624240;

    public static int settingmenu_pr = 2131624241;

    public static int settingmenu_rb = 2131624242;

    public static int settingmenu_right = 2131624243;

    public static int share_enter = 2131624244;

    public static int share_normal = 2131624245;

    public static int share_selection = 2131624246;

    public static int star = 2131624247;

    public static int star_enter = 2131624248;

    public static int start_android_enter = 2131624249;

    public static int start_android_normal = 2131624250;

    public static int start_android_selection = 2131624251;

    public static int start_enter = 2131624252;

    public static int start_normal = 2131624253;

    public static int start_selection = 2131624254;

    public static int stick_down = 2131624255;

    public static int stick_left = 2131624256;

    public static int stick_normal = 2131624257;

    public static int stick_right = 2131624258;

    public static int stick_select = 2131624259;

    public static int stick_up = 2131624260;

    public static int sticks_cursor = 2131624261;

    public static int sticks_cursornew = 2131624262;

    public static int switchs = 2131624263;

    public static int test_button1 = 2131624264;

    public static int test_button2 = 2131624265;

    public static int test_button3 = 2131624266;

    public static int test_button4 = 2131624267;

    public static int test_button5 = 2131624268;

    public static int test_button6 = 2131624269;

    public static int test_down = 2131624270;

    public static int test_extra = 2131624271;

    public static int test_left = 2131624272;

    public static int test_normal = 2131624273;

    public static int test_right = 2131624274;

    public static int test_select = 2131624275;

    public static int test_trigger = 2131624276;

    public static int test_up = 2131624277;

    public static int test_xbox = 2131624278;

    public static int tisp = 2131624279;

    public static int trigger = 2131624280;

    public static int trigger_normal = 2131624281;

    public static int trigger_select = 2131624282;

    public static int triggercursor_enter = 2131624283;

    public static int triggercursor_normal = 2131624284;

    public static int turbo_enter = 2131624285;

    public static int turbo_normal = 2131624286;

    public static int turbo_selection = 2131624287;

    public static int type_action = 2131624288;

    public static int type_adventure = 2131624289;

    public static int type_multiplayer = 2131624290;

    public static int type_racing = 2131624291;

    public static int type_rpg = 2131624292;

    public static int type_shotting = 2131624293;

    public static int type_sport = 2131624294;

    public static int ultimate3e = 2131624295;

    public static int ultimate3e_back = 2131624296;

    public static int ultimate3purple = 2131624297;

    public static int ultimate3purple_back1 = 2131624298;

    public static int ultimate3purple_back2 = 2131624299;

    public static int ultimate3purple_front = 2131624300;

    public static int ultimate3purple_trigger = 2131624301;

    public static int ultimate3xbox_1 = 2131624302;

    public static int ultimate3xbox_2 = 2131624303;

    public static int ultimate3xbox_back_1 = 2131624304;

    public static int ultimate3xbox_back_2 = 2131624305;

    public static int ultimatebt2 = 2131624306;

    public static int ultimatebt2_back = 2131624307;

    public static int ultimatebt2_top = 2131624308;

    public static int uncheck_enter = 2131624309;

    public static int uncheck_normal = 2131624310;

    public static int uncheck_selection = 2131624311;

    public static int up_enter = 2131624312;

    public static int up_normal = 2131624313;

    public static int up_selection = 2131624314;

    public static int update = 2131624315;

    public static int update_enter = 2131624316;

    public static int ut2_step1 = 2131624317;

    public static int ut2_step2 = 2131624318;

    public static int ut2_step3 = 2131624319;

    public static int ut2_stepbg1 = 2131624320;

    public static int ut2_stepbg2 = 2131624321;

    public static int ut3e_step1 = 2131624322;

    public static int ut3e_step2 = 2131624323;

    public static int ut3e_step3 = 2131624324;

    public static int ut3e_stepbg1 = 2131624325;

    public static int ut3e_testa = 2131624326;

    public static int ut3e_testb = 2131624327;

    public static int ut3e_testback = 2131624328;

    public static int ut3e_testbg = 2131624329;

    public static int ut3e_testdown = 2131624330;

    public static int ut3e_testl3 = 2131624331;

    public static int ut3e_testl3bg = 2131624332;

    public static int ut3e_testl4 = 2131624333;

    public static int ut3e_testl4bg = 2131624334;

    public static int ut3e_testlb = 2131624335;

    public static int ut3e_testlbbg = 2131624336;

    public static int ut3e_testleft = 2131624337;

    public static int ut3e_testlt = 2131624338;

    public static int ut3e_testltbg = 2131624339;

    public static int ut3e_testmenu = 2131624340;

    public static int ut3e_testpl = 2131624341;

    public static int ut3e_testplbg = 2131624342;

    public static int ut3e_testpr = 2131624343;

    public static int ut3e_testprbg = 2131624344;

    public static int ut3e_testr3 = 2131624345;

    public static int ut3e_testr3bg = 2131624346;

    public static int ut3e_testr4 = 2131624347;

    public static int ut3e_testr4bg = 2131624348;

    public static int ut3e_testrb = 2131624349;

    public static int ut3e_testrbbg = 2131624350;

    public static int ut3e_testright = 2131624351;

    public static int ut3e_testrt = 2131624352;

    public static int ut3e_testrtbg = 2131624353;

    public static int ut3e_testup = 2131624354;

    public static int ut3e_testview = 2131624355;

    public static int ut3e_testx = 2131624356;

    public static int ut3e_testxbox = 2131624357;

    public static int ut3e_testy = 2131624358;

    public static int ut3e_trigger = 2131624359;

    public static int ut3xbox_step2 = 2131624360;

    public static int ut3xbox_step3 = 2131624361;

    public static int ut3xbox_stepbg1 = 2131624362;

    public static int ut3xbox_trigger_1 = 2131624363;

    public static int ut3xbox_trigger_2 = 2131624364;

    public static int vibration_highlight_0 = 2131624365;

    public static int vibration_highlight_1 = 2131624366;

    public static int vibration_highlight_2 = 2131624367;

    public static int vibration_highlight_3 = 2131624368;

    public static int vibration_highlight_4 = 2131624369;

    public static int vibration_highlight_5 = 2131624370;

    public static int vibration_lv0 = 2131624371;

    public static int vibration_lv1 = 2131624372;

    public static int vibration_lv1_selection = 2131624373;

    public static int vibration_lv2 = 2131624374;

    public static int vibration_lv2_selection = 2131624375;

    public static int vibration_lv3 = 2131624376;

    public static int vibration_lv3_selection = 2131624377;

    public static int vibration_lv4 = 2131624378;

    public static int vibration_lv4_selection = 2131624379;

    public static int vibration_lv5 = 2131624380;

    public static int vibration_lv5_selection = 2131624381;

    public static int vibration_lv6 = 2131624382;

    public static int vibration_lv6_selection = 2131624383;

    public static int wheel_normal = 2131624384;

    public static int wheel_select = 2131624385;

    public static int windows = 2131624386;

    public static int x_enter = 2131624387;

    public static int x_normal = 2131624388;

    public static int x_selection = 2131624389;

    public static int xbox_normal = 2131624390;

    public static int xbox_selection = 2131624391;

    public static int y_enter = 2131624392;

    public static int y_normal = 2131624393;

    public static int y_selection = 2131624394;

    private mipmap() {
    }
  }

  public static final class string {
    public static int Downloading = 2131755008;

    public static int Loading = 2131755009;

    public static int app_name = 2131755038;

    public static int autoupdate = 2131755040;

    public static int back = 2131755041;

    public static int backmapping = 2131755042;

    public static int backtest1 = 2131755043;

    public static int backtest2 = 2131755044;

    public static int cancel = 2131755051;

    public static int controllertest = 2131755056;

    public static int copy = 2131755057;

    public static int createprofile = 2131755058;

    public static int currentprofile = 2131755059;

    public static int default_update_content = 2131755060;

    public static int delete = 2131755061;

    public static int down_browser = 2131755062;

    public static int down_cancel = 2131755063;

    public static int enable = 2131755064;

    public static int entername = 2131755065;

    public static int exit = 2131755068;

    public static int follow = 2131755072;

    public static int front = 2131755073;

    public static int invertx = 2131755076;

    public static int inverty = 2131755077;

    public static int language = 2131755079;

    public static int lashen = 2131755080;

    public static int lashenpairstep1 = 2131755081;

    public static int lashenpairstep2 = 2131755082;

    public static int lstrick = 2131755083;

    public static int ltrigger = 2131755084;

    public static int manuallypair = 2131755096;

    public static int mapping = 2131755097;

    public static int menu = 2131755120;

    public static int nodevice = 2131755183;

    public static int ok = 2131755184;

    public static int pairtisp = 2131755185;

    public static int profile = 2131755191;

    public static int profileexist = 2131755192;

    public static int profilelist = 2131755193;

    public static int profilename = 2131755194;

    public static int remove = 2131755197;

    public static int rename = 2131755198;

    public static int rstrick = 2131755199;

    public static int rtrigger = 2131755200;

    public static int save = 2131755201;

    public static int savesuccess = 2131755202;

    public static int search = 2131755203;

    public static int stick = 2131755211;

    public static int swapdpad = 2131755212;

    public static int swapl2r2 = 2131755213;

    public static int swaplrstick = 2131755214;

    public static int test = 2131755215;

    public static int trigger = 2131755217;

    public static int update_content = 2131755218;

    public static int update_content_lb = 2131755219;

    public static int update_exit = 2131755220;

    public static int update_force_tip = 2131755221;

    public static int update_later = 2131755222;

    public static int update_permission = 2131755223;

    public static int update_retry = 2131755224;

    public static int update_size = 2131755225;

    public static int update_text = 2131755226;

    public static int update_title = 2131755227;

    public static int update_version = 2131755228;

    public static int version = 2131755229;

    private string() {
    }
  }

  public static final class style {
    public static int BaseDialogFragment = 2131820825;

    public static int DialogXCompatThemeDark = 2131820829;

    public static int DialogXCompatThemeLight = 2131820830;

    public static int DialogXFloatingWindow = 2131820831;

    public static int DialogXFragmentTheme = 2131820832;

    public static int DialogXNoAnimation = 2131820833;

    public static int MainTheme = 2131820836;

    public static int NumberProgressBar_Default = 2131820857;

    public static int ScrollBar = 2131820889;

    public static int Theme_advanceandroidv2 = 2131821165;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] DialogXBaseRelativeLayout = {2130903097, 2130903126, 2130903549};

    public static int DialogXBaseRelativeLayout_autoSafeArea;

    public static int DialogXBaseRelativeLayout_baseFocusable = 1;

    public static int DialogXBaseRelativeLayout_interceptBack = 2;

    public static int[] DialogXMaxLayout = {2130903359, 2130903550, 2130903681, 2130903741, 2130903742, 2130903752, 2130903753};

    public static int DialogXMaxLayout_dialogXSafetyMode;

    public static int DialogXMaxLayout_interceptTouch = 1;

    public static int DialogXMaxLayout_lockWidth = 2;

    public static int DialogXMaxLayout_maxLayoutHeight = 3;

    public static int DialogXMaxLayout_maxLayoutWidth = 4;

    public static int DialogXMaxLayout_minLayoutHeight = 5;

    public static int DialogXMaxLayout_minLayoutWidth = 6;

    public static int[] LineEdit = {2130903802, 2130903803, 2130903813, 2130903906};

    public static int LineEdit_nameSize;

    public static int LineEdit_nameText = 1;

    public static int LineEdit_normalColor = 2;

    public static int LineEdit_selcetColor = 3;

    public static int[] NumberProgressBar = {2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903870, 2130903871, 2130903872, 2130903873, 2130903874};

    public static int NumberProgressBar_progress_current;

    public static int NumberProgressBar_progress_max = 1;

    public static int NumberProgressBar_progress_reached_bar_height = 2;

    public static int NumberProgressBar_progress_reached_color = 3;

    public static int NumberProgressBar_progress_text_color = 4;

    public static int NumberProgressBar_progress_text_offset = 5;

    public static int NumberProgressBar_progress_text_size = 6;

    public static int NumberProgressBar_progress_text_visibility = 7;

    public static int NumberProgressBar_progress_unreached_bar_height = 8;

    public static int NumberProgressBar_progress_unreached_color = 9;

    public static int[] ProgressView = {2130903863, 2130903864};

    public static int ProgressView_progressStrokeColor;

    public static int ProgressView_progressStrokeWidth = 1;

    public static int[] RealtimeBlurView = {2130903360, 2130903361, 2130903883, 2130903884, 2130903885, 2130903886};

    public static int RealtimeBlurView_dialogxDarkMode;

    public static int RealtimeBlurView_dialogxOverlayColorNoAlpha = 1;

    public static int RealtimeBlurView_realtimeBlurRadius = 2;

    public static int RealtimeBlurView_realtimeDownsampleFactor = 3;

    public static int RealtimeBlurView_realtimeOverlayColor = 4;

    public static int RealtimeBlurView_realtimeRadius = 5;

    private styleable() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    public static int network_security_config = 2131951618;

    private xml() {
    }
  }
}
