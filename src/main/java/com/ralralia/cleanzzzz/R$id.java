/*
 * Maps layout view names to fixed int ids under one final class, so code can find views and
 * compare ids by name instead of by literal number. Every member is a static final int that is set
 * once in its declaration and never written again. No methods or shared mutable state exist, so no
 * call order is needed. The values run from 0x7f0c0000 (group_item_layout) to 0x7f0c0287
 * (whitelist_item_remove_iv). Callers pass a constant to an Android lookup such as findViewById,
 * or match it in a click handler.
 */
package com.ralralia.cleanzzzz;

/**
 * Every field is a compile-time constant, so Java lets it appear in switch case labels. A caller's
 * class holds the number itself rather than reading this field at run time, so changing a value
 * here only reaches callers after they are rebuilt. Names are case-sensitive and are mostly
 * ordered by character code: uppercase letters sort before '_' and '_' sorts before lowercase,
 * which is why TaskItemDel, TaskItemImage and _main come ahead of about_app_version.
 */
public final class R$id {
    /**
     * TaskItemDel is 0x7f0c0201, which is 2131493377 in decimal, the form that appears when an id
     * is printed as a plain int. TaskItemImage is 0x7f0c01ff, two lower, even though it is listed
     * after TaskItemDel. Listing order says nothing about numeric order.
     */
    public static final int TaskItemDel = 0x7f0c0201;
    public static final int TaskItemImage = 0x7f0c01ff;
    /**
     * The leading underscore is part of the name, so _main and the unrelated layout_main
     * (0x7f0c007e) are separate constants with different values.
     */
    public static final int _main = 0x7f0c014e;
    /**
     * A shared prefix does not mean the values are close: about_app_version is 0x7f0c025b, while
     * about_btn_browse is 0x7f0c014f and about_line_iv is 0x7f0c0059. Code must name each field
     * rather than offset from another one in the same prefix.
     */
    public static final int about_app_version = 0x7f0c025b;
    public static final int about_btn_browse = 0x7f0c014f;
    public static final int about_btn_cancel = 0x7f0c0131;
    public static final int about_btn_update = 0x7f0c0132;
    public static final int about_control_layout = 0x7f0c00a8;
    public static final int about_dialog_main = 0x7f0c005a;
    public static final int about_line_iv = 0x7f0c0059;
    public static final int about_rights_reserved = 0x7f0c025f;
    public static final int about_text_layout = 0x7f0c013f;
    public static final int about_title_layout = 0x7f0c0258;
    public static final int about_wait_title = 0x7f0c0058;
    public static final int apk_clean_ll = 0x7f0c0111;
    /**
     * appList (0x7f0c003a) and appName (0x7f0c0112) differ from app_* names such as app_name
     * (0x7f0c0202) only by case and underscore. Picking the wrong one still compiles, but a lookup
     * then finds a different view, or null if the inflated layout lacks that id.
     */
    public static final int appList = 0x7f0c003a;
    public static final int appName = 0x7f0c0112;
    public static final int appwhite_remove = 0x7f0c011b;
    public static final int app_checkbox_iv = 0x7f0c012c;
    public static final int app_checkstate = 0x7f0c000b;
    public static final int app_icon_iv = 0x7f0c0129;
    public static final int app_item_clean = 0x7f0c024e;
    public static final int app_item_cpu = 0x7f0c011a;
    public static final int app_item_desc = 0x7f0c0128;
    public static final int app_item_mem = 0x7f0c0118;
    public static final int app_item_name = 0x7f0c000a;
    public static final int app_item_remark = 0x7f0c024d;
    public static final int app_iv_title = 0x7f0c000f;
    public static final int app_layout_title = 0x7f0c000d;
    public static final int app_layout_up = 0x7f0c000c;
    public static final int app_logo_name = 0x7f0c025a;
    public static final int app_name = 0x7f0c0202;
    public static final int app_name_tv = 0x7f0c012a;
    public static final int app_permisson_tv = 0x7f0c0124;
    public static final int app_title_btn01 = 0x7f0c0011;
    public static final int app_tv_size = 0x7f0c00bc;
    public static final int app_tv_title = 0x7f0c0010;
    public static final int arrow = 0x7f0c01fe;
    /**
     * bat_unitdisp (0x7f0c0052) is one below bat_unit (0x7f0c0053). cpu_unitdisp and cpu_unit
     * (0x7f0c0048, 0x7f0c0049) follow the same pattern, but nothing here enforces it, so use the
     * names.
     */
    public static final int bat_unit = 0x7f0c0053;
    public static final int bat_unitdisp = 0x7f0c0052;
    public static final int big_window_layout = 0x7f0c0198;
    public static final int bottom_bar_linear = 0x7f0c00be;
    public static final int browse_clean_tv = 0x7f0c0039;
    public static final int browse_select_cv = 0x7f0c003d;
    public static final int btn = 0x7f0c0148;
    public static final int btn_add = 0x7f0c01e8;
    public static final int btn_back_main = 0x7f0c00d7;
    public static final int btn_cancel = 0x7f0c0144;
    public static final int btn_clean = 0x7f0c0145;
    public static final int btn_close = 0x7f0c01da;
    public static final int btn_del = 0x7f0c0072;
    public static final int btn_disable = 0x7f0c01d2;
    public static final int btn_enable = 0x7f0c01d1;
    /**
     * The btn_floating_*_switch values step by four, for example bright 0x7f0c01a3 and wifi
     * 0x7f0c01a7, up to ring at 0x7f0c01ab. The step breaks further on: camera is 0x7f0c01b7, calc
     * 0x7f0c01bb and alert 0x7f0c01be, three apart, so computing one switch id from another yields
     * the wrong view.
     */
    public static final int btn_floating_alert_switch = 0x7f0c01be;
    public static final int btn_floating_bright_switch = 0x7f0c01a3;
    public static final int btn_floating_calc_switch = 0x7f0c01bb;
    public static final int btn_floating_camera_switch = 0x7f0c01b7;
    public static final int btn_floating_gprs_switch = 0x7f0c01af;
    public static final int btn_floating_record_switch = 0x7f0c01b3;
    public static final int btn_floating_ring_switch = 0x7f0c01ab;
    public static final int btn_floating_wifi_switch = 0x7f0c01a7;
    public static final int btn_force = 0x7f0c0150;
    /**
     * btn_force (0x7f0c0150) and btn_force_stop (0x7f0c0137) are unrelated values despite the
     * shared prefix. A switch over click ids needs a separate case for each.
     */
    public static final int btn_force_stop = 0x7f0c0137;
    public static final int btn_one_key_disable = 0x7f0c01dc;
    public static final int btn_uninstall = 0x7f0c0138;
    public static final int btndialog = 0x7f0c016e;
    public static final int cache_size_tv = 0x7f0c012b;
    public static final int cb = 0x7f0c0195;
    public static final int check = 0x7f0c010f;
    public static final int checkstate = 0x7f0c0005;
    public static final int christmas_bg = 0x7f0c0117;
    public static final int christmas_change = 0x7f0c0126;
    public static final int christmas_delete = 0x7f0c0127;
    public static final int christmas_main = 0x7f0c0008;
    public static final int clean_down = 0x7f0c00cb;
    public static final int clean_result_iv1 = 0x7f0c00d2;
    public static final int clean_result_tv1 = 0x7f0c00c8;
    public static final int clean_result_tv2 = 0x7f0c00ca;
    public static final int contact_list_item_name = 0x7f0c0251;
    public static final int container = 0x7f0c0109;
    public static final int count_descript = 0x7f0c0037;
    /**
     * cp1, cp2 and cp3 are 0x7f0c005d, 0x7f0c0062 and 0x7f0c0066, gaps of five and four. tv1, tv2
     * and tv3 (0x7f0c005f, 0x7f0c0064, 0x7f0c0068) sit between them, so neither set can be walked
     * by adding a fixed step.
     */
    public static final int cp1 = 0x7f0c005d;
    public static final int cp2 = 0x7f0c0062;
    public static final int cp3 = 0x7f0c0066;
    public static final int cpntact_list_item_state = 0x7f0c0252;
    /**
     * By value the order is cpu_show_num1 0x7f0c0043, num2 0x7f0c0044, num3 0x7f0c0045,
     * cpu_show_point 0x7f0c0046, then num4 0x7f0c0047. The point id falls between num3 and num4,
     * though by name it is listed after num4.
     */
    public static final int cpu_show_num1 = 0x7f0c0043;
    public static final int cpu_show_num2 = 0x7f0c0044;
    public static final int cpu_show_num3 = 0x7f0c0045;
    public static final int cpu_show_num4 = 0x7f0c0047;
    public static final int cpu_show_point = 0x7f0c0046;
    public static final int cpu_unit = 0x7f0c0049;
    public static final int cpu_unitdisp = 0x7f0c0048;
    public static final int cuslistview = 0x7f0c016d;
    public static final int description = 0x7f0c020b;
    public static final int desk_bottom = 0x7f0c019c;
    public static final int desk_btn = 0x7f0c01c3;
    public static final int desk_btn_bg = 0x7f0c01c1;
    public static final int desk_fan = 0x7f0c01c2;
    public static final int desk_mem_title = 0x7f0c019d;
    public static final int desklayout = 0x7f0c0196;
    public static final int details_btn_cancel = 0x7f0c00aa;
    public static final int details_btn_clean = 0x7f0c00a9;
    public static final int details_tv_content = 0x7f0c00ab;
    public static final int details_tv_title = 0x7f0c00a7;
    /**
     * The dialog_* ids are not one block: dialog_main is 0x7f0c0057, while dialog_btn_cancel
     * through dialog_et_trans run from 0x7f0c0162 to 0x7f0c0169 with dialog_tv_title at 0x7f0c015f
     * just before them.
     */
    public static final int dialog_btn_cancel = 0x7f0c0162;
    public static final int dialog_btn_ok = 0x7f0c0163;
    public static final int dialog_detail_tv1 = 0x7f0c0133;
    public static final int dialog_et_1 = 0x7f0c0165;
    public static final int dialog_et_2 = 0x7f0c0167;
    public static final int dialog_et_trans = 0x7f0c0169;
    public static final int dialog_iv_line = 0x7f0c0160;
    public static final int dialog_layout_control = 0x7f0c0161;
    public static final int dialog_main = 0x7f0c0057;
    public static final int dialog_tv_1 = 0x7f0c0164;
    public static final int dialog_tv_2 = 0x7f0c0166;
    public static final int dialog_tv_res = 0x7f0c0168;
    public static final int dialog_tv_title = 0x7f0c015f;
    public static final int dialogtext = 0x7f0c012d;
    public static final int dip = 0x7f0c00a5;
    public static final int div = 0x7f0c014b;
    public static final int drawLayout = 0x7f0c016f;
    public static final int duihao1 = 0x7f0c014a;
    public static final int duihao2 = 0x7f0c014d;
    public static final int dust = 0x7f0c01fc;
    public static final int et_path = 0x7f0c001b;
    public static final int et_remark = 0x7f0c001f;
    public static final int et_search = 0x7f0c01d9;
    public static final int et_type = 0x7f0c001d;
    public static final int ex_bg = 0x7f0c024c;
    public static final int facebook = 0x7f0c00d4;
    public static final int fan_image = 0x7f0c01c5;
    public static final int fan_text = 0x7f0c01c4;
    public static final int fb_layout_text = 0x7f0c026f;
    public static final int fb_tv_show = 0x7f0c0270;
    public static final int feedback_back = 0x7f0c006a;
    public static final int flash = 0x7f0c01fb;
    public static final int float_bg = 0x7f0c0199;
    public static final int float_fan_bg = 0x7f0c01c0;
    /**
     * The fre* block fills 0x7f0c0186 to 0x7f0c0190, eleven consecutive values. textmaxfre
     * (0x7f0c018a) and textminfre (0x7f0c018b) belong to that run but are listed under text*
     * further down.
     */
    public static final int fredrawLayout = 0x7f0c0186;
    public static final int fredrawLayout2 = 0x7f0c0188;
    public static final int fredrawLayoutdraw = 0x7f0c018c;
    public static final int fredrawLayouttext1 = 0x7f0c0189;
    public static final int fredrawLayouttext2 = 0x7f0c018d;
    public static final int fretext = 0x7f0c0187;
    public static final int fretextearlytime = 0x7f0c018e;
    public static final int fretextinfo = 0x7f0c018f;
    public static final int fretextlatertime = 0x7f0c0190;
    public static final int gallery_icon = 0x7f0c0264;
    public static final int gallery_text = 0x7f0c0265;
    public static final int gamebtn = 0x7f0c00c0;
    public static final int gb_layout_ani = 0x7f0c007b;
    public static final int gridview = 0x7f0c0079;
    public static final int group_checkbox_cb = 0x7f0c0193;
    public static final int group_count = 0x7f0c024b;
    public static final int group_detail_tv = 0x7f0c0192;
    public static final int group_gap = 0x7f0c013b;
    public static final int group_indicator = 0x7f0c0002;
    public static final int group_item_layout = 0x7f0c0000;
    public static final int group_line = 0x7f0c024f;
    public static final int group_name = 0x7f0c0003;
    public static final int group_name_tv = 0x7f0c0191;
    /**
     * Every guide_* value lies from 0x7f0c007f (guide_layout_title) to 0x7f0c00a4
     * (guide_rocket_tx). tv_ram (0x7f0c00a1) also falls in that span, between guide_show_num2 and
     * guide_show_result, so a range check on value alone would also match it.
     */
    public static final int guide_anisy = 0x7f0c0085;
    public static final int guide_app_btn = 0x7f0c008b;
    public static final int guide_app_tv = 0x7f0c008c;
    public static final int guide_boost_btn = 0x7f0c008f;
    public static final int guide_boost_tv = 0x7f0c0090;
    public static final int guide_control_layout = 0x7f0c0088;
    public static final int guide_disp_text = 0x7f0c0092;
    public static final int guide_iv_title = 0x7f0c0080;
    public static final int guide_junk_btn = 0x7f0c0089;
    public static final int guide_junk_tv = 0x7f0c008a;
    public static final int guide_layout_show = 0x7f0c0098;
    public static final int guide_layout_title = 0x7f0c007f;
    public static final int guide_main_bg = 0x7f0c0099;
    public static final int guide_main_btn = 0x7f0c009a;
    public static final int guide_num_layout = 0x7f0c009e;
    public static final int guide_private_btn = 0x7f0c008d;
    public static final int guide_private_tv = 0x7f0c008e;
    public static final int guide_rocket = 0x7f0c00a3;
    public static final int guide_rocket_tx = 0x7f0c00a4;
    public static final int guide_show_layout = 0x7f0c0093;
    public static final int guide_show_normal = 0x7f0c009b;
    public static final int guide_show_num1 = 0x7f0c009f;
    public static final int guide_show_num2 = 0x7f0c00a0;
    public static final int guide_show_result = 0x7f0c00a2;
    public static final int guide_show_tv1 = 0x7f0c0094;
    public static final int guide_show_tv2 = 0x7f0c0095;
    public static final int guide_show_tv3 = 0x7f0c0096;
    public static final int guide_show_tv4 = 0x7f0c0097;
    public static final int guide_temp = 0x7f0c0087;
    public static final int guide_text_layout = 0x7f0c0091;
    public static final int guide_title_btn01 = 0x7f0c0082;
    public static final int guide_title_tip = 0x7f0c0083;
    public static final int guide_top_center = 0x7f0c009c;
    public static final int guide_tv_anisy = 0x7f0c0084;
    public static final int guide_tv_temp = 0x7f0c0086;
    public static final int guide_tv_title = 0x7f0c0081;
    public static final int guide_txt_des = 0x7f0c009d;
    public static final int icon = 0x7f0c0009;
    /**
     * The "id_" text is part of these names and plays no other role. Their values spread from
     * 0x7f0c00dd (id_notify_tip) to 0x7f0c0261 (id_sort_by_name), so the prefix gives no numeric
     * range.
     */
    public static final int id_app_about = 0x7f0c0243;
    public static final int id_app_backup = 0x7f0c023b;
    public static final int id_app_feedback = 0x7f0c023f;
    public static final int id_app_record = 0x7f0c0242;
    public static final int id_app_setting = 0x7f0c023d;
    public static final int id_app_skin = 0x7f0c023e;
    public static final int id_app_update = 0x7f0c0241;
    public static final int id_feedback_content = 0x7f0c006e;
    public static final int id_feedback_email_address = 0x7f0c006f;
    public static final int id_feedback_submit = 0x7f0c006d;
    public static final int id_join_user_experience = 0x7f0c00f6;
    public static final int id_notify_tip = 0x7f0c00dd;
    public static final int id_recommend = 0x7f0c00df;
    public static final int id_setup_tip = 0x7f0c00ea;
    /**
     * id_sort_by_name (0x7f0c0261), id_sort_by_size (0x7f0c0260) and id_sort_by_rate (0x7f0c023c)
     * are three distinct constants. A switch handling all three compiles only because no two are
     * equal.
     */
    public static final int id_sort_by_name = 0x7f0c0261;
    public static final int id_sort_by_rate = 0x7f0c023c;
    public static final int id_sort_by_size = 0x7f0c0260;
    public static final int id_switch_move = 0x7f0c00ed;
    public static final int id_switch_screen = 0x7f0c00e7;
    public static final int id_switch_sound = 0x7f0c00e4;
    public static final int id_switch_tip = 0x7f0c00e1;
    public static final int id_switch_top = 0x7f0c00f0;
    public static final int indicator1 = 0x7f0c002c;
    public static final int indicator2 = 0x7f0c002f;
    public static final int info = 0x7f0c0125;
    public static final int install_checkbox_cb = 0x7f0c0116;
    public static final int installer_existed_tv = 0x7f0c0114;
    public static final int installer_size_tv = 0x7f0c0113;
    public static final int installer_version_tv = 0x7f0c0115;
    public static final int iphoneTreeView = 0x7f0c01d3;
    public static final int item_iv_icon = 0x7f0c01ea;
    public static final int item_layout_count = 0x7f0c01eb;
    public static final int item_layout_main = 0x7f0c01e9;
    /**
     * item_tv_count_a, _d and _r are 0x7f0c01ee, 0x7f0c01ed and 0x7f0c01ec, so their values
     * descend in the order their names are listed.
     */
    public static final int item_tv_count_a = 0x7f0c01ee;
    public static final int item_tv_count_d = 0x7f0c01ed;
    public static final int item_tv_count_r = 0x7f0c01ec;
    public static final int item_tv_name = 0x7f0c01ef;
    public static final int item_tv_res = 0x7f0c01f7;
    public static final int item_tv_trans = 0x7f0c01f8;
    public static final int iv_add_junk = 0x7f0c0031;
    public static final int iv_app_del = 0x7f0c01f1;
    public static final int iv_app_icon = 0x7f0c01f0;
    public static final int iv_backup = 0x7f0c0152;
    public static final int iv_boost_state = 0x7f0c00b6;
    public static final int iv_call = 0x7f0c021e;
    public static final int iv_cam = 0x7f0c0219;
    public static final int iv_check = 0x7f0c0229;
    public static final int iv_check_all = 0x7f0c0226;
    public static final int iv_checkbox = 0x7f0c0249;
    public static final int iv_clock = 0x7f0c021c;
    public static final int iv_close = 0x7f0c0069;
    public static final int iv_gb_bg = 0x7f0c007c;
    public static final int iv_gb_scan = 0x7f0c007d;
    /**
     * iv_goToMain and iv_gotoJunk differ in the case of "To", and a reference must match each
     * spelling exactly or it will not compile.
     */
    public static final int iv_goToMain = 0x7f0c019a;
    public static final int iv_gotoJunk = 0x7f0c019e;
    public static final int iv_gotoPackage = 0x7f0c019f;
    public static final int iv_home = 0x7f0c0221;
    public static final int iv_icon = 0x7f0c0006;
    public static final int iv_logo = 0x7f0c00fd;
    public static final int iv_notify_state = 0x7f0c00b2;
    public static final int iv_pic = 0x7f0c0227;
    public static final int iv_progress = 0x7f0c011d;
    public static final int iv_refresh = 0x7f0c00d5;
    public static final int iv_refresh_junk = 0x7f0c00cc;
    public static final int iv_rotate = 0x7f0c020f;
    public static final int iv_search = 0x7f0c01d7;
    public static final int iv_set = 0x7f0c019b;
    public static final int iv_share = 0x7f0c00c9;
    public static final int iv_speed = 0x7f0c0215;
    public static final int iv_status = 0x7f0c0121;
    public static final int iv_tan = 0x7f0c013a;
    public static final int iv_title = 0x7f0c006b;
    /**
     * iv_ralralia comes after iv_title_right, and layout_ralralia likewise after layout_title, so
     * name order is not strict. Find a field by searching for it rather than by where it ought to
     * sit.
     */
    public static final int iv_title_left = 0x7f0c0100;
    public static final int iv_title_right = 0x7f0c0101;
    public static final int iv_ralralia = 0x7f0c0212;
    public static final int language_check = 0x7f0c01f9;
    public static final int language_name = 0x7f0c01fa;
    public static final int language_title = 0x7f0c00d8;
    public static final int language_title_btn01 = 0x7f0c00d9;
    /**
     * layou_boost_state and layou_state are spelled as they stand, and references must use that
     * spelling. They are 0x7f0c00b5 and 0x7f0c00b0, near layout_boost (0x7f0c00b3) and
     * layout_notify_state (0x7f0c00ae).
     */
    public static final int layou_boost_state = 0x7f0c00b5;
    public static final int layou_state = 0x7f0c00b0;
    public static final int layout = 0x7f0c01c6;
    public static final int layout_action = 0x7f0c0239;
    public static final int layout_action_event = 0x7f0c0231;
    public static final int layout_alert = 0x7f0c0020;
    public static final int layout_app = 0x7f0c0018;
    public static final int layout_autostart = 0x7f0c01e5;
    public static final int layout_backservice = 0x7f0c01e6;
    public static final int layout_black = 0x7f0c014c;
    public static final int layout_boost = 0x7f0c00b3;
    public static final int layout_box = 0x7f0c020d;
    public static final int layout_broadcast = 0x7f0c01e7;
    public static final int layout_btn = 0x7f0c0038;
    public static final int layout_calc = 0x7f0c01ba;
    public static final int layout_call = 0x7f0c01e1;
    public static final int layout_cam = 0x7f0c0218;
    public static final int layout_camera = 0x7f0c01b6;
    public static final int layout_cancel_btn = 0x7f0c00ce;
    public static final int layout_cb = 0x7f0c0194;
    public static final int layout_check = 0x7f0c0228;
    public static final int layout_checkbox = 0x7f0c0248;
    public static final int layout_clean_btn = 0x7f0c007a;
    public static final int layout_clock = 0x7f0c021b;
    public static final int layout_collapse = 0x7f0c0235;
    public static final int layout_con = 0x7f0c0056;
    public static final int layout_contact = 0x7f0c01e0;
    public static final int layout_content = 0x7f0c0073;
    public static final int layout_dia = 0x7f0c0055;
    public static final int layout_edit = 0x7f0c01d8;
    public static final int layout_ext = 0x7f0c0065;
    /**
     * Each floating switch has three or four related ids one step apart. For wifi that is
     * layout_floating_wifi_switch 0x7f0c01a5, layout_wifi 0x7f0c01a6, btn 0x7f0c01a7 and tv
     * 0x7f0c01a8. Sorting by name scatters them over the btn_, layout_ and tv_ sections.
     */
    public static final int layout_floating_alert_switch = 0x7f0c01bd;
    public static final int layout_floating_bright_switch = 0x7f0c01a1;
    public static final int layout_floating_calc_switch = 0x7f0c01b9;
    public static final int layout_floating_camera_switch = 0x7f0c01b5;
    public static final int layout_floating_gprs_switch = 0x7f0c01ad;
    public static final int layout_floating_record_switch = 0x7f0c01b1;
    public static final int layout_floating_ring_switch = 0x7f0c01a9;
    public static final int layout_floating_wifi_switch = 0x7f0c01a5;
    public static final int layout_game = 0x7f0c00bf;
    public static final int layout_gprs = 0x7f0c01ae;
    public static final int layout_group_down = 0x7f0c0001;
    public static final int layout_home = 0x7f0c0220;
    public static final int layout_icon = 0x7f0c0247;
    public static final int layout_imsi = 0x7f0c01e3;
    public static final int layout_iphone = 0x7f0c01db;
    public static final int layout_iv = 0x7f0c000e;
    public static final int layout_light = 0x7f0c01a2;
    public static final int layout_load = 0x7f0c010b;
    public static final int layout_loadbar = 0x7f0c010d;
    public static final int layout_loaderr = 0x7f0c010c;
    public static final int layout_loading = 0x7f0c01d5;
    public static final int layout_location = 0x7f0c01e2;
    public static final int layout_main = 0x7f0c007e;
    public static final int layout_none = 0x7f0c01e4;
    public static final int layout_notify_state = 0x7f0c00ae;
    public static final int layout_notify_style = 0x7f0c00b7;
    public static final int layout_path = 0x7f0c001a;
    public static final int layout_pb = 0x7f0c01d4;
    public static final int layout_pop = 0x7f0c022d;
    public static final int layout_progress = 0x7f0c011c;
    public static final int layout_record = 0x7f0c01b2;
    public static final int layout_remark = 0x7f0c001e;
    public static final int layout_right = 0x7f0c0253;
    public static final int layout_ring = 0x7f0c01aa;
    public static final int layout_root = 0x7f0c00a6;
    public static final int layout_sd = 0x7f0c0061;
    public static final int layout_service = 0x7f0c0237;
    public static final int layout_show = 0x7f0c01d6;
    public static final int layout_show_full_name = 0x7f0c002d;
    public static final int layout_show_hide = 0x7f0c0233;
    public static final int layout_show_short_name = 0x7f0c002a;
    public static final int layout_sms = 0x7f0c01df;
    public static final int layout_speed = 0x7f0c0214;
    public static final int layout_status = 0x7f0c0120;
    public static final int layout_system = 0x7f0c005c;
    public static final int layout_tan = 0x7f0c0139;
    public static final int layout_thank = 0x7f0c025d;
    public static final int layout_tip = 0x7f0c0060;
    public static final int layout_title = 0x7f0c0028;
    public static final int layout_ralralia = 0x7f0c0211;
    public static final int layout_top = 0x7f0c0224;
    public static final int layout_type = 0x7f0c001c;
    public static final int layout_wait = 0x7f0c013c;
    public static final int layout_white = 0x7f0c0149;
    public static final int layout_wifi = 0x7f0c01a6;
    public static final int layout_yuzhuang = 0x7f0c0204;
    public static final int layout_yuzhuang_btn = 0x7f0c0206;
    public static final int layout_yuzhuang_icon = 0x7f0c0205;
    public static final int layout_yuzhuang_txt = 0x7f0c0207;
    /**
     * layoutr_clean_btn (0x7f0c00cd) and layout_clean_btn (0x7f0c007a) differ by one letter but
     * are separate ids. A reference to the wrong one compiles and targets a different view.
     */
    public static final int layoutr_clean_btn = 0x7f0c00cd;
    public static final int linkIcon = 0x7f0c0208;
    public static final int linkName = 0x7f0c0209;
    /**
     * listView (0x7f0c0027), listview (0x7f0c0030) and listdialog (0x7f0c012e) are all distinct.
     * Java treats listView and listview as different identifiers.
     */
    public static final int listView = 0x7f0c0027;
    public static final int listdialog = 0x7f0c012e;
    public static final int listitem_layout = 0x7f0c011f;
    public static final int listview = 0x7f0c0030;
    public static final int ll_content = 0x7f0c01a0;
    public static final int lock_img = 0x7f0c0200;
    public static final int logo_l = 0x7f0c01ca;
    public static final int logo_r = 0x7f0c01ce;
    public static final int lv = 0x7f0c00ad;
    public static final int lv_content = 0x7f0c0075;
    public static final int main_seekbar_layout = 0x7f0c005b;
    public static final int menu_content = 0x7f0c0230;
    public static final int name = 0x7f0c020a;
    public static final int online_count = 0x7f0c0004;
    public static final int pager = 0x7f0c0014;
    public static final int pb_loading = 0x7f0c003b;
    public static final int pb_progress = 0x7f0c011e;
    public static final int photoView = 0x7f0c0203;
    public static final int picGridView = 0x7f0c00fb;
    public static final int pkgList = 0x7f0c00ff;
    public static final int pkg_checkbox_cb = 0x7f0c0281;
    public static final int pop_feedback_tip = 0x7f0c0240;
    public static final int pop_left = 0x7f0c022f;
    public static final int pop_right = 0x7f0c022e;
    public static final int pop_update_tip = 0x7f0c00c1;
    public static final int pro_btn_cancel = 0x7f0c00cf;
    public static final int pro_btn_clean = 0x7f0c0024;
    public static final int pro_btn_finish = 0x7f0c00d3;
    public static final int pro_iv_refresh = 0x7f0c0040;
    public static final int pro_iv_result = 0x7f0c00c7;
    public static final int pro_iv_title = 0x7f0c0016;
    /**
     * The pro_* ids spread from pro_iv_title (0x7f0c0016) to pro_btn_finish (0x7f0c00d3), with
     * many unrelated ids between, so the prefix marks no contiguous block.
     */
    public static final int pro_layout_bat = 0x7f0c004c;
    public static final int pro_layout_bottom = 0x7f0c0026;
    public static final int pro_layout_cpu = 0x7f0c0042;
    public static final int pro_layout_done = 0x7f0c00c6;
    public static final int pro_layout_finished = 0x7f0c00d1;
    public static final int pro_layout_num = 0x7f0c0076;
    public static final int pro_layout_show = 0x7f0c0041;
    public static final int pro_layout_title = 0x7f0c0025;
    public static final int pro_layout_top = 0x7f0c0015;
    /**
     * pro_show_num1 to num3 are 0x7f0c004d to 0x7f0c004f, pro_show_point is 0x7f0c0050, and
     * pro_show_num4 is 0x7f0c0051. As with the cpu digits, the point id sits numerically between
     * num3 and num4.
     */
    public static final int pro_show_num1 = 0x7f0c004d;
    public static final int pro_show_num2 = 0x7f0c004e;
    public static final int pro_show_num3 = 0x7f0c004f;
    public static final int pro_show_num4 = 0x7f0c0051;
    public static final int pro_show_per = 0x7f0c00c2;
    public static final int pro_show_point = 0x7f0c0050;
    public static final int pro_tv_title = 0x7f0c0017;
    /**
     * processList (0x7f0c0034) and process_list (0x7f0c00c5) are separate constants, so code must
     * use the one matching the layout it inflated.
     */
    public static final int processList = 0x7f0c0034;
    public static final int process_kill_tv = 0x7f0c00bb;
    public static final int process_list = 0x7f0c00c5;
    public static final int process_select_cv = 0x7f0c0071;
    public static final int process_update_iv = 0x7f0c003e;
    public static final int process_waiting = 0x7f0c003f;
    public static final int process_white = 0x7f0c0035;
    public static final int progressBar = 0x7f0c00fa;
    public static final int rabbit = 0x7f0c01fd;
    public static final int radiogroup = 0x7f0c0021;
    public static final int rb_del = 0x7f0c0022;
    public static final int rb_sure = 0x7f0c0023;
    public static final int rocket_img = 0x7f0c01c8;
    public static final int rocket_layout = 0x7f0c01c7;
    public static final int root = 0x7f0c00ac;
    public static final int scan_done = 0x7f0c01f5;
    public static final int scan_icon = 0x7f0c01f4;
    public static final int scan_layout = 0x7f0c01f3;
    public static final int scan_list = 0x7f0c00d0;
    public static final int scan_name = 0x7f0c01f6;
    public static final int scrollView = 0x7f0c025c;
    public static final int search_device_view = 0x7f0c004b;
    public static final int ser_layout_result = 0x7f0c01dd;
    /**
     * ser_layout_wait is 0x7f0c0054, far from ser_layout_result (0x7f0c01dd) and ser_text_count
     * (0x7f0c01de). The shared prefix does not put them together.
     */
    public static final int ser_layout_wait = 0x7f0c0054;
    public static final int ser_text_count = 0x7f0c01de;
    public static final int setting_language_list = 0x7f0c00da;
    public static final int setting_select_language = 0x7f0c00f3;
    public static final int setting_title_layout = 0x7f0c00db;
    public static final int setting_view = 0x7f0c00dc;
    public static final int settings_desksound = 0x7f0c00e6;
    public static final int settings_desktfloat = 0x7f0c00e3;
    public static final int settings_desktscreen = 0x7f0c00e9;
    public static final int settings_join_user_experience = 0x7f0c00f8;
    public static final int settings_movesd = 0x7f0c00ef;
    public static final int settings_setup = 0x7f0c00ec;
    public static final int settings_title = 0x7f0c00d6;
    public static final int settings_top = 0x7f0c00f2;
    public static final int small_window_layout_left = 0x7f0c01c9;
    public static final int small_window_layout_right = 0x7f0c01cd;
    public static final int spinner_app = 0x7f0c0019;
    public static final int star_l = 0x7f0c01cb;
    public static final int star_r = 0x7f0c01cf;
    public static final int startup_checkbox_cb = 0x7f0c0262;
    public static final int stateicon = 0x7f0c0250;
    public static final int system_setting = 0x7f0c006c;
    public static final int system_title = 0x7f0c0259;
    public static final int tabs = 0x7f0c0013;
    public static final int temp_device = 0x7f0c004a;
    /**
     * The temp* block fills 0x7f0c0170 to 0x7f0c017a and the usage* block fills 0x7f0c017b to
     * 0x7f0c0185. Matching members are eleven apart, e.g. tempdrawLayoutdraw 0x7f0c0176 and
     * usagedrawLayoutdraw 0x7f0c0181. That spacing is a fact of these values, not a rule code may
     * rely on.
     */
    public static final int tempdrawLayout = 0x7f0c0170;
    public static final int tempdrawLayout2 = 0x7f0c0172;
    public static final int tempdrawLayoutdraw = 0x7f0c0176;
    public static final int tempdrawLayouttext1 = 0x7f0c0173;
    public static final int tempdrawLayouttext2 = 0x7f0c0177;
    public static final int temptext = 0x7f0c0171;
    public static final int temptextearlytime = 0x7f0c0178;
    public static final int temptextinfo = 0x7f0c0179;
    public static final int temptextlatertime = 0x7f0c017a;
    public static final int text = 0x7f0c010e;
    public static final int textmaxfre = 0x7f0c018a;
    public static final int textmaxtemp = 0x7f0c0174;
    public static final int textmaxusage = 0x7f0c017f;
    public static final int textminfre = 0x7f0c018b;
    public static final int textmintemp = 0x7f0c0175;
    public static final int textminusage = 0x7f0c0180;
    public static final int title = 0x7f0c0110;
    public static final int trans_iv_title = 0x7f0c0103;
    public static final int trans_layout_text = 0x7f0c0106;
    public static final int trans_layout_title = 0x7f0c0102;
    public static final int trans_list_main = 0x7f0c0108;
    public static final int trans_title_btn01 = 0x7f0c0105;
    public static final int trans_tv_show = 0x7f0c0107;
    public static final int trans_tv_title = 0x7f0c0104;
    /**
     * tv1, tv2 and tv3 alternate in value with cp1, cp2 and cp3, as noted at those fields. tv3 is
     * 0x7f0c0068, two above cp3.
     */
    public static final int tv1 = 0x7f0c005f;
    public static final int tv2 = 0x7f0c0064;
    public static final int tv3 = 0x7f0c0068;
    public static final int tv_action = 0x7f0c023a;
    public static final int tv_action_event = 0x7f0c0232;
    public static final int tv_app_name = 0x7f0c01f2;
    public static final int tv_backup = 0x7f0c016a;
    public static final int tv_boost = 0x7f0c0217;
    public static final int tv_boost_name = 0x7f0c00b4;
    public static final int tv_call = 0x7f0c021f;
    public static final int tv_camera = 0x7f0c021a;
    public static final int tv_clean_size = 0x7f0c00c4;
    public static final int tv_clock = 0x7f0c021d;
    public static final int tv_collapse = 0x7f0c0236;
    public static final int tv_content = 0x7f0c0074;
    public static final int tv_date = 0x7f0c0225;
    public static final int tv_desc = 0x7f0c00f9;
    public static final int tv_desktop = 0x7f0c0222;
    public static final int tv_ext = 0x7f0c0067;
    public static final int tv_float = 0x7f0c00e2;
    /**
     * tv_floating_alert_switch (0x7f0c01bf) is only one above btn_floating_alert_switch
     * (0x7f0c01be), while for wifi the tv id is one above the btn id as well (0x7f0c01a8 vs
     * 0x7f0c01a7). Layout ids for alert and calc are 0x7f0c01bd and 0x7f0c01b9.
     */
    public static final int tv_floating_alert_switch = 0x7f0c01bf;
    public static final int tv_floating_bright_switch = 0x7f0c01a4;
    public static final int tv_floating_calc_switch = 0x7f0c01bc;
    public static final int tv_floating_camera_switch = 0x7f0c01b8;
    public static final int tv_floating_gprs_switch = 0x7f0c01b0;
    public static final int tv_floating_record_switch = 0x7f0c01b4;
    public static final int tv_floating_ring_switch = 0x7f0c01ac;
    public static final int tv_floating_wifi_switch = 0x7f0c01a8;
    public static final int tv_floatper_l = 0x7f0c01cc;
    public static final int tv_floatper_r = 0x7f0c01d0;
    public static final int tv_full_name = 0x7f0c0257;
    public static final int tv_home = 0x7f0c0213;
    public static final int tv_info = 0x7f0c0142;
    public static final int tv_join_user_experience = 0x7f0c00f7;
    public static final int tv_key_to_disable = 0x7f0c0036;
    public static final int tv_label = 0x7f0c0122;
    public static final int tv_language = 0x7f0c00f5;
    public static final int tv_languagetitle = 0x7f0c00f4;
    public static final int tv_left = 0x7f0c020e;
    public static final int tv_mem = 0x7f0c0151;
    public static final int tv_move = 0x7f0c00ee;
    public static final int tv_msg = 0x7f0c013e;
    public static final int tv_name = 0x7f0c00fc;
    public static final int tv_notify_name = 0x7f0c00af;
    public static final int tv_notify_state = 0x7f0c00de;
    public static final int tv_notify_style_name = 0x7f0c00b8;
    public static final int tv_notify_style_state = 0x7f0c00b9;
    public static final int tv_notify_style_tip = 0x7f0c00ba;
    public static final int tv_notify_tip = 0x7f0c00b1;
    public static final int tv_path = 0x7f0c0146;
    public static final int tv_ram = 0x7f0c00a1;
    public static final int tv_receiver = 0x7f0c0141;
    public static final int tv_recommend = 0x7f0c00e0;
    public static final int tv_right = 0x7f0c0210;
    public static final int tv_scan = 0x7f0c0078;
    public static final int tv_screen = 0x7f0c00e8;
    public static final int tv_sdcard = 0x7f0c0063;
    public static final int tv_service = 0x7f0c0238;
    public static final int tv_setup = 0x7f0c00eb;
    public static final int tv_show_full_name = 0x7f0c002e;
    public static final int tv_show_hide = 0x7f0c0234;
    public static final int tv_show_short_name = 0x7f0c002b;
    public static final int tv_size = 0x7f0c0154;
    public static final int tv_sound = 0x7f0c00e5;
    public static final int tv_speed = 0x7f0c0216;
    public static final int tv_state = 0x7f0c0143;
    public static final int tv_status = 0x7f0c0123;
    public static final int tv_sys = 0x7f0c005e;
    public static final int tv_system = 0x7f0c0140;
    public static final int tv_time = 0x7f0c016c;
    public static final int tv_tip = 0x7f0c0070;
    public static final int tv_title = 0x7f0c0007;
    public static final int tv_top = 0x7f0c00f1;
    public static final int tv_unit = 0x7f0c0077;
    public static final int tv_ver = 0x7f0c0147;
    public static final int tv_ver_tip = 0x7f0c0119;
    public static final int tv_version = 0x7f0c016b;
    public static final int tv_white = 0x7f0c0153;
    public static final int uapp_layout_control = 0x7f0c003c;
    public static final int uapp_layout_text = 0x7f0c0029;
    /**
     * The umeng_fb_* values lie from 0x7f0c0266 to 0x7f0c027e. fb_layout_text (0x7f0c026f) and
     * fb_tv_show (0x7f0c0270) fall inside that span, so they cannot be told apart from this prefix
     * by value alone.
     */
    public static final int umeng_fb_back = 0x7f0c0267;
    public static final int umeng_fb_contact = 0x7f0c026e;
    public static final int umeng_fb_contact_header = 0x7f0c0266;
    public static final int umeng_fb_contact_info = 0x7f0c0269;
    public static final int umeng_fb_contact_update_at = 0x7f0c026a;
    public static final int umeng_fb_conversation_header = 0x7f0c026c;
    public static final int umeng_fb_conversation_list_wrapper = 0x7f0c0271;
    public static final int umeng_fb_conversation_umeng_logo = 0x7f0c0276;
    public static final int umeng_fb_reply = 0x7f0c0278;
    public static final int umeng_fb_reply_content = 0x7f0c0275;
    public static final int umeng_fb_reply_content_dev = 0x7f0c027d;
    public static final int umeng_fb_reply_content_user = 0x7f0c027a;
    public static final int umeng_fb_reply_content_wrapper = 0x7f0c0273;
    public static final int umeng_fb_reply_date = 0x7f0c0277;
    public static final int umeng_fb_reply_dev = 0x7f0c027c;
    public static final int umeng_fb_reply_list = 0x7f0c0272;
    public static final int umeng_fb_reply_time_dev = 0x7f0c027e;
    public static final int umeng_fb_reply_time_user = 0x7f0c027b;
    public static final int umeng_fb_reply_user = 0x7f0c0279;
    public static final int umeng_fb_save = 0x7f0c0268;
    public static final int umeng_fb_send = 0x7f0c0274;
    public static final int umeng_fb_title = 0x7f0c026d;
    public static final int umeng_fb_up = 0x7f0c026b;
    /**
     * unapp_* ids are not contiguous: unapp_checkbox_state is 0x7f0c0223, unapp_image_icon to
     * unapp_tv_size are 0x7f0c022a to 0x7f0c022c, and unapp_tv_location to unapp_tv_datetime are
     * 0x7f0c0254 to 0x7f0c0256.
     */
    public static final int unapp_checkbox_state = 0x7f0c0223;
    public static final int unapp_image_icon = 0x7f0c022a;
    public static final int unapp_tv_datetime = 0x7f0c0256;
    public static final int unapp_tv_location = 0x7f0c0254;
    public static final int unapp_tv_name = 0x7f0c022b;
    public static final int unapp_tv_select = 0x7f0c0255;
    public static final int unapp_tv_size = 0x7f0c022c;
    public static final int uninstaller_size_tv = 0x7f0c027f;
    public static final int uninstaller_version_tv = 0x7f0c0280;
    public static final int update_about_control_layout = 0x7f0c0130;
    public static final int update_about_line_iv = 0x7f0c012f;
    public static final int update_info = 0x7f0c0136;
    public static final int update_new_des = 0x7f0c0285;
    public static final int update_new_size = 0x7f0c0284;
    public static final int update_new_version = 0x7f0c0283;
    public static final int update_size = 0x7f0c0134;
    public static final int update_tip = 0x7f0c0282;
    public static final int update_version = 0x7f0c0135;
    public static final int usagedrawLayout = 0x7f0c017b;
    public static final int usagedrawLayout2 = 0x7f0c017d;
    public static final int usagedrawLayoutdraw = 0x7f0c0181;
    public static final int usagedrawLayouttext1 = 0x7f0c017e;
    public static final int usagedrawLayouttext2 = 0x7f0c0182;
    public static final int usagetext = 0x7f0c017c;
    public static final int usagetextearlytime = 0x7f0c0183;
    public static final int usagetextinfo = 0x7f0c0184;
    public static final int usagetextlatertime = 0x7f0c0185;
    public static final int used_tip = 0x7f0c00c3;
    public static final int user_pkg_sort = 0x7f0c0012;
    public static final int user_sys_pkg_sort = 0x7f0c00fe;
    /**
     * The view11 to view25 values follow no name order: view11 is 0x7f0c015b and view11 plus one
     * is view12 (0x7f0c015c), but view12 plus one is view23 (0x7f0c015d), not view13 (0x7f0c0157).
     * Loops that build these ids by arithmetic reach the wrong views.
     */
    public static final int view11 = 0x7f0c015b;
    public static final int view12 = 0x7f0c015c;
    public static final int view13 = 0x7f0c0157;
    public static final int view14 = 0x7f0c0159;
    public static final int view15 = 0x7f0c0158;
    public static final int view21 = 0x7f0c015a;
    public static final int view22 = 0x7f0c015e;
    public static final int view23 = 0x7f0c015d;
    public static final int view24 = 0x7f0c0156;
    public static final int view25 = 0x7f0c0155;
    public static final int view_background = 0x7f0c0197;
    public static final int view_line = 0x7f0c024a;
    public static final int viewpager = 0x7f0c00bd;
    /**
     * wait_dialog_iv (0x7f0c013d) sits beside layout_wait (0x7f0c013c), while waiting_ll,
     * waiting_pb and waiting_tv run 0x7f0c0244 to 0x7f0c0246. "wait" and "waiting" names do not
     * share a value range.
     */
    public static final int wait_dialog_iv = 0x7f0c013d;
    public static final int waiting_ll = 0x7f0c0244;
    public static final int waiting_pb = 0x7f0c0245;
    public static final int waiting_tv = 0x7f0c0246;
    public static final int web_home_key = 0x7f0c025e;
    public static final int webview = 0x7f0c010a;
    public static final int white_list_count = 0x7f0c0033;
    public static final int white_list_count_layout = 0x7f0c0032;
    /**
     * whitelist_item_remove_iv holds the largest value, 0x7f0c0287, which is 2131493511 in
     * decimal. whitelist_item_type_tv is one below it, and neither is near white_list_count
     * (0x7f0c0033), whose name differs by an underscore.
     */
    public static final int whitelist_item_remove_iv = 0x7f0c0287;
    public static final int whitelist_item_type_tv = 0x7f0c0286;
    public static final int widget_item_ll = 0x7f0c0263;
    /**
     * wv1 is listed last but its value, 0x7f0c020c, is not the largest. Position in this listing
     * gives no bound on the values.
     */
    public static final int wv1 = 0x7f0c020c;
}
