/*
 * Names 711 mipmap images with int constants that callers hand to Android resource lookups.
 * Nothing here runs, holds changing state or depends on call order, and every read returns the
 * same fixed number. The numbers form one unbroken run from 0x7f0d0000 to 0x7f0d02c6. They are
 * assigned in ascending order of the field names, compared character by character, so a field's
 * low 16 bits equal its zero-based position in the declaration list. Related names therefore sit
 * together only where their spelling puts them together, which the entries below trace with
 * concrete numbers.
 */
package com.peldevo.arm;

/**
 * Holds one int ID for each mipmap image in the com.peldevo.arm package. Code passes these IDs to the
 * Android resource APIs instead of referring to image files by path. Every value here has to agree
 * with the resource table packaged with the app. Changing a number in this class does not change
 * which image the resource loader returns for it. It only makes the ID point at a different entry,
 * or at none. The class is final and has only static members, so it is never subclassed and never
 * needs an instance.
 */
public final class R$mipmap {
    /**
     * Each value follows the standard Android resource ID layout. The top byte 0x7f marks the
     * app's own package, the next byte 0x0d is the type slot shared by every field in this class,
     * and the low 16 bits give the entry. This first field is entry 0, so its decimal value is
     * 2131558400, and any later field equals that base plus its position in the list.
     */
    public static final int account_type_pic = 0x7f0d0000;
    /**
     * Every field here is a compile-time constant, so Java copies the number into each class that
     * reads it when that class is compiled. A changed value is not seen by callers compiled
     * earlier until they are rebuilt. The same property lets any of these fields serve as a case
     * label in a switch statement.
     */
    public static final int aj_icon = 0x7f0d0001;
    /**
     * The string end sorts before start, so appoint_calendar_end_bg takes 0x02 and
     * appoint_calendar_start_bg takes 0x03; the pair is ordered by spelling alone.
     */
    public static final int appoint_calendar_end_bg = 0x7f0d0002;
    public static final int appoint_calendar_start_bg = 0x7f0d0003;
    /**
     * No field is zero or negative. The smallest value is 0x7f0d0000 and the largest is
     * 0x7f0d02c6, both below 0x7fffffff, because a top byte of 0x7f leaves the sign bit clear. A
     * caller that keeps 0 or -1 as a marker for no image cannot mistake that marker for any entry
     * here.
     */
    public static final int avatar_default = 0x7f0d0004;
    public static final int bg_shadow = 0x7f0d0005;
    /**
     * Paired states sort by suffix text, so off (0x06) comes before on (0x07).
     * common_switch_off/on at 0x27/0x28 and icon_switch_off/on at 0x135/0x136 follow the same
     * rule. If a new bg_switch_ name that sorts between off and on were added, on would move up by
     * one. Picking each state by its own constant still works after such a change; adding one to
     * the off ID does not.
     */
    public static final int bg_switch_off = 0x7f0d0006;
    public static final int bg_switch_on = 0x7f0d0007;
    public static final int btn_add_disable = 0x7f0d0008;
    public static final int btn_add_normal = 0x7f0d0009;
    public static final int btn_addcam_normal = 0x7f0d000a;
    public static final int btn_addcam_press = 0x7f0d000b;
    /**
     * The five btn_chosecountry_ images take 0x0c through 0x10 in alphabetical order of their
     * suffixes, from australia first to usa last. A country name added here that sorts between two
     * of them renumbers every later field in the class.
     */
    public static final int btn_chosecountry_australia = 0x7f0d000c;
    public static final int btn_chosecountry_canada = 0x7f0d000d;
    public static final int btn_chosecountry_china = 0x7f0d000e;
    public static final int btn_chosecountry_singapore = 0x7f0d000f;
    public static final int btn_chosecountry_usa = 0x7f0d0010;
    public static final int btn_delay_alarm = 0x7f0d0011;
    public static final int btn_delay_quite = 0x7f0d0012;
    public static final int btn_delete = 0x7f0d0013;
    public static final int btn_deleteacc_press = 0x7f0d0014;
    public static final int btn_disable = 0x7f0d0015;
    /**
     * A name followed by the same name plus _press lands right after it, because the shorter
     * string is a prefix of the longer one. So btn_left is 0x16 and btn_left_press is 0x17, and
     * btn_right is 0x1b and btn_right_press is 0x1c. btn_normal and btn_press, at 0x18 and 0x19,
     * are adjacent only because no other btn_ name is spelled between them.
     */
    public static final int btn_left = 0x7f0d0016;
    public static final int btn_left_press = 0x7f0d0017;
    public static final int btn_normal = 0x7f0d0018;
    public static final int btn_press = 0x7f0d0019;
    public static final int btn_redbtn = 0x7f0d001a;
    public static final int btn_right = 0x7f0d001b;
    public static final int btn_right_press = 0x7f0d001c;
    public static final int btn_signinwindow = 0x7f0d001d;
    public static final int btn_sure_press = 0x7f0d001e;
    public static final int btn_switch = 0x7f0d001f;
    public static final int btn_whitebtn = 0x7f0d0020;
    public static final int ca_icon = 0x7f0d0021;
    public static final int calendar_selected = 0x7f0d0022;
    public static final int calendar_unselect = 0x7f0d0023;
    public static final int cam_history_small = 0x7f0d0024;
    public static final int clear_iv_t = 0x7f0d0025;
    public static final int close_eye_iv = 0x7f0d0026;
    public static final int common_switch_off = 0x7f0d0027;
    public static final int common_switch_on = 0x7f0d0028;
    public static final int default_banner_bac = 0x7f0d0029;
    public static final int down_arrow = 0x7f0d002a;
    public static final int down_arrow_pic = 0x7f0d002b;
    public static final int down_history_pic = 0x7f0d002c;
    public static final int download_video = 0x7f0d002d;
    public static final int drag_tips_line = 0x7f0d002e;
    public static final int eventhistory_alarming = 0x7f0d002f;
    public static final int eventhistory_chose_alarming_nopress = 0x7f0d0030;
    public static final int eventhistory_chose_date = 0x7f0d0031;
    public static final int eventhistory_chose_more = 0x7f0d0032;
    public static final int eventhistory_chose_more_nopress = 0x7f0d0033;
    public static final int family_to_help_pic = 0x7f0d0034;
    public static final int gray_loading_view = 0x7f0d0035;
    public static final int history_loading_failed = 0x7f0d0036;
    public static final int home_cam_nowifi = 0x7f0d0037;
    public static final int home_img_section_line = 0x7f0d0038;
    public static final int ic_battery_full = 0x7f0d0039;
    /**
     * Worked position: 0x7f0d003a minus the base 0x7f0d0000 is 0x3a, which is 58, so this is the
     * 59th field. ic_ names sort before icon_ names because the underscore (0x5F) is lower than o
     * (0x6F) at the third character. The same rule puts ic_battery_full one entry earlier, at
     * 0x39, just after home_img_section_line.
     */
    public static final int ic_launcher = 0x7f0d003a;
    /**
     * Numbered icons interleave with their _pre variants: icon_01 is 0x3b and icon_01_pre is 0x3c,
     * so consecutive base icons are two apart. icon_05 has no _pre entry, so icon_06 comes at
     * 0x44, only one after icon_05 at 0x43, and icon_07 at 0x46 also has no partner. Adding 2 per
     * step from icon_01 gives 0x43 for icon_05 but 0x45 for icon_06, and 0x45 is icon_06_pre.
     */
    public static final int icon_01 = 0x7f0d003b;
    public static final int icon_01_pre = 0x7f0d003c;
    public static final int icon_02 = 0x7f0d003d;
    public static final int icon_02_pre = 0x7f0d003e;
    public static final int icon_03 = 0x7f0d003f;
    public static final int icon_03_pre = 0x7f0d0040;
    public static final int icon_04 = 0x7f0d0041;
    public static final int icon_04_pre = 0x7f0d0042;
    public static final int icon_05 = 0x7f0d0043;
    public static final int icon_06 = 0x7f0d0044;
    public static final int icon_06_pre = 0x7f0d0045;
    public static final int icon_07 = 0x7f0d0046;
    /**
     * Digits sort below letters, and the comparison stops at the first character that differs. So
     * icon_07 (0x46) comes before icon_180 (0x47), because 0 is lower than 1, and icon_911 (0x48)
     * follows both. All three come before icon_active_part at 0x49, the first icon_ name whose
     * suffix starts with a letter.
     */
    public static final int icon_180 = 0x7f0d0047;
    public static final int icon_911 = 0x7f0d0048;
    public static final int icon_active_part = 0x7f0d0049;
    public static final int icon_add_full = 0x7f0d004a;
    public static final int icon_add_play = 0x7f0d004b;
    public static final int icon_add_stop = 0x7f0d004c;
    public static final int icon_addcam_cam = 0x7f0d004d;
    public static final int icon_all_history_nopress = 0x7f0d004e;
    public static final int icon_allactive_down = 0x7f0d004f;
    public static final int icon_allactive_line = 0x7f0d0050;
    public static final int icon_allactive_more = 0x7f0d0051;
    public static final int icon_arrrow_down_pop = 0x7f0d0052;
    public static final int icon_backarrow = 0x7f0d0053;
    public static final int icon_backarrow_no_wrap = 0x7f0d0054;
    public static final int icon_backarrow_right = 0x7f0d0055;
    public static final int icon_backtop = 0x7f0d0056;
    public static final int icon_battery = 0x7f0d0057;
    public static final int icon_battery_lowpower = 0x7f0d0058;
    /**
     * This name has two underscores after camlive, and the second underscore (0x5F) is lower than
     * any lowercase letter. That places this whole block of eight, 0x59 through 0x60, ahead of
     * icon_camlive_active_disable at 0x61. It is a separate group from the single-underscore
     * icon_camlive_landscape_ names that start at 0x70.
     */
    public static final int icon_camlive__landscape_disable = 0x7f0d0059;
    public static final int icon_camlive__landscape_e911 = 0x7f0d005a;
    /**
     * This double-underscore mute entry is 0x5b, and icon_camlive_landscape_mute further down is
     * 0x74. They are separate entries 25 apart, so putting one name in place of the other changes
     * which image is loaded.
     */
    public static final int icon_camlive__landscape_mute = 0x7f0d005b;
    public static final int icon_camlive__landscape_mute_disable = 0x7f0d005c;
    public static final int icon_camlive__landscape_mute_press = 0x7f0d005d;
    public static final int icon_camlive__landscape_video = 0x7f0d005e;
    public static final int icon_camlive__landscape_video_disable = 0x7f0d005f;
    public static final int icon_camlive__landscape_video_press = 0x7f0d0060;
    public static final int icon_camlive_active_disable = 0x7f0d0061;
    public static final int icon_camlive_active_normal = 0x7f0d0062;
    /**
     * The alarm group has six entries, 0x63 through 0x68. The bare name comes first, then
     * _disable, _normal and _press, then _video and _video_press, because v follows p. Its base
     * therefore sits one below its disable state, unlike the disturb group below, which has no
     * bare name.
     */
    public static final int icon_camlive_alarm = 0x7f0d0063;
    public static final int icon_camlive_alarm_disable = 0x7f0d0064;
    public static final int icon_camlive_alarm_normal = 0x7f0d0065;
    public static final int icon_camlive_alarm_press = 0x7f0d0066;
    public static final int icon_camlive_alarm_video = 0x7f0d0067;
    public static final int icon_camlive_alarm_video_press = 0x7f0d0068;
    public static final int icon_camlive_disable = 0x7f0d0069;
    /**
     * State triples order as disable, normal, press because that is also their spelling order.
     * icon_camlive_disturb_ takes 0x6a to 0x6c and the mute triple further down takes 0x79 to
     * 0x7b, so in each triple the normal state is the middle entry.
     */
    public static final int icon_camlive_disturb_disable = 0x7f0d006a;
    public static final int icon_camlive_disturb_normal = 0x7f0d006b;
    public static final int icon_camlive_disturb_press = 0x7f0d006c;
    public static final int icon_camlive_e911 = 0x7f0d006d;
    public static final int icon_camlive_fullscreen_disable = 0x7f0d006e;
    public static final int icon_camlive_fullscreen_normal = 0x7f0d006f;
    public static final int icon_camlive_landscape_911_gray = 0x7f0d0070;
    public static final int icon_camlive_landscape_alarm = 0x7f0d0071;
    public static final int icon_camlive_landscape_alarm_disable = 0x7f0d0072;
    public static final int icon_camlive_landscape_alarm_press = 0x7f0d0073;
    public static final int icon_camlive_landscape_mute = 0x7f0d0074;
    public static final int icon_camlive_landscape_talkback = 0x7f0d0075;
    public static final int icon_camlive_landscape_talkback_disable = 0x7f0d0076;
    public static final int icon_camlive_landscape_talkback_press = 0x7f0d0077;
    public static final int icon_camlive_landscape_video = 0x7f0d0078;
    public static final int icon_camlive_mute_disable = 0x7f0d0079;
    public static final int icon_camlive_mute_normal = 0x7f0d007a;
    public static final int icon_camlive_mute_press = 0x7f0d007b;
    public static final int icon_camlive_none = 0x7f0d007c;
    public static final int icon_camlive_offline = 0x7f0d007d;
    public static final int icon_camlive_pressmark = 0x7f0d007e;
    public static final int icon_camlive_pressmark_normal = 0x7f0d007f;
    public static final int icon_camlive_setting = 0x7f0d0080;
    public static final int icon_camlive_talkback = 0x7f0d0081;
    public static final int icon_camlive_talkback_window = 0x7f0d0082;
    public static final int icon_camlive_talkback_window_end = 0x7f0d0083;
    public static final int icon_camlive_video_disable = 0x7f0d0084;
    public static final int icon_camlive_video_normal = 0x7f0d0085;
    public static final int icon_camlive_video_press = 0x7f0d0086;
    public static final int icon_camlive_white = 0x7f0d0087;
    public static final int icon_camlive_zoomin = 0x7f0d0088;
    public static final int icon_campoint_chose = 0x7f0d0089;
    public static final int icon_camsetting_help = 0x7f0d008a;
    public static final int icon_camsetting_house = 0x7f0d008b;
    public static final int icon_caution_disable = 0x7f0d008c;
    public static final int icon_checked = 0x7f0d008d;
    public static final int icon_chose_date = 0x7f0d008e;
    public static final int icon_chose_gray = 0x7f0d008f;
    public static final int icon_chose_yellow = 0x7f0d0090;
    public static final int icon_chosecountry_right = 0x7f0d0091;
    public static final int icon_choselocation_normal = 0x7f0d0092;
    public static final int icon_choselocation_press = 0x7f0d0093;
    /**
     * The chosetype groups differ in size, so their starting IDs do not step evenly. property
     * starts at 0x94 and security at 0x97, with three entries each; traffic at 0x9a has only two,
     * and violence starts at 0x9c. A mapping from category to image has to list each constant,
     * because a start value plus a fixed stride lands on the wrong entries.
     */
    public static final int icon_chosetype_property = 0x7f0d0094;
    public static final int icon_chosetype_property_press = 0x7f0d0095;
    public static final int icon_chosetype_property_sure = 0x7f0d0096;
    public static final int icon_chosetype_security = 0x7f0d0097;
    public static final int icon_chosetype_security_press = 0x7f0d0098;
    public static final int icon_chosetype_security_sure = 0x7f0d0099;
    public static final int icon_chosetype_traffic = 0x7f0d009a;
    public static final int icon_chosetype_traffic_press = 0x7f0d009b;
    public static final int icon_chosetype_violence = 0x7f0d009c;
    public static final int icon_chosetype_violence_press = 0x7f0d009d;
    public static final int icon_chosetype_violence_sure = 0x7f0d009e;
    public static final int icon_clearpassword = 0x7f0d009f;
    public static final int icon_close = 0x7f0d00a0;
    public static final int icon_close_green = 0x7f0d00a1;
    public static final int icon_close_small = 0x7f0d00a2;
    public static final int icon_code = 0x7f0d00a3;
    public static final int icon_createplan = 0x7f0d00a4;
    public static final int icon_crossscreen_multiscreen = 0x7f0d00a5;
    public static final int icon_crossscreen_mute = 0x7f0d00a6;
    public static final int icon_crossscreen_play = 0x7f0d00a7;
    public static final int icon_crossscreen_rec = 0x7f0d00a8;
    public static final int icon_crossscreen_rec_start = 0x7f0d00a9;
    /**
     * An s-prefixed variant does not sit beside its base name. icon_crossscreen_multiscreen is
     * 0xa5 while icon_crossscreen_smultiscreen is 0xaa, and icon_crossscreen_mute is 0xa6 while
     * icon_crossscreen_smute is 0xab. Names starting with s sort after play, rec and rec_start,
     * which fill the entries in between.
     */
    public static final int icon_crossscreen_smultiscreen = 0x7f0d00aa;
    public static final int icon_crossscreen_smute = 0x7f0d00ab;
    public static final int icon_crossscreen_stop = 0x7f0d00ac;
    public static final int icon_device_edit = 0x7f0d00ad;
    public static final int icon_device_edit_ready = 0x7f0d00ae;
    public static final int icon_dlete = 0x7f0d00af;
    public static final int icon_e911_diasble = 0x7f0d00b0;
    public static final int icon_e911_normal = 0x7f0d00b1;
    public static final int icon_e911_setting = 0x7f0d00b2;
    public static final int icon_edit_pencil = 0x7f0d00b3;
    public static final int icon_faceid = 0x7f0d00b4;
    public static final int icon_family_away = 0x7f0d00b5;
    public static final int icon_family_home = 0x7f0d00b6;
    public static final int icon_flip = 0x7f0d00b7;
    public static final int icon_fork = 0x7f0d00b8;
    public static final int icon_fullscreen = 0x7f0d00b9;
    public static final int icon_fullscreen_hd_normal = 0x7f0d00ba;
    public static final int icon_fullscreen_hd_press = 0x7f0d00bb;
    public static final int icon_fullscreen_hs_disable = 0x7f0d00bc;
    public static final int icon_fullscreen_mute_disable = 0x7f0d00bd;
    public static final int icon_fullscreen_mute_normal = 0x7f0d00be;
    public static final int icon_fullscreen_mute_press = 0x7f0d00bf;
    public static final int icon_fullscreen_rec_normal = 0x7f0d00c0;
    public static final int icon_gcoding = 0x7f0d00c1;
    public static final int icon_gesture = 0x7f0d00c2;
    public static final int icon_global_back_white = 0x7f0d00c3;
    public static final int icon_hadepassword = 0x7f0d00c4;
    public static final int icon_header_arm = 0x7f0d00c5;
    public static final int icon_history = 0x7f0d00c6;
    public static final int icon_history_aijia = 0x7f0d00c7;
    public static final int icon_history_cloud = 0x7f0d00c8;
    public static final int icon_history_tfcard = 0x7f0d00c9;
    /**
     * icon_history (0xc6) and its underscore-suffixed names _aijia, _cloud and _tfcard (0xc7 to
     * 0xc9) all come before icon_historyvideo at 0xca, because the underscore is lower than v.
     * Names that continue the word follow the whole underscore group, not their shorter prefix.
     */
    public static final int icon_historyvideo = 0x7f0d00ca;
    public static final int icon_historyvideo_play = 0x7f0d00cb;
    public static final int icon_home = 0x7f0d00cc;
    public static final int icon_homelocation = 0x7f0d00cd;
    public static final int icon_homepag_line = 0x7f0d00ce;
    public static final int icon_homepage_attention = 0x7f0d00cf;
    public static final int icon_homepage_banner = 0x7f0d00d0;
    public static final int icon_homepage_realmap = 0x7f0d00d1;
    public static final int icon_homepage_realmap_anchor = 0x7f0d00d2;
    public static final int icon_homepage_traffic_sure = 0x7f0d00d3;
    public static final int icon_inviteinfo = 0x7f0d00d4;
    public static final int icon_lighting_mark = 0x7f0d00d5;
    public static final int icon_live = 0x7f0d00d6;
    public static final int icon_live_stop = 0x7f0d00d7;
    public static final int icon_local_full = 0x7f0d00d8;
    public static final int icon_local_play = 0x7f0d00d9;
    public static final int icon_local_small = 0x7f0d00da;
    public static final int icon_local_stop = 0x7f0d00db;
    public static final int icon_location = 0x7f0d00dc;
    public static final int icon_location_error = 0x7f0d00dd;
    public static final int icon_main_device_offline = 0x7f0d00de;
    public static final int icon_master = 0x7f0d00df;
    public static final int icon_maximization = 0x7f0d00e0;
    public static final int icon_menu = 0x7f0d00e1;
    public static final int icon_message_diasble = 0x7f0d00e2;
    public static final int icon_messagepush = 0x7f0d00e3;
    public static final int icon_messagepush_error = 0x7f0d00e4;
    public static final int icon_mic_diasble = 0x7f0d00e5;
    /**
     * Two names that differ only in letter order are two separate entries: icon_mic_diasble is
     * 0xe5 and this one is 0xe6. Each resolves to its own image, and dia sorting before dis is
     * what puts the other name first.
     */
    public static final int icon_mic_disable = 0x7f0d00e6;
    public static final int icon_mic_nor = 0x7f0d00e7;
    public static final int icon_mic_pre = 0x7f0d00e8;
    public static final int icon_microphone = 0x7f0d00e9;
    public static final int icon_microphone_error = 0x7f0d00ea;
    public static final int icon_minimize = 0x7f0d00eb;
    public static final int icon_moresetting = 0x7f0d00ec;
    public static final int icon_multiscreen = 0x7f0d00ed;
    public static final int icon_multiscreen_press = 0x7f0d00ee;
    public static final int icon_mute = 0x7f0d00ef;
    public static final int icon_mute_press = 0x7f0d00f0;
    public static final int icon_mydevicepage_begin = 0x7f0d00f1;
    public static final int icon_next = 0x7f0d00f2;
    public static final int icon_nextarrow = 0x7f0d00f3;
    public static final int icon_nomessage = 0x7f0d00f4;
    public static final int icon_other1_9 = 0x7f0d00f5;
    public static final int icon_palyfail_ref_transparent = 0x7f0d00f6;
    public static final int icon_password = 0x7f0d00f7;
    public static final int icon_play = 0x7f0d00f8;
    public static final int icon_play_big = 0x7f0d00f9;
    public static final int icon_play_stop = 0x7f0d00fa;
    public static final int icon_playfail_ref = 0x7f0d00fb;
    public static final int icon_publicebtn_close = 0x7f0d00fc;
    public static final int icon_pushswitch_offbg = 0x7f0d00fd;
    public static final int icon_pushswitch_onbg = 0x7f0d00fe;
    public static final int icon_qrcode = 0x7f0d00ff;
    public static final int icon_quite = 0x7f0d0100;
    public static final int icon_realmap_mylocation = 0x7f0d0101;
    public static final int icon_realmap_mylocation_center = 0x7f0d0102;
    public static final int icon_realmap_property = 0x7f0d0103;
    public static final int icon_realmap_security = 0x7f0d0104;
    public static final int icon_realmap_traffic = 0x7f0d0105;
    public static final int icon_realmap_violence = 0x7f0d0106;
    public static final int icon_recbg_disable = 0x7f0d0107;
    public static final int icon_recbg_normal = 0x7f0d0108;
    public static final int icon_recbg_normal_blue = 0x7f0d0109;
    public static final int icon_recbg_press = 0x7f0d010a;
    public static final int icon_recbgmark = 0x7f0d010b;
    public static final int icon_refresh = 0x7f0d010c;
    /**
     * The bare icon_refresh is 0x10c, and its five suffixed variants follow at 0x10d to 0x111 in
     * the spelling order down, fail, loading, success, up. Their ascending order is set by
     * spelling alone.
     */
    public static final int icon_refresh_down = 0x7f0d010d;
    public static final int icon_refresh_fail = 0x7f0d010e;
    public static final int icon_refresh_loading = 0x7f0d010f;
    public static final int icon_refresh_success = 0x7f0d0110;
    public static final int icon_refresh_up = 0x7f0d0111;
    public static final int icon_rerun = 0x7f0d0112;
    public static final int icon_retry_only = 0x7f0d0113;
    public static final int icon_rightother2_9 = 0x7f0d0114;
    public static final int icon_scale_disable = 0x7f0d0115;
    public static final int icon_scale_normal = 0x7f0d0116;
    public static final int icon_scale_press = 0x7f0d0117;
    public static final int icon_sdcard = 0x7f0d0118;
    public static final int icon_searchpeople = 0x7f0d0119;
    public static final int icon_setting_auto = 0x7f0d011a;
    public static final int icon_setting_auto_gray = 0x7f0d011b;
    public static final int icon_setting_cloud = 0x7f0d011c;
    public static final int icon_setting_cloud_gray = 0x7f0d011d;
    public static final int icon_setting_info = 0x7f0d011e;
    public static final int icon_setting_pri = 0x7f0d011f;
    /**
     * Level suffixes sort by spelling, not by size: _error is 0x120, then _high 0x121, _low 0x122
     * and _middle 0x123. Taking these IDs in ascending order does not give a low-to-high sequence
     * of levels.
     */
    public static final int icon_setting_pri_error = 0x7f0d0120;
    public static final int icon_setting_pri_high = 0x7f0d0121;
    public static final int icon_setting_pri_low = 0x7f0d0122;
    public static final int icon_setting_pri_middle = 0x7f0d0123;
    public static final int icon_setting_tf = 0x7f0d0124;
    public static final int icon_setting_tf_gray = 0x7f0d0125;
    public static final int icon_setting_tone = 0x7f0d0126;
    public static final int icon_setting_tone_error = 0x7f0d0127;
    public static final int icon_setting_vip = 0x7f0d0128;
    public static final int icon_setting_vip_nomoney = 0x7f0d0129;
    public static final int icon_showpassword = 0x7f0d012a;
    public static final int icon_signup_disable = 0x7f0d012b;
    public static final int icon_signup_normal = 0x7f0d012c;
    public static final int icon_slide = 0x7f0d012d;
    public static final int icon_small_delete = 0x7f0d012e;
    public static final int icon_stop = 0x7f0d012f;
    public static final int icon_stop_big = 0x7f0d0130;
    public static final int icon_stop_press = 0x7f0d0131;
    public static final int icon_success = 0x7f0d0132;
    /**
     * A digit suffix sorts ahead of an underscore suffix because 2 (0x32) is lower than _ (0x5F).
     * So icon_success is 0x132, icon_success2 is 0x133 and icon_success_white is 0x134.
     */
    public static final int icon_success2 = 0x7f0d0133;
    public static final int icon_success_white = 0x7f0d0134;
    public static final int icon_switch_off = 0x7f0d0135;
    public static final int icon_switch_on = 0x7f0d0136;
    public static final int icon_systemhelp = 0x7f0d0137;
    public static final int icon_talk = 0x7f0d0138;
    public static final int icon_talk_mute = 0x7f0d0139;
    public static final int icon_talk_mute_press = 0x7f0d013a;
    public static final int icon_tips = 0x7f0d013b;
    public static final int icon_touchid = 0x7f0d013c;
    public static final int icon_touchid_red = 0x7f0d013d;
    public static final int icon_turnright = 0x7f0d013e;
    public static final int icon_uncheck = 0x7f0d013f;
    public static final int icon_versions = 0x7f0d0140;
    public static final int icon_videotape = 0x7f0d0141;
    public static final int icon_videotape_press = 0x7f0d0142;
    public static final int icon_vip_diasble = 0x7f0d0143;
    /**
     * The six waiting frames take consecutive entries 0x144 through 0x149, in the same order as
     * their single-digit suffixes, so frame n has entry 0x143 plus n. That holds only while no
     * suffix reaches two digits. A name such as icon_waiting_10 would sort between _1 and _2 and
     * break the run.
     */
    public static final int icon_waiting_1 = 0x7f0d0144;
    public static final int icon_waiting_2 = 0x7f0d0145;
    public static final int icon_waiting_3 = 0x7f0d0146;
    public static final int icon_waiting_4 = 0x7f0d0147;
    public static final int icon_waiting_5 = 0x7f0d0148;
    public static final int icon_waiting_6 = 0x7f0d0149;
    public static final int icon_warning = 0x7f0d014a;
    public static final int icon_warning_tips = 0x7f0d014b;
    public static final int icon_wifi = 0x7f0d014c;
    public static final int icon_wifi_error = 0x7f0d014d;
    /**
     * All icon_ names come before all img_ names because c sorts before m at the second character.
     * The img_ block begins here at 0x14e, which is entry 334, and runs to img_wind at 0x260.
     */
    public static final int img_911_disable = 0x7f0d014e;
    public static final int img_911_normal = 0x7f0d014f;
    public static final int img_911_popwindow = 0x7f0d0150;
    public static final int img_about = 0x7f0d0151;
    public static final int img_account_bgcolor = 0x7f0d0152;
    public static final int img_account_delete = 0x7f0d0153;
    public static final int img_account_family_frontimg = 0x7f0d0154;
    public static final int img_account_family_number = 0x7f0d0155;
    public static final int img_account_quick_guide_en = 0x7f0d0156;
    public static final int img_account_quick_guide_kokr = 0x7f0d0157;
    public static final int img_account_quick_guide_zh = 0x7f0d0158;
    public static final int img_account_setting_aboutus = 0x7f0d0159;
    public static final int img_account_setting_customer = 0x7f0d015a;
    public static final int img_account_setting_feedback = 0x7f0d015b;
    public static final int img_account_setting_help = 0x7f0d015c;
    public static final int img_account_setting_pushsetting = 0x7f0d015d;
    public static final int img_account_setting_systemsetting = 0x7f0d015e;
    public static final int img_account_test = 0x7f0d015f;
    public static final int img_accout_nomoney_active = 0x7f0d0160;
    public static final int img_accoutn_vip = 0x7f0d0161;
    public static final int img_accoutn_vip_nomoney = 0x7f0d0162;
    public static final int img_active_download = 0x7f0d0163;
    public static final int img_active_file = 0x7f0d0164;
    public static final int img_active_fullscreen = 0x7f0d0165;
    public static final int img_active_play = 0x7f0d0166;
    public static final int img_active_samllscreen_portrait = 0x7f0d0167;
    public static final int img_active_stop = 0x7f0d0168;
    public static final int img_active_zoomin = 0x7f0d0169;
    public static final int img_add = 0x7f0d016a;
    public static final int img_add_device_img = 0x7f0d016b;
    public static final int img_add_family_ = 0x7f0d016c;
    public static final int img_add_tips = 0x7f0d016d;
    /**
     * img_add_tips at 0x16d comes before img_addcam at 0x16e because, after img_add, the
     * underscore (0x5F) is lower than c. Every img_add_ name (0x16b to 0x16d) therefore sits
     * between img_add and the img_addcam names. The img_addfamily_ names come only after
     * img_addcampoint_nofocus, at 0x174.
     */
    public static final int img_addcam = 0x7f0d016e;
    public static final int img_addcam_big = 0x7f0d016f;
    public static final int img_addcam_focus = 0x7f0d0170;
    public static final int img_addcam_link = 0x7f0d0171;
    public static final int img_addcam_nofocus = 0x7f0d0172;
    public static final int img_addcampoint_nofocus = 0x7f0d0173;
    public static final int img_addfamily_email_white = 0x7f0d0174;
    public static final int img_addfamily_phone_white = 0x7f0d0175;
    public static final int img_addfamily_pic = 0x7f0d0176;
    public static final int img_addsuccess = 0x7f0d0177;
    public static final int img_allhistory = 0x7f0d0178;
    public static final int img_allhistory_press = 0x7f0d0179;
    public static final int img_arrow_down = 0x7f0d017a;
    public static final int img_arrow_right_black = 0x7f0d017b;
    public static final int img_arrow_up = 0x7f0d017c;
    public static final int img_arrow_white_right = 0x7f0d017d;
    public static final int img_backarrow_black = 0x7f0d017e;
    public static final int img_backarrow_blue = 0x7f0d017f;
    public static final int img_bg_wifi = 0x7f0d0180;
    public static final int img_bottom_launchpage = 0x7f0d0181;
    public static final int img_box_gray = 0x7f0d0182;
    public static final int img_box_green = 0x7f0d0183;
    public static final int img_c3a = 0x7f0d0184;
    public static final int img_c3a_default = 0x7f0d0185;
    public static final int img_c3a_ready = 0x7f0d0186;
    public static final int img_cam_location = 0x7f0d0187;
    public static final int img_cam_topbg = 0x7f0d0188;
    public static final int img_cam_topbg_angle = 0x7f0d0189;
    public static final int img_cambottomshadow = 0x7f0d018a;
    public static final int img_camlist_play = 0x7f0d018b;
    public static final int img_camlist_prohibit = 0x7f0d018c;
    public static final int img_camoffline = 0x7f0d018d;
    public static final int img_camtopshadow = 0x7f0d018e;
    public static final int img_camupdate_topimg = 0x7f0d018f;
    public static final int img_choose = 0x7f0d0190;
    public static final int img_chose_down_normal = 0x7f0d0191;
    public static final int img_chose_down_press = 0x7f0d0192;
    public static final int img_chose_forbid = 0x7f0d0193;
    public static final int img_chose_normal = 0x7f0d0194;
    public static final int img_chose_press = 0x7f0d0195;
    public static final int img_close = 0x7f0d0196;
    public static final int img_close_white = 0x7f0d0197;
    public static final int img_code = 0x7f0d0198;
    public static final int img_copypassword = 0x7f0d0199;
    public static final int img_default = 0x7f0d019a;
    public static final int img_default_cam = 0x7f0d019b;
    public static final int img_default_history = 0x7f0d019c;
    public static final int img_default_noactive = 0x7f0d019d;
    public static final int img_default_nocam = 0x7f0d019e;
    public static final int img_delete_toast = 0x7f0d019f;
    public static final int img_device = 0x7f0d01a0;
    public static final int img_doublefinger = 0x7f0d01a1;
    public static final int img_downloadimg = 0x7f0d01a2;
    public static final int img_enine_background = 0x7f0d01a3;
    public static final int img_family_911 = 0x7f0d01a4;
    public static final int img_family_bgcolor = 0x7f0d01a5;
    public static final int img_family_callphone = 0x7f0d01a6;
    public static final int img_family_edit = 0x7f0d01a7;
    public static final int img_family_location = 0x7f0d01a8;
    public static final int img_family_top = 0x7f0d01a9;
    public static final int img_first = 0x7f0d01aa;
    public static final int img_fullscreen = 0x7f0d01ab;
    public static final int img_fullscreen_disable = 0x7f0d01ac;
    public static final int img_fullscreen_normal = 0x7f0d01ad;
    public static final int img_fullscreen_press = 0x7f0d01ae;
    public static final int img_globe_911location = 0x7f0d01af;
    public static final int img_globe_bgcolor = 0x7f0d01b0;
    public static final int img_globe_chosemore = 0x7f0d01b1;
    public static final int img_globehint_bottom = 0x7f0d01b2;
    public static final int img_globetoast_error = 0x7f0d01b3;
    public static final int img_google = 0x7f0d01b4;
    public static final int img_googleplay = 0x7f0d01b5;
    public static final int img_guide_arrow_home_small = 0x7f0d01b6;
    public static final int img_guide_arrow_left_big = 0x7f0d01b7;
    public static final int img_hd_disable = 0x7f0d01b8;
    public static final int img_hd_normal = 0x7f0d01b9;
    public static final int img_hd_press = 0x7f0d01ba;
    public static final int img_header_fail = 0x7f0d01bb;
    public static final int img_history_close = 0x7f0d01bc;
    public static final int img_historybg = 0x7f0d01bd;
    public static final int img_historyplay_live_disable = 0x7f0d01be;
    public static final int img_historytype_geo = 0x7f0d01bf;
    public static final int img_historytype_user = 0x7f0d01c0;
    public static final int img_historytype_video = 0x7f0d01c1;
    public static final int img_hms = 0x7f0d01c2;
    public static final int img_homepage_all = 0x7f0d01c3;
    public static final int img_homepage_all_chose = 0x7f0d01c4;
    public static final int img_homepage_all_default = 0x7f0d01c5;
    public static final int img_homepage_guide_device = 0x7f0d01c6;
    public static final int img_homepage_guide_member = 0x7f0d01c7;
    public static final int img_homepage_nowifi = 0x7f0d01c8;
    public static final int img_homepage_play = 0x7f0d01c9;
    public static final int img_homepage_video = 0x7f0d01ca;
    public static final int img_houselocation = 0x7f0d01cb;
    public static final int img_input_account = 0x7f0d01cc;
    public static final int img_input_password = 0x7f0d01cd;
    public static final int img_inputbox = 0x7f0d01ce;
    public static final int img_language_select = 0x7f0d01cf;
    public static final int img_launchpage_1080 = 0x7f0d01d0;
    public static final int img_launchpage_bottom = 0x7f0d01d1;
    public static final int img_launchpage_logo = 0x7f0d01d2;
    public static final int img_link = 0x7f0d01d3;
    public static final int img_link_default = 0x7f0d01d4;
    public static final int img_list_encryption = 0x7f0d01d5;
    public static final int img_list_wifi = 0x7f0d01d6;
    public static final int img_live_mute_loading = 0x7f0d01d7;
    public static final int img_live_off = 0x7f0d01d8;
    public static final int img_live_stop = 0x7f0d01d9;
    public static final int img_livefail = 0x7f0d01da;
    public static final int img_loadfai_web = 0x7f0d01db;
    public static final int img_loading_logo = 0x7f0d01dc;
    public static final int img_loading_point = 0x7f0d01dd;
    public static final int img_loading_search = 0x7f0d01de;
    public static final int img_location_green = 0x7f0d01df;
    public static final int img_location_normal = 0x7f0d01e0;
    public static final int img_location_press = 0x7f0d01e1;
    public static final int img_location_red = 0x7f0d01e2;
    public static final int img_locationbox = 0x7f0d01e3;
    public static final int img_locationbox_pre = 0x7f0d01e4;
    public static final int img_lowpower = 0x7f0d01e5;
    public static final int img_magnifier = 0x7f0d01e6;
    public static final int img_menu_back = 0x7f0d01e7;
    public static final int img_menu_cam = 0x7f0d01e8;
    public static final int img_menu_geo = 0x7f0d01e9;
    public static final int img_menu_help = 0x7f0d01ea;
    public static final int img_menu_homeaccount = 0x7f0d01eb;
    public static final int img_menu_mycam = 0x7f0d01ec;
    public static final int img_menu_photo = 0x7f0d01ed;
    public static final int img_menu_security = 0x7f0d01ee;
    public static final int img_menu_setting = 0x7f0d01ef;
    public static final int img_message_news = 0x7f0d01f0;
    public static final int img_messagepush = 0x7f0d01f1;
    public static final int img_messagepush_disable = 0x7f0d01f2;
    public static final int img_messagepush_normal = 0x7f0d01f3;
    public static final int img_messagepush_press = 0x7f0d01f4;
    public static final int img_mic = 0x7f0d01f5;
    public static final int img_move = 0x7f0d01f6;
    public static final int img_mute_disable = 0x7f0d01f7;
    public static final int img_mute_history = 0x7f0d01f8;
    public static final int img_mute_normal = 0x7f0d01f9;
    public static final int img_mute_press = 0x7f0d01fa;
    public static final int img_mydevicepage_setting = 0x7f0d01fb;
    public static final int img_new_v2_msg_tips = 0x7f0d01fc;
    public static final int img_no_wifi_big = 0x7f0d01fd;
    public static final int img_nomessage = 0x7f0d01fe;
    public static final int img_nomoney_push = 0x7f0d01ff;
    public static final int img_normalvideo = 0x7f0d0200;
    public static final int img_normalvideo_press = 0x7f0d0201;
    public static final int img_notvip = 0x7f0d0202;
    public static final int img_nowifi = 0x7f0d0203;
    public static final int img_nowifi_black = 0x7f0d0204;
    public static final int img_offline_arrow = 0x7f0d0205;
    public static final int img_onekey = 0x7f0d0206;
    public static final int img_pagebackground = 0x7f0d0207;
    public static final int img_phone = 0x7f0d0208;
    public static final int img_pir_high = 0x7f0d0209;
    public static final int img_pir_low = 0x7f0d020a;
    public static final int img_placeholder_member = 0x7f0d020b;
    public static final int img_plan_add = 0x7f0d020c;
    public static final int img_playing = 0x7f0d020d;
    public static final int img_playing_leftbar = 0x7f0d020e;
    public static final int img_point_gray = 0x7f0d020f;
    public static final int img_point_gray_12 = 0x7f0d0210;
    public static final int img_point_green = 0x7f0d0211;
    public static final int img_point_green_12 = 0x7f0d0212;
    public static final int img_pop_camera_pic = 0x7f0d0213;
    public static final int img_popwindow_close = 0x7f0d0214;
    public static final int img_popwindow_location = 0x7f0d0215;
    public static final int img_popwindow_mic = 0x7f0d0216;
    public static final int img_popwindow_topimg = 0x7f0d0217;
    /**
     * Battery-level names sort as text, so 100 lands between 0 and 20. _0 is 0x218, _100 is 0x219,
     * _20 is 0x21a, _40 is 0x21b, _60 is 0x21c and _80 is 0x21d, followed by _lighting and
     * _nodate. Ascending IDs read 0, 100, 20, 40, 60, 80, so ordering by ID is not ordering by
     * level.
     */
    public static final int img_power_0 = 0x7f0d0218;
    public static final int img_power_100 = 0x7f0d0219;
    public static final int img_power_20 = 0x7f0d021a;
    public static final int img_power_40 = 0x7f0d021b;
    public static final int img_power_60 = 0x7f0d021c;
    public static final int img_power_80 = 0x7f0d021d;
    public static final int img_power_lighting = 0x7f0d021e;
    public static final int img_power_nodate = 0x7f0d021f;
    public static final int img_preview_location = 0x7f0d0220;
    public static final int img_push_default = 0x7f0d0221;
    public static final int img_ready_circle = 0x7f0d0222;
    public static final int img_redpoint = 0x7f0d0223;
    public static final int img_scancode = 0x7f0d0224;
    public static final int img_sdcard = 0x7f0d0225;
    public static final int img_search = 0x7f0d0226;
    public static final int img_searchfa = 0x7f0d0227;
    public static final int img_security = 0x7f0d0228;
    public static final int img_sendinv = 0x7f0d0229;
    public static final int img_sensor_offline = 0x7f0d022a;
    public static final int img_sensorfail = 0x7f0d022b;
    public static final int img_serve_top_bg = 0x7f0d022c;
    public static final int img_setemail_pic = 0x7f0d022d;
    public static final int img_setting_firmware = 0x7f0d022e;
    public static final int img_setting_plan = 0x7f0d022f;
    public static final int img_setting_plan_no = 0x7f0d0230;
    public static final int img_setting_plan_no_v2 = 0x7f0d0231;
    public static final int img_setting_plan_pushclose = 0x7f0d0232;
    public static final int img_setting_plan_toast_close = 0x7f0d0233;
    public static final int img_setting_push = 0x7f0d0234;
    public static final int img_setting_push_close = 0x7f0d0235;
    public static final int img_setup_fail = 0x7f0d0236;
    public static final int img_shade_cam = 0x7f0d0237;
    public static final int img_signout = 0x7f0d0238;
    public static final int img_signup_countrycode = 0x7f0d0239;
    public static final int img_signup_email = 0x7f0d023a;
    public static final int img_signup_fly = 0x7f0d023b;
    public static final int img_signup_mboil = 0x7f0d023c;
    public static final int img_signup_success = 0x7f0d023d;
    public static final int img_sound = 0x7f0d023e;
    public static final int img_sowingmappoint_focus = 0x7f0d023f;
    public static final int img_sowingmappoint_nofocus = 0x7f0d0240;
    public static final int img_starconfig = 0x7f0d0241;
    public static final int img_stateimg_closepush = 0x7f0d0242;
    public static final int img_stateimg_lowpower = 0x7f0d0243;
    public static final int img_stateimg_offline = 0x7f0d0244;
    public static final int img_stateimg_online = 0x7f0d0245;
    public static final int img_sure = 0x7f0d0246;
    public static final int img_tab_return = 0x7f0d0247;
    public static final int img_timezone_chose = 0x7f0d0248;
    public static final int img_toast_tips = 0x7f0d0249;
    public static final int img_trouble = 0x7f0d024a;
    public static final int img_trouble_qa = 0x7f0d024b;
    public static final int img_up = 0x7f0d024c;
    public static final int img_update = 0x7f0d024d;
    public static final int img_userheader_def = 0x7f0d024e;
    public static final int img_video_enlarge = 0x7f0d024f;
    public static final int img_video_fullscreen = 0x7f0d0250;
    public static final int img_video_narrow = 0x7f0d0251;
    public static final int img_video_ph_normal = 0x7f0d0252;
    public static final int img_video_ph_play = 0x7f0d0253;
    public static final int img_video_play = 0x7f0d0254;
    public static final int img_warning_disable = 0x7f0d0255;
    public static final int img_warning_normal = 0x7f0d0256;
    public static final int img_warning_press = 0x7f0d0257;
    /**
     * img_wifi is 0x258, and its suffixed names take 0x259 to 0x25d in the spelling order bad,
     * best, fail, good, normal. Ascending IDs follow that spelling, not any ranking the words
     * carry, so choosing an image per state means naming each constant.
     */
    public static final int img_wifi = 0x7f0d0258;
    public static final int img_wifi_bad = 0x7f0d0259;
    public static final int img_wifi_best = 0x7f0d025a;
    public static final int img_wifi_fail = 0x7f0d025b;
    public static final int img_wifi_good = 0x7f0d025c;
    public static final int img_wifi_normal = 0x7f0d025d;
    public static final int img_wifilise_lockwifi = 0x7f0d025e;
    public static final int img_wifilist_nopassword = 0x7f0d025f;
    public static final int img_wind = 0x7f0d0260;
    /**
     * img_wind at 0x260 closes the img_ block, and this entry follows at 0x261 because n is higher
     * than m at the second character. The img_ names therefore fill entries 334 through 608, which
     * is 275 IDs.
     */
    public static final int init_device_pic = 0x7f0d0261;
    public static final int jc_play_normal = 0x7f0d0262;
    public static final int jc_play_pressed = 0x7f0d0263;
    public static final int list_btn_cloudvideo = 0x7f0d0264;
    public static final int live_bottom_bac_shadow = 0x7f0d0265;
    public static final int live_btn_record_nor = 0x7f0d0266;
    public static final int live_btn_screenshot_nor = 0x7f0d0267;
    public static final int live_btn_smallscreen = 0x7f0d0268;
    public static final int live_btn_talk_click = 0x7f0d0269;
    public static final int live_btn_talk_nor = 0x7f0d026a;
    public static final int live_fail_golive = 0x7f0d026b;
    public static final int live_fail_treagain = 0x7f0d026c;
    public static final int live_hd = 0x7f0d026d;
    public static final int live_sd = 0x7f0d026e;
    public static final int live_setting_normal = 0x7f0d026f;
    public static final int live_talkback_disable = 0x7f0d0270;
    public static final int live_talkback_normal = 0x7f0d0271;
    public static final int live_talkback_press = 0x7f0d0272;
    /**
     * loading (0x273) comes before loading_circle_iv and loading_live_icon because a name that is
     * a prefix of another sorts first. The two suffixed names then order by c before l.
     */
    public static final int loading = 0x7f0d0273;
    public static final int loading_circle_iv = 0x7f0d0274;
    public static final int loading_live_icon = 0x7f0d0275;
    public static final int login_accounts_about_bac = 0x7f0d0276;
    public static final int mine_guide_banner = 0x7f0d0277;
    public static final int mine_guide_banner_01 = 0x7f0d0278;
    public static final int mine_guide_banner_02 = 0x7f0d0279;
    public static final int new_plan_v2_img = 0x7f0d027a;
    public static final int newhistoryvideo_stop = 0x7f0d027b;
    public static final int nohistory_iv = 0x7f0d027c;
    public static final int open_eye_iv = 0x7f0d027d;
    public static final int pic_add_icon = 0x7f0d027e;
    public static final int pin = 0x7f0d027f;
    public static final int pir_select_normal = 0x7f0d0280;
    public static final int pir_select_press = 0x7f0d0281;
    public static final int plan_msg_top_bac = 0x7f0d0282;
    /**
     * The thirteen point images sort as text, so two-digit suffixes follow 1 and come before 2.
     * point_img1 is 0x283, point_img10 through point_img13 are 0x284 to 0x287, and point_img2 is
     * 0x288, with the run ending at point_img9, 0x28f. The formula 0x283 plus (N minus 1) holds
     * only for N equal to 1; for point_img2 it gives 0x284, which is point_img10.
     */
    public static final int point_img1 = 0x7f0d0283;
    public static final int point_img10 = 0x7f0d0284;
    public static final int point_img11 = 0x7f0d0285;
    public static final int point_img12 = 0x7f0d0286;
    public static final int point_img13 = 0x7f0d0287;
    public static final int point_img2 = 0x7f0d0288;
    public static final int point_img3 = 0x7f0d0289;
    public static final int point_img4 = 0x7f0d028a;
    public static final int point_img5 = 0x7f0d028b;
    public static final int point_img6 = 0x7f0d028c;
    public static final int point_img7 = 0x7f0d028d;
    public static final int point_img8 = 0x7f0d028e;
    public static final int point_img9 = 0x7f0d028f;
    public static final int qr_code_bg1 = 0x7f0d0290;
    public static final int record_progress_point = 0x7f0d0291;
    public static final int recorder = 0x7f0d0292;
    public static final int register_back_iv = 0x7f0d0293;
    public static final int regsiter_icon_small = 0x7f0d0294;
    public static final int reset_black = 0x7f0d0295;
    public static final int scan_line = 0x7f0d0296;
    public static final int seek_bar_circle = 0x7f0d0297;
    public static final int service_help_pic = 0x7f0d0298;
    public static final int set_up_ok_center_icon = 0x7f0d0299;
    public static final int set_up_point = 0x7f0d029a;
    public static final int shadow = 0x7f0d029b;
    public static final int splash_bac2 = 0x7f0d029c;
    public static final int splash_bac_bottom_ok = 0x7f0d029d;
    public static final int splash_bac_top = 0x7f0d029e;
    public static final int square_bg = 0x7f0d029f;
    /**
     * tab_ names come before tabbar_ names because the underscore is lower than b, so
     * tab_allcam_normal and its _press take 0x2a0 and 0x2a1. Four tabbar_ normal/press pairs
     * follow, cammer at 0x2a2/0x2a3 through my at 0x2a8/0x2a9, and tabbar_navigation_shadow comes
     * last at 0x2aa.
     */
    public static final int tab_allcam_normal = 0x7f0d02a0;
    public static final int tab_allcam_press = 0x7f0d02a1;
    public static final int tabbar_cammer_normal = 0x7f0d02a2;
    public static final int tabbar_cammer_press = 0x7f0d02a3;
    public static final int tabbar_history_normal = 0x7f0d02a4;
    public static final int tabbar_history_press = 0x7f0d02a5;
    public static final int tabbar_homepage_normal = 0x7f0d02a6;
    public static final int tabbar_homepage_press = 0x7f0d02a7;
    public static final int tabbar_my_normal = 0x7f0d02a8;
    public static final int tabbar_my_press = 0x7f0d02a9;
    public static final int tabbar_navigation_shadow = 0x7f0d02aa;
    public static final int temp = 0x7f0d02ab;
    public static final int title_back = 0x7f0d02ac;
    public static final int trans_iv = 0x7f0d02ad;
    public static final int update_bg = 0x7f0d02ae;
    public static final int update_firmware_close = 0x7f0d02af;
    public static final int uploaddown = 0x7f0d02b0;
    /**
     * These seven take consecutive entries 0x2b1 through 0x2b7 in suffix order 1 to 7. They come
     * after uploaddown because v sorts after u, and before video_loading at 0x2b8 because 7 (0x37)
     * is lower than i.
     */
    public static final int v1 = 0x7f0d02b1;
    public static final int v2 = 0x7f0d02b2;
    public static final int v3 = 0x7f0d02b3;
    public static final int v4 = 0x7f0d02b4;
    public static final int v5 = 0x7f0d02b5;
    public static final int v6 = 0x7f0d02b6;
    public static final int v7 = 0x7f0d02b7;
    public static final int video_loading = 0x7f0d02b8;
    /**
     * voip_hands_free (0x2ba) is a prefix of voip_hands_free_default (0x2bb), so the default
     * variant comes directly after it, with voip_cancel ahead of both at 0x2b9.
     */
    public static final int voip_cancel = 0x7f0d02b9;
    public static final int voip_hands_free = 0x7f0d02ba;
    public static final int voip_hands_free_default = 0x7f0d02bb;
    /**
     * Zero-padded suffixes keep text order equal to number order, so these eight frames take 0x2bc
     * through 0x2c3 in sequence. Frame n, from 1 to 8, is 0x2bb plus n; for example,
     * waiting_defense05 is at 0x2c0. The unpadded point_img suffixes, by contrast, lose that match
     * once they reach two digits.
     */
    public static final int waiting_defense01 = 0x7f0d02bc;
    public static final int waiting_defense02 = 0x7f0d02bd;
    public static final int waiting_defense03 = 0x7f0d02be;
    public static final int waiting_defense04 = 0x7f0d02bf;
    public static final int waiting_defense05 = 0x7f0d02c0;
    public static final int waiting_defense06 = 0x7f0d02c1;
    public static final int waiting_defense07 = 0x7f0d02c2;
    public static final int waiting_defense08 = 0x7f0d02c3;
    /**
     * waiting_header (0x2c4) follows the eight defense frames because h sorts after d. The frame
     * run ends at 0x2c3, and this entry is not part of it.
     */
    public static final int waiting_header = 0x7f0d02c4;
    public static final int web_login_bac = 0x7f0d02c5;
    /**
     * Last entry: 0x2c6 is 710, so the class holds 711 IDs at entries 0 through 710 with no gaps
     * and no repeats. Under the same numbering, a name that sorts after this one would take
     * 0x7f0d02c7. The 16-bit entry field has room up to 0xffff, far beyond this count.
     */
    public static final int web_login_icon = 0x7f0d02c6;
}
