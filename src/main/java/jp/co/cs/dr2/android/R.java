package jp.co.cs.dr2.android;

/**
 * リソースにアクセスするためのクラス。
 * 
 */
public final class R {

    private R() {
    }

    public static final class array {

        private array() {
        }

        public static int timezone_ids = 0x7f030000;

        public static int timezone_names = 0x7f030001;

        public static int webserviceurl_ids = 0x7f030002;

        public static int webserviceurl_names = 0x7f030003;
    }

    public static final class color {

        private color() {
        }

        public static int attend_chart_bg_approved = 0x7f06001d;

        public static int attend_chart_bg_clear = 0x7f06001e;

        public static int attend_chart_bg_disApproved = 0x7f06001f;

        public static int attend_chart_bg_error = 0x7f060020;

        public static int attend_chart_bg_requesting = 0x7f060021;

        public static int attend_chart_text_default = 0x7f060022;

        public static int attend_chart_text_edied = 0x7f060023;

        public static int attend_chart_text_fixed = 0x7f060024;

        public static int black = 0x7f060029;

        public static int blue = 0x7f06002a;

        public static int d_reco_color = 0x7f060043;

        public static int dark_gray = 0x7f060044;

        public static int dark_red = 0x7f060045;

        public static int gray = 0x7f060074;

        public static int gray_eee = 0x7f060075;

        public static int green = 0x7f060076;

        public static int header_color = 0x7f060077;

        public static int header_color_mint = 0x7f060078;

        public static int light_black = 0x7f06007b;

        public static int light_blue = 0x7f06007c;

        public static int light_gray = 0x7f06007d;

        public static int light_green = 0x7f06007e;

        public static int light_orange = 0x7f06007f;

        public static int light_yellow = 0x7f060080;

        public static int listview_bgcolor = 0x7f060081;

        public static int mint = 0x7f060094;

        public static int orange = 0x7f0600cc;

        public static int panel_background = 0x7f0600cd;

        public static int preference_category_color = 0x7f0600ce;

        public static int red = 0x7f0600d8;

        public static int toolbar_color = 0x7f0600e7;

        public static int toolbar_color_payroll = 0x7f0600e8;

        public static int white = 0x7f0600eb;

        public static int yellow = 0x7f0600ec;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int fontsize_approve_info = 0x7f07008e;

        public static int fontsize_attendancechart = 0x7f07008f;

        public static int fontsize_attendancechart_large = 0x7f070090;

        public static int fontsize_breaktime = 0x7f070091;

        public static int fontsize_breaktime_setting = 0x7f070092;

        public static int fontsize_dgcalendar = 0x7f070093;

        public static int fontsize_dgclock = 0x7f070094;

        public static int fontsize_dialog_large = 0x7f070095;

        public static int fontsize_leavetime = 0x7f070096;

        public static int fontsize_login = 0x7f070097;

        public static int fontsize_notification_settings = 0x7f070098;

        public static int fontsize_ordersettings = 0x7f070099;

        public static int fontsize_ordersettings_dialog_large = 0x7f07009a;

        public static int fontsize_ordersettings_large = 0x7f07009b;

        public static int fontsize_ordersettings_search_large = 0x7f07009c;

        public static int fontsize_ordertime = 0x7f07009d;

        public static int fontsize_ordertime_large = 0x7f07009e;

        public static int fontsize_ordertime_list = 0x7f07009f;

        public static int fontsize_ordertime_list_large = 0x7f0700a0;

        public static int fontsize_payroll_detail_header = 0x7f0700a1;

        public static int fontsize_punch = 0x7f0700a2;

        public static int fontsize_punch_log = 0x7f0700a3;

        public static int fontsize_punch_log_header = 0x7f0700a4;

        public static int fontsize_punch_log_kbn = 0x7f0700a5;

        public static int fontsize_punch_log_kbn_large = 0x7f0700a6;

        public static int fontsize_punch_log_large = 0x7f0700a7;

        public static int fontsize_punch_log_name = 0x7f0700a8;

        public static int fontsize_punch_log_time = 0x7f0700a9;

        public static int fontsize_punch_memo = 0x7f0700aa;

        public static int fontsize_punch_memo_large = 0x7f0700ab;

        public static int fontsize_punch_mode = 0x7f0700ac;

        public static int fontsize_request_discription = 0x7f0700ad;

        public static int fontsize_request_status = 0x7f0700ae;

        public static int fontsize_summary_item = 0x7f0700af;

        public static int fontsize_summary_title = 0x7f0700b0;

        public static int fontsize_summary_value = 0x7f0700b1;

        public static int fontsize_timesettings = 0x7f0700b2;

        public static int fontsize_withholding_slip = 0x7f0700b3;

        public static int fontsize_work_place = 0x7f0700b4;

        public static int fontsize_workplace_list = 0x7f0700b5;

        public static int fontsize_worktime = 0x7f0700b6;

        public static int fontsize_worktime_info = 0x7f0700b7;

        public static int fontsize_worktime_large = 0x7f0700b8;

        public static int fontsize_worktime_message = 0x7f0700b9;

        public static int fontsize_yukyutime = 0x7f0700ba;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int badge_background = 0x7f08005e;

        public static int bottom_navigation = 0x7f08005f;

        public static int button_delete = 0x7f080068;

        public static int button_normal = 0x7f080069;

        public static int button_normal_error = 0x7f08006a;

        public static int button_refresh = 0x7f08006b;

        public static int button_status_approved = 0x7f08006c;

        public static int button_status_disapproved = 0x7f08006d;

        public static int button_status_requesting = 0x7f08006e;

        public static int button_time = 0x7f08006f;

        public static int button_update = 0x7f080070;

        public static int divider_item = 0x7f08008a;

        public static int edit_text = 0x7f08008b;

        public static int gradient_blue = 0x7f08008e;

        public static int gradient_gray = 0x7f08008f;

        public static int gradient_green = 0x7f080090;

        public static int gradient_ltgray = 0x7f080091;

        public static int ic_add_black_24dp = 0x7f080092;

        public static int ic_alert = 0x7f080093;

        public static int ic_arrow_back_white_24dp = 0x7f080094;

        public static int ic_assessment_black_24dp = 0x7f080096;

        public static int ic_assignment_black_24dp = 0x7f080097;

        public static int ic_attach_file_gray_24 = 0x7f080098;

        public static int ic_baseline_arrow_back_24 = 0x7f080099;

        public static int ic_baseline_arrow_back_gray_ios_24 = 0x7f08009a;

        public static int ic_baseline_arrow_back_ios_24 = 0x7f08009b;

        public static int ic_baseline_arrow_forward_gray_ios_24 = 0x7f08009c;

        public static int ic_baseline_arrow_forward_ios_24 = 0x7f08009d;

        public static int ic_baseline_calendar_today_24 = 0x7f08009e;

        public static int ic_baseline_expand_less_24 = 0x7f08009f;

        public static int ic_baseline_expand_more_24 = 0x7f0800a0;

        public static int ic_check_circle_grey_24dp = 0x7f0800a2;

        public static int ic_credit_card_black_24dp = 0x7f0800a4;

        public static int ic_download_gray_24dp = 0x7f0800a5;

        public static int ic_edit_black_24dp = 0x7f0800a6;

        public static int ic_error_red_24dp = 0x7f0800a7;

        public static int ic_exit_to_app_black_24dp = 0x7f0800a8;

        public static int ic_file_download_white_24dp = 0x7f0800a9;

        public static int ic_home_black_24dp = 0x7f0800aa;

        public static int ic_info = 0x7f0800ab;

        public static int ic_info_mint_24dp = 0x7f0800ac;

        public static int ic_info_outline_black_24dp = 0x7f0800ad;

        public static int ic_info_red_24dp = 0x7f0800ae;

        public static int ic_launcher_background = 0x7f0800b1;

        public static int ic_menu_18dp = 0x7f0800b2;

        public static int ic_refresh_black_24dp = 0x7f0800b9;

        public static int ic_remove_black_24dp = 0x7f0800ba;

        public static int ic_search_black_24dp = 0x7f0800bb;

        public static int ic_settings_black_24dp = 0x7f0800bc;

        public static int ic_settings_white_24dp = 0x7f0800bd;

        public static int payroll_list_row_border = 0x7f0800d4;

        public static int text_breaktime_error = 0x7f0800d7;

        public static int text_breaktime_normal = 0x7f0800d8;
    }

    public static final class id {

        private id() {
        }

        public static int announce_content = 0x7f090051;

        public static int announce_date = 0x7f090052;

        public static int announce_file = 0x7f090053;

        public static int announce_file_1 = 0x7f090054;

        public static int announce_file_2 = 0x7f090055;

        public static int announce_file_3 = 0x7f090056;

        public static int announce_file_4 = 0x7f090057;

        public static int announce_file_5 = 0x7f090058;

        public static int announce_list = 0x7f090059;

        public static int announce_list_card = 0x7f09005a;

        public static int announce_list_title = 0x7f09005b;

        public static int announce_title = 0x7f09005c;

        public static int approval = 0x7f09005f;

        public static int approval1 = 0x7f090060;

        public static int approval1_linear = 0x7f090061;

        public static int approval2 = 0x7f090062;

        public static int approval2_linear = 0x7f090063;

        public static int approval3 = 0x7f090064;

        public static int approval3_linear = 0x7f090065;

        public static int approvalDate1 = 0x7f090066;

        public static int approvalDate2 = 0x7f090067;

        public static int approvalDate3 = 0x7f090068;

        public static int approvalUserName1 = 0x7f090069;

        public static int approvalUserName2 = 0x7f09006a;

        public static int approvalUserName3 = 0x7f09006b;

        public static int approval_button = 0x7f09006c;

        public static int approval_info = 0x7f09006d;

        public static int approval_linear = 0x7f09006e;

        public static int approval_name = 0x7f09006f;

        public static int approval_user_button = 0x7f090070;

        public static int approval_username_text = 0x7f090071;

        public static int approve_button = 0x7f090072;

        public static int approve_button_linear = 0x7f090073;

        public static int attendance_chart = 0x7f090076;

        public static int attendance_day_and_leave_gridlayout = 0x7f090077;

        public static int attendance_day_and_leave_linear = 0x7f090078;

        public static int attendance_edit_table = 0x7f090079;

        public static int attendance_kbn_gridlayout = 0x7f09007a;

        public static int attendance_kbn_linear = 0x7f09007b;

        public static int attendance_kbn_title = 0x7f09007c;

        public static int attendance_summary = 0x7f09007d;

        public static int attendance_summary_layout = 0x7f09007e;

        public static int attendance_summary_scroll = 0x7f09007f;

        public static int attendance_time_gridlayout = 0x7f090080;

        public static int attendance_time_linear = 0x7f090081;

        public static int authcode_edit = 0x7f090082;

        public static int authid_edit = 0x7f090083;

        public static int auto_breaktime = 0x7f090088;

        public static int back_button = 0x7f090089;

        public static int back_button_summary = 0x7f09008a;

        public static int back_year_button = 0x7f09008b;

        public static int background_layout = 0x7f09008c;

        public static int backperiod = 0x7f09008d;

        public static int between = 0x7f090093;

        public static int bottom_navigation = 0x7f090096;

        public static int bottom_spacer = 0x7f090097;

        public static int breaktime_edit_area = 0x7f09009c;

        public static int breaktime_end_button = 0x7f09009d;

        public static int breaktime_left_button = 0x7f09009e;

        public static int breaktime_message = 0x7f09009f;

        public static int breaktime_name = 0x7f0900a0;

        public static int breaktime_remove_button = 0x7f0900a1;

        public static int breaktime_right_button = 0x7f0900a2;

        public static int breaktime_separator = 0x7f0900a3;

        public static int breaktime_setting_area = 0x7f0900a4;

        public static int breaktime_setting_end = 0x7f0900a5;

        public static int breaktime_setting_message = 0x7f0900a6;

        public static int breaktime_setting_start = 0x7f0900a7;

        public static int breaktime_start_button = 0x7f0900a8;

        public static int breaktime_to = 0x7f0900a9;

        public static int bulk_approval_button = 0x7f0900aa;

        public static int bulk_read_button = 0x7f0900ab;

        public static int button = 0x7f0900ac;

        public static int cancel_button = 0x7f0900b1;

        public static int cart_badge = 0x7f0900b3;

        public static int clocks = 0x7f0900c2;

        public static int contractid_edit = 0x7f0900cc;

        public static int contractid_layout = 0x7f0900cd;

        public static int customnumber_edit = 0x7f0900d3;

        public static int customnumber_name = 0x7f0900d4;

        public static int customtext_edit = 0x7f0900d5;

        public static int customtext_name = 0x7f0900d6;

        public static int customtime_button = 0x7f0900d7;

        public static int customtime_name = 0x7f0900d8;

        public static int day = 0x7f0900dc;

        public static int defaultorder = 0x7f0900e1;

        public static int delete_button = 0x7f0900e2;

        public static int dgcalendar_text = 0x7f0900ea;

        public static int dgclock_text = 0x7f0900eb;

        public static int dis_approved_button = 0x7f0900ef;

        public static int download = 0x7f0900f4;

        public static int drawer_layout = 0x7f0900fd;

        public static int emptyTextView = 0x7f090104;

        public static int end = 0x7f090105;

        public static int error_text = 0x7f090109;

        public static int excludeBreaktimeSettings_checkbox = 0x7f09010a;

        public static int first_approval_info_button = 0x7f090114;

        public static int first_approval_info_row = 0x7f090115;

        public static int first_approval_info_text = 0x7f090116;

        public static int forward_year_button = 0x7f09011b;

        public static int frame = 0x7f09011c;

        public static int header_layout = 0x7f090125;

        public static int home = 0x7f090127;

        public static int indicator = 0x7f090135;

        public static int info_icon = 0x7f090137;

        public static int insert_button = 0x7f090138;

        public static int item_name = 0x7f09013f;

        public static int item_value = 0x7f090141;

        public static int kbn = 0x7f090144;

        public static int label_edit_button = 0x7f090145;

        public static int label_name = 0x7f090146;

        public static int label_row = 0x7f090147;

        public static int label_value = 0x7f090148;

        public static int last_comment_button = 0x7f09014b;

        public static int layout_custom = 0x7f09014d;

        public static int leaveConfig_spinner = 0x7f09014e;

        public static int leaveConfig_text = 0x7f09014f;

        public static int leave_config = 0x7f090150;

        public static int leave_config_name_view = 0x7f090151;

        public static int leave_days = 0x7f090152;

        public static int leave_days_value = 0x7f090153;

        public static int leave_grant_date = 0x7f090154;

        public static int leave_grant_days = 0x7f090155;

        public static int leave_remaining_days = 0x7f090156;

        public static int leave_remaining_days_value = 0x7f090157;

        public static int leave_remaining_time = 0x7f090158;

        public static int leave_remaining_time_value = 0x7f090159;

        public static int leave_time = 0x7f09015a;

        public static int leave_time_value = 0x7f09015b;

        public static int leaveinfo_layout = 0x7f09015c;

        public static int leaveinfo_lilearlayout = 0x7f09015d;

        public static int leaveinfo_msg = 0x7f09015e;

        public static int leaveinfo_name = 0x7f09015f;

        public static int leaveinfo_time = 0x7f090160;

        public static int leaveinfo_title = 0x7f090161;

        public static int leavetime = 0x7f090162;

        public static int leavetime_area = 0x7f090163;

        public static int leavetime_edit_button = 0x7f090164;

        public static int leavetime_edit_title = 0x7f090165;

        public static int leavetime_end_button = 0x7f090166;

        public static int leavetime_end_view = 0x7f090167;

        public static int leavetime_layout = 0x7f090168;

        public static int leavetime_memo = 0x7f090169;

        public static int leavetime_memo_edit = 0x7f09016a;

        public static int leavetime_memo_view = 0x7f09016b;

        public static int leavetime_message = 0x7f09016c;

        public static int leavetime_no = 0x7f09016d;

        public static int leavetime_scroll1 = 0x7f09016e;

        public static int leavetime_start_button = 0x7f09016f;

        public static int leavetime_start_view = 0x7f090170;

        public static int linearLayout = 0x7f090177;

        public static int linear_layout_id = 0x7f090178;

        public static int list = 0x7f090179;

        public static int list_container = 0x7f09017b;

        public static int location_image = 0x7f09017d;

        public static int login_button = 0x7f09017e;

        public static int logo_image_layout = 0x7f09017f;

        public static int logout_button = 0x7f090180;

        public static int lv_nonscroll_list = 0x7f090181;

        public static int main_a = 0x7f090182;

        public static int memo_tablerow = 0x7f090187;

        public static int menu_setting = 0x7f090188;

        public static int message_text = 0x7f09018a;

        public static int money = 0x7f09018d;

        public static int nav_header = 0x7f0901a9;

        public static int nav_header_content = 0x7f0901aa;

        public static int nav_header_title = 0x7f0901ab;

        public static int navigation_view = 0x7f0901ad;

        public static int next_button = 0x7f0901b1;

        public static int next_button_summary = 0x7f0901b2;

        public static int nextperiod = 0x7f0901b3;

        public static int notification_attendance_alert_checkbox = 0x7f0901b9;

        public static int notification_attendance_alert_layout = 0x7f0901ba;

        public static int notification_payroll_checkbox = 0x7f0901be;

        public static int notification_payroll_layout = 0x7f0901bf;

        public static int notification_request_checkbox = 0x7f0901c0;

        public static int notification_request_layout = 0x7f0901c1;

        public static int ok_button = 0x7f0901c3;

        public static int order_id = 0x7f0901c6;

        public static int order_layout = 0x7f0901c7;

        public static int order_name = 0x7f0901c8;

        public static int order_no = 0x7f0901c9;

        public static int orderenddateCalendar_ic = 0x7f0901ca;

        public static int orderenddate_text = 0x7f0901cb;

        public static int orderid_edit = 0x7f0901cc;

        public static int orderlist_button = 0x7f0901cd;

        public static int ordername_text = 0x7f0901ce;

        public static int ordersetting_1 = 0x7f0901cf;

        public static int ordersetting_10 = 0x7f0901d0;

        public static int ordersetting_2 = 0x7f0901d1;

        public static int ordersetting_3 = 0x7f0901d2;

        public static int ordersetting_4 = 0x7f0901d3;

        public static int ordersetting_5 = 0x7f0901d4;

        public static int ordersetting_6 = 0x7f0901d5;

        public static int ordersetting_7 = 0x7f0901d6;

        public static int ordersetting_8 = 0x7f0901d7;

        public static int ordersetting_9 = 0x7f0901d8;

        public static int ordersettings_scroll = 0x7f0901d9;

        public static int orderstartdateCalendar_ic = 0x7f0901da;

        public static int orderstartdate_text = 0x7f0901db;

        public static int ordertime_1 = 0x7f0901dc;

        public static int ordertime_10 = 0x7f0901dd;

        public static int ordertime_2 = 0x7f0901de;

        public static int ordertime_3 = 0x7f0901df;

        public static int ordertime_4 = 0x7f0901e0;

        public static int ordertime_5 = 0x7f0901e1;

        public static int ordertime_6 = 0x7f0901e2;

        public static int ordertime_7 = 0x7f0901e3;

        public static int ordertime_8 = 0x7f0901e4;

        public static int ordertime_9 = 0x7f0901e5;

        public static int ordertime_button = 0x7f0901e6;

        public static int ordertime_layout = 0x7f0901e7;

        public static int ordertimes_scroll = 0x7f0901e8;

        public static int panel_table = 0x7f0901ec;

        public static int parent_select_wrapper = 0x7f0901f2;

        public static int password_edit = 0x7f0901f3;

        public static int password_link = 0x7f0901f4;

        public static int payroll_detail_header_row = 0x7f0901f8;

        public static int payroll_detail_row = 0x7f0901f9;

        public static int payroll_detail_title = 0x7f0901fa;

        public static int payroll_list = 0x7f0901fb;

        public static int payroll_list_title = 0x7f0901fc;

        public static int pdfIcon = 0x7f0901fd;

        public static int pdf_export_button = 0x7f0901fe;

        public static int process_id = 0x7f090204;

        public static int process_name = 0x7f090205;

        public static int processid_edit = 0x7f090206;

        public static int processlist_button = 0x7f090207;

        public static int processname_text = 0x7f090208;

        public static int project_period = 0x7f09020b;

        public static int punch_button_size = 0x7f09020c;

        public static int punch_memo = 0x7f09020d;

        public static int punch_memo_clear = 0x7f09020e;

        public static int punch_memo_edit = 0x7f09020f;

        public static int punch_memo_layout = 0x7f090210;

        public static int punchlog_layout = 0x7f090211;

        public static int pwd_edit = 0x7f090212;

        public static int pwd_layout = 0x7f090213;

        public static int request_approval_final_comment_text = 0x7f090218;

        public static int request_approval_item_name = 0x7f090219;

        public static int request_approval_list = 0x7f09021a;

        public static int request_approval_list_title = 0x7f09021b;

        public static int request_approval_title = 0x7f09021c;

        public static int request_button = 0x7f09021d;

        public static int request_cancel_button = 0x7f09021e;

        public static int request_comment_text = 0x7f09021f;

        public static int request_date_text = 0x7f090220;

        public static int request_discription_row = 0x7f090221;

        public static int request_discription_text = 0x7f090222;

        public static int request_first_approval_button = 0x7f090223;

        public static int request_first_approval_row = 0x7f090224;

        public static int request_first_approval_text = 0x7f090225;

        public static int request_history_list = 0x7f090226;

        public static int request_kbn_text = 0x7f090227;

        public static int request_process_text = 0x7f090228;

        public static int request_process_time_text = 0x7f090229;

        public static int request_process_user_name_text = 0x7f09022a;

        public static int request_reason_text = 0x7f09022b;

        public static int request_second_approval_button = 0x7f09022c;

        public static int request_second_approval_row = 0x7f09022d;

        public static int request_second_approval_text = 0x7f09022e;

        public static int request_status_btn = 0x7f09022f;

        public static int request_status_icon = 0x7f090230;

        public static int request_status_title = 0x7f090231;

        public static int request_table = 0x7f090232;

        public static int request_user_name_text = 0x7f090233;

        public static int request_value_text = 0x7f090234;

        public static int search_edit = 0x7f090249;

        public static int search_result = 0x7f09024e;

        public static int search_result_layout = 0x7f09024f;

        public static int second_approval_info_button = 0x7f090252;

        public static int second_approval_info_row = 0x7f090253;

        public static int second_approval_info_text = 0x7f090254;

        public static int select_name = 0x7f090258;

        public static int select_spinner = 0x7f090259;

        public static int select_wrapper = 0x7f09025a;

        public static int settings = 0x7f09025c;

        public static int shiftOpiton_checkbox = 0x7f09025f;

        public static int shiftOption_area = 0x7f090260;

        public static int sm_announce = 0x7f090269;

        public static int sm_bonus = 0x7f09026a;

        public static int sm_payroll = 0x7f09026b;

        public static int sm_request_approval_list = 0x7f09026c;

        public static int sm_withholding_slip = 0x7f09026d;

        public static int start = 0x7f090280;

        public static int status_bar_spacer = 0x7f090286;

        public static int summary_title = 0x7f09028b;

        public static int swipe_refresh_layout = 0x7f09028d;

        public static int text_edit = 0x7f0902a5;

        public static int text_left = 0x7f0902a8;

        public static int text_name = 0x7f0902a9;

        public static int text_right = 0x7f0902aa;

        public static int this_month_button = 0x7f0902ae;

        public static int this_month_button_summary = 0x7f0902af;

        public static int thisperiod = 0x7f0902b0;

        public static int threshold_worktime = 0x7f0902b1;

        public static int time = 0x7f0902b2;

        public static int timepicker = 0x7f0902b3;

        public static int title = 0x7f0902b4;

        public static int title_left = 0x7f0902b6;

        public static int title_right = 0x7f0902b7;

        public static int toolbar = 0x7f0902ba;

        public static int toolbar_chart = 0x7f0902bb;

        public static int toolbar_summary = 0x7f0902bc;

        public static int toolbar_text = 0x7f0902bd;

        public static int toolbar_text_summary = 0x7f0902be;

        public static int toolbar_top = 0x7f0902bf;

        public static int toolbar_top_text = 0x7f0902c0;

        public static int update_button = 0x7f0902d0;

        public static int userid_edit = 0x7f0902d2;

        public static int userid_layout = 0x7f0902d3;

        public static int viewpager = 0x7f0902d8;

        public static int withholding_slip_card = 0x7f0902dd;

        public static int withholding_slip_list_title = 0x7f0902de;

        public static int withholding_slip_title = 0x7f0902df;

        public static int work_place_layout = 0x7f0902e0;

        public static int work_place_spinner = 0x7f0902e1;

        public static int work_place_text = 0x7f0902e2;

        public static int workplace_name = 0x7f0902e3;

        public static int workplace_row = 0x7f0902e4;

        public static int worktime_end_button = 0x7f0902e5;

        public static int worktime_end_date_spinner = 0x7f0902e6;

        public static int worktime_end_date_text = 0x7f0902e7;

        public static int worktime_layout2 = 0x7f0902e8;

        public static int worktime_left_button = 0x7f0902e9;

        public static int worktime_name = 0x7f0902ea;

        public static int worktime_right_button = 0x7f0902eb;

        public static int worktime_row = 0x7f0902ec;

        public static int worktime_scroll1 = 0x7f0902ed;

        public static int worktime_scroll2 = 0x7f0902ee;

        public static int worktime_separator = 0x7f0902ef;

        public static int worktime_start_button = 0x7f0902f0;

        public static int worktime_start_date_text = 0x7f0902f1;

        public static int worktime_start_date_to_end_date = 0x7f0902f2;

        public static int year_title = 0x7f0902f8;

        public static int yearmonthday = 0x7f0902f9;

        public static int yukyu_days = 0x7f0902fa;

        public static int yukyu_grant_date = 0x7f0902fb;

        public static int yukyu_grant_days = 0x7f0902fc;

        public static int yukyu_remaining_days = 0x7f0902fd;

        public static int yukyu_remaining_time = 0x7f0902fe;

        public static int yukyu_time = 0x7f0902ff;

        public static int yukyuinfo_layout = 0x7f090300;

        public static int yukyuinfo_linearlayout = 0x7f090301;

        public static int yukyuinfo_msg = 0x7f090302;

        public static int yukyuinfo_time = 0x7f090303;

        public static int yukyutime = 0x7f090304;

        public static int yukyutime_area = 0x7f090305;

        public static int yukyutime_edit_button = 0x7f090306;

        public static int yukyutime_edit_title = 0x7f090307;

        public static int yukyutime_end_button = 0x7f090308;

        public static int yukyutime_end_view = 0x7f090309;

        public static int yukyutime_layout = 0x7f09030a;

        public static int yukyutime_memo = 0x7f09030b;

        public static int yukyutime_memo_edit = 0x7f09030c;

        public static int yukyutime_memo_view = 0x7f09030d;

        public static int yukyutime_message = 0x7f09030e;

        public static int yukyutime_no = 0x7f09030f;

        public static int yukyutime_scroll1 = 0x7f090310;

        public static int yukyutime_start_button = 0x7f090311;

        public static int yukyutime_start_view = 0x7f090312;
    }

    public static final class layout {

        private layout() {
        }

        public static int announce_detail = 0x7f0c001c;

        public static int announce_list = 0x7f0c001d;

        public static int announce_list_row = 0x7f0c001e;

        public static int attendance_chart = 0x7f0c001f;

        public static int attendance_chart_list = 0x7f0c0020;

        public static int attendance_edit = 0x7f0c0021;

        public static int attendance_edit_add_remove_row = 0x7f0c0022;

        public static int attendance_edit_approval_row = 0x7f0c0023;

        public static int attendance_edit_customnumber_row = 0x7f0c0024;

        public static int attendance_edit_customtext_row = 0x7f0c0025;

        public static int attendance_edit_customtime_row = 0x7f0c0026;

        public static int attendance_edit_label_row = 0x7f0c0027;

        public static int attendance_edit_message_error = 0x7f0c0028;

        public static int attendance_edit_message_info = 0x7f0c0029;

        public static int attendance_edit_select_row = 0x7f0c002a;

        public static int attendance_edit_summary_linerlayout = 0x7f0c002b;

        public static int attendance_edit_text_row = 0x7f0c002c;

        public static int attendance_edit_worktime_row = 0x7f0c002d;

        public static int attendance_summary = 0x7f0c002e;

        public static int attendance_summary_item = 0x7f0c002f;

        public static int attendance_summary_item2 = 0x7f0c0030;

        public static int auth_dialog = 0x7f0c0031;

        public static int breaktime = 0x7f0c0032;

        public static int breaktime_auto_setting_parts = 0x7f0c0033;

        public static int breaktime_parts = 0x7f0c0034;

        public static int breaktime_setting_parts = 0x7f0c0035;

        public static int leaveinfo = 0x7f0c0048;

        public static int leaveinfo_item = 0x7f0c0049;

        public static int leavetime = 0x7f0c004a;

        public static int leavetime_edit = 0x7f0c004b;

        public static int leavetime_parts = 0x7f0c004c;

        public static int login = 0x7f0c004d;

        public static int logout_dialog = 0x7f0c004e;

        public static int main = 0x7f0c004f;

        public static int menu_item_badge = 0x7f0c0050;

        public static int nav_header = 0x7f0c006d;

        public static int notification_settings = 0x7f0c0072;

        public static int order_search = 0x7f0c007e;

        public static int orders_list = 0x7f0c007f;

        public static int ordersetting = 0x7f0c0080;

        public static int ordersettings = 0x7f0c0081;

        public static int ordertime = 0x7f0c0082;

        public static int ordertimes = 0x7f0c0083;

        public static int payroll_detail = 0x7f0c0084;

        public static int payroll_detail_header_row = 0x7f0c0085;

        public static int payroll_detail_row = 0x7f0c0086;

        public static int payroll_list = 0x7f0c0087;

        public static int preference_category = 0x7f0c0089;

        public static int preference_category_low = 0x7f0c008a;

        public static int punch_personal = 0x7f0c0099;

        public static int punchlog_list = 0x7f0c009a;

        public static int refresh_button = 0x7f0c009b;

        public static int request = 0x7f0c009c;

        public static int request_approval_detail = 0x7f0c009d;

        public static int request_approval_list = 0x7f0c009e;

        public static int request_approval_list_row = 0x7f0c009f;

        public static int request_approval_user_row = 0x7f0c00a0;

        public static int request_approved = 0x7f0c00a1;

        public static int request_breaktime_add_row = 0x7f0c00a2;

        public static int request_breaktime_row = 0x7f0c00a3;

        public static int request_cancel = 0x7f0c00a4;

        public static int request_customnumber_row = 0x7f0c00a5;

        public static int request_customtext_row = 0x7f0c00a6;

        public static int request_customtime_row = 0x7f0c00a7;

        public static int request_discription_row = 0x7f0c00a8;

        public static int request_history_row = 0x7f0c00a9;

        public static int request_last_comment_row = 0x7f0c00aa;

        public static int request_reason_row = 0x7f0c00ab;

        public static int request_select_row = 0x7f0c00ac;

        public static int request_status = 0x7f0c00ad;

        public static int request_text_row = 0x7f0c00ae;

        public static int request_title_row = 0x7f0c00af;

        public static int request_worktime_date_row = 0x7f0c00b0;

        public static int request_worktime_row = 0x7f0c00b1;

        public static int setting_main = 0x7f0c00b5;

        public static int spinner_dropdown_item = 0x7f0c00b6;

        public static int spinner_item = 0x7f0c00b7;

        public static int spinner_item_black = 0x7f0c00b8;

        public static int spinner_item_blue = 0x7f0c00b9;

        public static int tasks_list = 0x7f0c00bb;

        public static int timepicker_dialog = 0x7f0c00c8;

        public static int timezone = 0x7f0c00c9;

        public static int twofactor_auth_dialog = 0x7f0c00ca;

        public static int withholding_slip_list = 0x7f0c00cb;

        public static int workplace = 0x7f0c00cc;

        public static int workplace_list = 0x7f0c00cd;

        public static int yukyuinfo = 0x7f0c00ce;

        public static int yukyuinfo_item = 0x7f0c00cf;

        public static int yukyutime = 0x7f0c00d0;

        public static int yukyutime_edit = 0x7f0c00d1;

        public static int yukyutime_parts = 0x7f0c00d2;
    }

    public static final class menu {

        private menu() {
        }

        public static int bottom_navigation = 0x7f0d0000;

        public static int drawer_menu = 0x7f0d0001;

        public static int toolbar = 0x7f0d0004;

        public static int toolbar_attendance_chart = 0x7f0d0005;

        public static int toolbar_list = 0x7f0d0006;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_delete = 0x7f0e0000;

        public static int ic_launcher = 0x7f0e0001;

        public static int ic_launcher_foreground = 0x7f0e0002;

        public static int ic_launcher_round = 0x7f0e0003;

        public static int ic_launcher_round_white = 0x7f0e0004;

        public static int ic_refresh = 0x7f0e0005;

        public static int recoru_logo = 0x7f0e0006;
    }

    public static final class raw {

        private raw() {
        }

        public static int fineasset_cacerts = 0x7f100000;
    }

    public static final class string {

        private string() {
        }

        public static int CACERTS_HOST = 0x7f110000;

        public static int CACERTS_PWD = 0x7f110001;

        public static int LOG_FILE_LIMIT_SIZE_UNIT_BYTE = 0x7f110002;

        public static int LOG_MESSAGE_WARN_SDCARD_LOG_ERROR = 0x7f110003;

        public static int LOG_MESSAGE_WARN_SDCARD_LOG_NOT_CLOSE = 0x7f110004;

        public static int active_date = 0x7f110020;

        public static int actual_work_time = 0x7f110021;

        public static int add_max_attend_kbn_msg = 0x7f110022;

        public static int add_worktime = 0x7f110023;

        public static int after_update_flg_pref = 0x7f110024;

        public static int allow = 0x7f110025;

        public static int announce = 0x7f110026;

        public static int announce_auto_and_not_read_ids_pref = 0x7f110027;

        public static int announce_file = 0x7f110028;

        public static int announce_get_datetime_yyyyMMdd_HH_pref = 0x7f110029;

        public static int announce_not_read_count_pref = 0x7f11002a;

        public static int api_approveattendance_date_pref = 0x7f11002b;

        public static int api_attendancechart_date_pref = 0x7f11002c;

        public static int api_attendancesummary_date_pref = 0x7f11002d;

        public static int api_deleteworktime_date_pref = 0x7f11002e;

        public static int api_exec_flag_selectworktime_pref = 0x7f11002f;

        public static int api_insertworktime_date_pref = 0x7f110030;

        public static int api_punch_date_pref = 0x7f110031;

        public static int api_updateworktime_date_pref = 0x7f110032;

        public static int app_name = 0x7f110033;

        public static int app_name_no_linebreak = 0x7f110034;

        public static int application_title = 0x7f110036;

        public static int approval1 = 0x7f110037;

        public static int approval2 = 0x7f110038;

        public static int approval3 = 0x7f110039;

        public static int attend_days = 0x7f11003a;

        public static int attendance = 0x7f11003b;

        public static int attendance_day_and_leave_title = 0x7f11003c;

        public static int attendance_kbn_list = 0x7f11003d;

        public static int attendance_kbn_title = 0x7f11003e;

        public static int attendance_time_title = 0x7f11003f;

        public static int attendkbn = 0x7f110040;

        public static int attendkbn_addbutton_hidden_option_pref = 0x7f110041;

        public static int attendkbn_download_date_pref = 0x7f110042;

        public static int auth_dialog_title = 0x7f110043;

        public static int authcode = 0x7f110044;

        public static int authid_hint = 0x7f110045;

        public static int authority_cd_pref = 0x7f110046;

        public static int back = 0x7f110047;

        public static int backperiod = 0x7f110048;

        public static int bonus_detail = 0x7f110049;

        public static int bonus_list = 0x7f11004a;

        public static int breaktime = 0x7f11004c;

        public static int breaktime_total = 0x7f11004d;

        public static int budget_control_option_pref = 0x7f11004e;

        public static int button_add = 0x7f11004f;

        public static int button_approve = 0x7f110050;

        public static int button_attendance_add = 0x7f110051;

        public static int button_attendance_delete = 0x7f110052;

        public static int button_breaktime_add = 0x7f110053;

        public static int button_bulk_read = 0x7f110054;

        public static int button_close = 0x7f110055;

        public static int button_delete = 0x7f110056;

        public static int button_insert = 0x7f110057;

        public static int button_insert_leavetime = 0x7f110058;

        public static int button_insert_yukyutime = 0x7f110059;

        public static int button_pdf_export = 0x7f11005a;

        public static int button_request = 0x7f11005b;

        public static int button_request_approve = 0x7f11005c;

        public static int button_request_bulk_approve = 0x7f11005d;

        public static int button_request_cancel = 0x7f11005e;

        public static int button_update = 0x7f11005f;

        public static int calendar = 0x7f110060;

        public static int calendarsetting_download_date_pref = 0x7f110061;

        public static int calendarsetting_list = 0x7f110062;

        public static int cancel = 0x7f110063;

        public static int chart_worktimeno_pref = 0x7f110067;

        public static int chart_yearmonthday_pref = 0x7f110068;

        public static int clear = 0x7f11006a;

        public static int close = 0x7f11006c;

        public static int config_download_title = 0x7f11007f;

        public static int confirm_msg_add_worktime = 0x7f110080;

        public static int confirm_msg_delete_worktime = 0x7f110081;

        public static int confirmation_of_consent_for_push_notifications_pref = 0x7f110082;

        public static int confirmation_of_consent_pref = 0x7f110083;

        public static int consent = 0x7f110084;

        public static int contract_id_pref = 0x7f110085;

        public static int contract_name_key = 0x7f110086;

        public static int contract_name_pref = 0x7f110087;

        public static int contract_name_title = 0x7f110088;

        public static int contract_title = 0x7f110089;

        public static int contractid_hint = 0x7f11008a;

        public static int date = 0x7f11008c;

        public static int deduction = 0x7f11008d;

        public static int default_notification_channel_id = 0x7f11008e;

        public static int delete_worktime = 0x7f11008f;

        public static int device_token = 0x7f110090;

        public static int display_menu_attendance_management_pref = 0x7f110091;

        public static int do_punchin = 0x7f110092;

        public static int do_punchout = 0x7f110093;

        public static int download = 0x7f110094;

        public static int download_config_pref = 0x7f110095;

        public static int download_config_title = 0x7f110096;

        public static int download_date_pref = 0x7f110097;

        public static int download_date_title = 0x7f110098;

        public static int early_time = 0x7f110099;

        public static int earlytime = 0x7f11009a;

        public static int edit_disable_msg = 0x7f11009b;

        public static int end = 0x7f11009c;

        public static int gcm_defaultSenderId = 0x7f1100a3;

        public static int google_api_key = 0x7f1100a4;

        public static int google_app_id = 0x7f1100a5;

        public static int google_crash_reporting_api_key = 0x7f1100a6;

        public static int google_storage_bucket = 0x7f1100a7;

        public static int grant_date = 0x7f1100a8;

        public static int grant_days = 0x7f1100a9;

        public static int hello = 0x7f1100aa;

        public static int hint_comment = 0x7f1100ac;

        public static int insert = 0x7f1100ae;

        public static int insert_confirm = 0x7f1100af;

        public static int is_closed_msg = 0x7f1100b0;

        public static int key_large = 0x7f1100b1;

        public static int key_middle = 0x7f1100b2;

        public static int key_small = 0x7f1100b3;

        public static int keyword_project_list_pref = 0x7f1100b4;

        public static int keyword_task_list_pref = 0x7f1100b5;

        public static int late_time = 0x7f1100b6;

        public static int latetime = 0x7f1100b7;

        public static int leave_config = 0x7f1100b8;

        public static int leaveconfig_list = 0x7f1100b9;

        public static int leavetime = 0x7f1100ba;

        public static int leavetime_max_size = 0x7f1100bb;

        public static int leavetime_memo = 0x7f1100bc;

        public static int leavetime_not_exist = 0x7f1100bd;

        public static int legal_holiday_night_time = 0x7f1100be;

        public static int legal_holiday_time = 0x7f1100bf;

        public static int legal_inside_time = 0x7f1100c0;

        public static int legal_outside_time = 0x7f1100c1;

        public static int list = 0x7f1100c2;

        public static int location_check = 0x7f1100c3;

        public static int location_pref = 0x7f1100c4;

        public static int location_title = 0x7f1100c5;

        public static int log_doApproveAttendanceSummaryApi = 0x7f1100c6;

        public static int log_doAttendanceChartApi = 0x7f1100c7;

        public static int log_doAuthenticateApi = 0x7f1100c8;

        public static int log_doCancelRequestApi = 0x7f1100c9;

        public static int log_doDeleteAttendanceEdittApi = 0x7f1100ca;

        public static int log_doDeleteBreaktimeApi = 0x7f1100cb;

        public static int log_doDeleteLeavetimeApi = 0x7f1100cc;

        public static int log_doDeleteOrdertimeApi = 0x7f1100cd;

        public static int log_doDeleteRequestApi = 0x7f1100ce;

        public static int log_doDeleteYukyutimeApi = 0x7f1100cf;

        public static int log_doDisRequestApprovalApi = 0x7f1100d0;

        public static int log_doDlAnnounceFile = 0x7f1100d1;

        public static int log_doDlWithholdingApi = 0x7f1100d2;

        public static int log_doDownloadAll = 0x7f1100d3;

        public static int log_doDownloadAttendKbnsApi = 0x7f1100d4;

        public static int log_doDownloadCalendarSettingApi = 0x7f1100d5;

        public static int log_doDownloadProjectApi = 0x7f1100d6;

        public static int log_doDownloadPunchButtonSettingApi = 0x7f1100d7;

        public static int log_doDownloadTaskApi = 0x7f1100d8;

        public static int log_doDownloadWorkPlaceSettingApi = 0x7f1100d9;

        public static int log_doDownloadWorkTimeSettingApi = 0x7f1100da;

        public static int log_doInsertAttendanceEdittApi = 0x7f1100db;

        public static int log_doInsertBreaktimeApi = 0x7f1100dc;

        public static int log_doInsertLeavetimeApi = 0x7f1100dd;

        public static int log_doInsertRequestApi = 0x7f1100de;

        public static int log_doInsertYukyutimeApi = 0x7f1100df;

        public static int log_doLeaveInfoApi = 0x7f1100e0;

        public static int log_doPunchBtnApi = 0x7f1100e1;

        public static int log_doRefBonusDetailApi = 0x7f1100e2;

        public static int log_doRefBonusListApi = 0x7f1100e3;

        public static int log_doRefPayrollDetailApi = 0x7f1100e4;

        public static int log_doRefPayrollListApi = 0x7f1100e5;

        public static int log_doRequestApprovalApi = 0x7f1100e6;

        public static int log_doSelectAllLeavetimeApi = 0x7f1100e7;

        public static int log_doSelectAllYukyutimeApi = 0x7f1100e8;

        public static int log_doSelectAnnounceDetail = 0x7f1100e9;

        public static int log_doSelectAnnounceList = 0x7f1100ea;

        public static int log_doSelectApprovalApi = 0x7f1100eb;

        public static int log_doSelectApprovalCountApi = 0x7f1100ec;

        public static int log_doSelectApprovalList = 0x7f1100ed;

        public static int log_doSelectAttendanceEdittApi = 0x7f1100ee;

        public static int log_doSelectAttendanceSummaryApi = 0x7f1100ef;

        public static int log_doSelectBreaktimeApi = 0x7f1100f0;

        public static int log_doSelectConfigLastUpdDateAPI = 0x7f1100f1;

        public static int log_doSelectNotificationSettingApi = 0x7f1100f2;

        public static int log_doSelectOrderSettingsApi = 0x7f1100f3;

        public static int log_doSelectOrdertimeApi = 0x7f1100f4;

        public static int log_doSelectRequestApi = 0x7f1100f5;

        public static int log_doSelectRequestKbnApi = 0x7f1100f6;

        public static int log_doSelectRequestKbnListApi = 0x7f1100f7;

        public static int log_doTwoFactorAuthenticateApi = 0x7f1100f8;

        public static int log_doUpdateAttendanceEdittApi = 0x7f1100f9;

        public static int log_doUpdateBreaktimeApi = 0x7f1100fa;

        public static int log_doUpdateLeavetimeApi = 0x7f1100fb;

        public static int log_doUpdateOrderSettingsApi = 0x7f1100fc;

        public static int log_doUpdateOrdertimeApi = 0x7f1100fd;

        public static int log_doUpdatePunchLocationBtnApi = 0x7f1100fe;

        public static int log_doUpdateRequestApi = 0x7f1100ff;

        public static int log_doUpdateYukyutimeApi = 0x7f110100;

        public static int log_doUpsertDeviceTokenApi = 0x7f110101;

        public static int log_doUpsertNotificationSettingApi = 0x7f110102;

        public static int log_doVersionCheckApi = 0x7f110103;

        public static int log_doYukyuInfoApi = 0x7f110104;

        public static int log_insert_error = 0x7f110105;

        public static int log_nfc_error = 0x7f110106;

        public static int log_update_error = 0x7f110107;

        public static int log_webService_json_error = 0x7f110108;

        public static int log_webService_json_normal = 0x7f110109;

        public static int log_webService_xml_error = 0x7f11010a;

        public static int log_webService_xml_normal = 0x7f11010b;

        public static int login = 0x7f11010c;

        public static int login_id_pref = 0x7f11010d;

        public static int login_id_title = 0x7f11010e;

        public static int logout_key = 0x7f11010f;

        public static int logout_title = 0x7f110110;

        public static int master_download_date_pref = 0x7f110111;

        public static int memo = 0x7f110112;

        public static int menu = 0x7f110113;

        public static int minute = 0x7f110114;

        public static int msg_announce_bulk_read_confirm = 0x7f110115;

        public static int msg_announce_bulk_read_confirm_title = 0x7f110116;

        public static int msg_announce_list_not_exist = 0x7f110117;

        public static int msg_approval_list_not_exist = 0x7f110118;

        public static int msg_approve_worktime = 0x7f110119;

        public static int msg_approve_worktime_done = 0x7f11011a;

        public static int msg_approve_worktime_error = 0x7f11011b;

        public static int msg_approve_worktime_run = 0x7f11011c;

        public static int msg_attendancechart = 0x7f11011d;

        public static int msg_attendancechart_done = 0x7f11011e;

        public static int msg_attendancechart_error = 0x7f11011f;

        public static int msg_attendancechart_run = 0x7f110120;

        public static int msg_attendancesummary = 0x7f110121;

        public static int msg_attendancesummary_done = 0x7f110122;

        public static int msg_attendancesummary_error = 0x7f110123;

        public static int msg_attendancesummary_run = 0x7f110124;

        public static int msg_attendkbn = 0x7f110125;

        public static int msg_attendkbn_done = 0x7f110126;

        public static int msg_attendkbn_download_title = 0x7f110127;

        public static int msg_attendkbn_download_update = 0x7f110128;

        public static int msg_attendkbn_error = 0x7f110129;

        public static int msg_attendkbn_run = 0x7f11012a;

        public static int msg_auth_ng = 0x7f11012b;

        public static int msg_authcode_invalid = 0x7f11012c;

        public static int msg_authid_invalid = 0x7f11012d;

        public static int msg_bonus_done = 0x7f11012e;

        public static int msg_bonus_error = 0x7f11012f;

        public static int msg_bonus_not_open = 0x7f110130;

        public static int msg_bonus_run = 0x7f110131;

        public static int msg_calendar_download_title = 0x7f110132;

        public static int msg_calendar_download_update = 0x7f110133;

        public static int msg_calendarsetting = 0x7f110134;

        public static int msg_calendarsetting_done = 0x7f110135;

        public static int msg_calendarsetting_error = 0x7f110136;

        public static int msg_calendarsetting_run = 0x7f110137;

        public static int msg_cancel_request = 0x7f110138;

        public static int msg_cancel_request_confirm = 0x7f110139;

        public static int msg_cancel_request_done = 0x7f11013a;

        public static int msg_cancel_request_error = 0x7f11013b;

        public static int msg_cancel_request_run = 0x7f11013c;

        public static int msg_config = 0x7f11013d;

        public static int msg_config_done = 0x7f11013e;

        public static int msg_config_error = 0x7f11013f;

        public static int msg_config_run = 0x7f110140;

        public static int msg_confirmation_of_consent = 0x7f110141;

        public static int msg_confirmation_of_consent_for_push_notifications = 0x7f110142;

        public static int msg_confirmation_of_consent_for_push_notifications_title = 0x7f110143;

        public static int msg_confirmation_of_consent_title = 0x7f110144;

        public static int msg_connection_error = 0x7f110145;

        public static int msg_contract_invalid = 0x7f110146;

        public static int msg_delete_breaktime = 0x7f110147;

        public static int msg_delete_breaktime_confirm = 0x7f110148;

        public static int msg_delete_breaktime_confirm_title = 0x7f110149;

        public static int msg_delete_breaktime_done = 0x7f11014a;

        public static int msg_delete_breaktime_error = 0x7f11014b;

        public static int msg_delete_breaktime_run = 0x7f11014c;

        public static int msg_delete_leavetime = 0x7f11014d;

        public static int msg_delete_leavetime_confirm = 0x7f11014e;

        public static int msg_delete_leavetime_confirm_title = 0x7f11014f;

        public static int msg_delete_leavetime_done = 0x7f110150;

        public static int msg_delete_leavetime_error = 0x7f110151;

        public static int msg_delete_leavetime_run = 0x7f110152;

        public static int msg_delete_ordertime = 0x7f110153;

        public static int msg_delete_ordertime_confirm = 0x7f110154;

        public static int msg_delete_ordertime_confirm_title = 0x7f110155;

        public static int msg_delete_ordertime_done = 0x7f110156;

        public static int msg_delete_ordertime_error = 0x7f110157;

        public static int msg_delete_ordertime_run = 0x7f110158;

        public static int msg_delete_request = 0x7f110159;

        public static int msg_delete_request_confirm = 0x7f11015a;

        public static int msg_delete_request_confirm2 = 0x7f11015b;

        public static int msg_delete_request_done = 0x7f11015c;

        public static int msg_delete_request_error = 0x7f11015d;

        public static int msg_delete_request_run = 0x7f11015e;

        public static int msg_delete_worktime = 0x7f11015f;

        public static int msg_delete_worktime_auth_error = 0x7f110160;

        public static int msg_delete_worktime_done = 0x7f110161;

        public static int msg_delete_worktime_error = 0x7f110162;

        public static int msg_delete_worktime_isclosed_error = 0x7f110163;

        public static int msg_delete_worktime_run = 0x7f110164;

        public static int msg_delete_yukyutime = 0x7f110165;

        public static int msg_delete_yukyutime_confirm = 0x7f110166;

        public static int msg_delete_yukyutime_confirm_title = 0x7f110167;

        public static int msg_delete_yukyutime_done = 0x7f110168;

        public static int msg_delete_yukyutime_error = 0x7f110169;

        public static int msg_delete_yukyutime_run = 0x7f11016a;

        public static int msg_dl_announce_file_run = 0x7f11016b;

        public static int msg_exit_confirm = 0x7f11016c;

        public static int msg_exit_confirm_title = 0x7f11016d;

        public static int msg_insert_breaktime = 0x7f11016e;

        public static int msg_insert_breaktime_confirm = 0x7f11016f;

        public static int msg_insert_breaktime_confirm_title = 0x7f110170;

        public static int msg_insert_breaktime_done = 0x7f110171;

        public static int msg_insert_breaktime_error = 0x7f110172;

        public static int msg_insert_breaktime_run = 0x7f110173;

        public static int msg_insert_leavetime = 0x7f110174;

        public static int msg_insert_leavetime_confirm = 0x7f110175;

        public static int msg_insert_leavetime_confirm_title = 0x7f110176;

        public static int msg_insert_leavetime_done = 0x7f110177;

        public static int msg_insert_leavetime_error = 0x7f110178;

        public static int msg_insert_leavetime_run = 0x7f110179;

        public static int msg_insert_request = 0x7f11017a;

        public static int msg_insert_request_done = 0x7f11017b;

        public static int msg_insert_request_error = 0x7f11017c;

        public static int msg_insert_request_run = 0x7f11017d;

        public static int msg_insert_worktime = 0x7f11017e;

        public static int msg_insert_worktime_auth_error = 0x7f11017f;

        public static int msg_insert_worktime_done = 0x7f110180;

        public static int msg_insert_worktime_error = 0x7f110181;

        public static int msg_insert_worktime_run = 0x7f110182;

        public static int msg_insert_yukyutime = 0x7f110183;

        public static int msg_insert_yukyutime_confirm = 0x7f110184;

        public static int msg_insert_yukyutime_confirm_title = 0x7f110185;

        public static int msg_insert_yukyutime_done = 0x7f110186;

        public static int msg_insert_yukyutime_error = 0x7f110187;

        public static int msg_insert_yukyutime_run = 0x7f110188;

        public static int msg_invalid_code = 0x7f110189;

        public static int msg_latest_info_done = 0x7f11018a;

        public static int msg_latest_info_run = 0x7f11018b;

        public static int msg_leaveinfo = 0x7f11018c;

        public static int msg_leaveinfo_done = 0x7f11018d;

        public static int msg_leaveinfo_error = 0x7f11018e;

        public static int msg_leaveinfo_run = 0x7f11018f;

        public static int msg_leavetime_config_check = 0x7f110190;

        public static int msg_leavetime_time_check = 0x7f110191;

        public static int msg_loading = 0x7f110192;

        public static int msg_loading_run = 0x7f110193;

        public static int msg_location_error = 0x7f110194;

        public static int msg_location_info = 0x7f110195;

        public static int msg_location_info_punch = 0x7f110196;

        public static int msg_location_info_title = 0x7f110197;

        public static int msg_location_not_receive = 0x7f110198;

        public static int msg_location_view_error = 0x7f110199;

        public static int msg_login = 0x7f11019a;

        public static int msg_login_run = 0x7f11019b;

        public static int msg_logout_confirm = 0x7f11019c;

        public static int msg_longclick = 0x7f11019d;

        public static int msg_not_empty = 0x7f11019e;

        public static int msg_not_read_announce_list_not_exist = 0x7f11019f;

        public static int msg_ordersettings_defaultorder_error = 0x7f1101a0;

        public static int msg_ordersettings_orderid_input_error = 0x7f1101a1;

        public static int msg_ordersettings_orderid_length_error = 0x7f1101a2;

        public static int msg_ordersettings_ordertime_error = 0x7f1101a3;

        public static int msg_ordersettings_processid_input_error = 0x7f1101a4;

        public static int msg_ordersettings_processid_length_error = 0x7f1101a5;

        public static int msg_payslip_done = 0x7f1101a6;

        public static int msg_payslip_error = 0x7f1101a7;

        public static int msg_payslip_not_open = 0x7f1101a8;

        public static int msg_payslip_run = 0x7f1101a9;

        public static int msg_project_download = 0x7f1101aa;

        public static int msg_project_download_done = 0x7f1101ab;

        public static int msg_project_download_error = 0x7f1101ac;

        public static int msg_project_download_run = 0x7f1101ad;

        public static int msg_pucnh_run = 0x7f1101ae;

        public static int msg_punch = 0x7f1101af;

        public static int msg_punch_error_title = 0x7f1101b0;

        public static int msg_punch_kbn_download = 0x7f1101b1;

        public static int msg_punch_kbn_download_title = 0x7f1101b2;

        public static int msg_punchbtnsetting = 0x7f1101b3;

        public static int msg_punchbtnsetting_done = 0x7f1101b4;

        public static int msg_punchbtnsetting_error = 0x7f1101b5;

        public static int msg_punchbtnsetting_run = 0x7f1101b6;

        public static int msg_pwd_invalid = 0x7f1101b7;

        public static int msg_read_announce_run = 0x7f1101b8;

        public static int msg_request_add_breaktime_limit = 0x7f1101b9;

        public static int msg_request_approval_confirm = 0x7f1101ba;

        public static int msg_request_approval_confirm_error_title = 0x7f1101bb;

        public static int msg_request_approval_confirm_title = 0x7f1101bc;

        public static int msg_request_approval_done = 0x7f1101bd;

        public static int msg_request_approval_error = 0x7f1101be;

        public static int msg_request_approval_run = 0x7f1101bf;

        public static int msg_request_approval_user_title = 0x7f1101c0;

        public static int msg_request_bulk_approval_confirm = 0x7f1101c1;

        public static int msg_request_bulk_approval_confirm_error = 0x7f1101c2;

        public static int msg_request_bulk_approval_confirm_error_title = 0x7f1101c3;

        public static int msg_request_bulk_approval_confirm_title = 0x7f1101c4;

        public static int msg_request_check_first_approval_user = 0x7f1101c5;

        public static int msg_request_check_second_approval_user = 0x7f1101c6;

        public static int msg_request_confirm = 0x7f1101c7;

        public static int msg_request_confirm_title = 0x7f1101c8;

        public static int msg_request_dis_approval_confirm = 0x7f1101c9;

        public static int msg_request_dis_approval_confirm_title = 0x7f1101ca;

        public static int msg_request_dis_approval_done = 0x7f1101cb;

        public static int msg_request_dis_approval_error = 0x7f1101cc;

        public static int msg_request_dis_approval_run = 0x7f1101cd;

        public static int msg_request_dis_approval_title = 0x7f1101ce;

        public static int msg_request_item_check = 0x7f1101cf;

        public static int msg_required_request_reason = 0x7f1101d0;

        public static int msg_select_announce_run = 0x7f1101d1;

        public static int msg_select_approval_detail_error = 0x7f1101d2;

        public static int msg_select_approval_detail_run = 0x7f1101d3;

        public static int msg_select_approval_list_error = 0x7f1101d4;

        public static int msg_select_approval_list_run = 0x7f1101d5;

        public static int msg_select_breaktime = 0x7f1101d6;

        public static int msg_select_breaktime_done = 0x7f1101d7;

        public static int msg_select_breaktime_error = 0x7f1101d8;

        public static int msg_select_breaktime_run = 0x7f1101d9;

        public static int msg_select_leavetime = 0x7f1101da;

        public static int msg_select_leavetime_done = 0x7f1101db;

        public static int msg_select_leavetime_error = 0x7f1101dc;

        public static int msg_select_leavetime_run = 0x7f1101dd;

        public static int msg_select_notification_setting_run = 0x7f1101de;

        public static int msg_select_ordersettings = 0x7f1101df;

        public static int msg_select_ordersettings_done = 0x7f1101e0;

        public static int msg_select_ordersettings_error = 0x7f1101e1;

        public static int msg_select_ordersettings_run = 0x7f1101e2;

        public static int msg_select_ordertime = 0x7f1101e3;

        public static int msg_select_ordertime_done = 0x7f1101e4;

        public static int msg_select_ordertime_error = 0x7f1101e5;

        public static int msg_select_ordertime_run = 0x7f1101e6;

        public static int msg_select_request = 0x7f1101e7;

        public static int msg_select_request_done = 0x7f1101e8;

        public static int msg_select_request_error = 0x7f1101e9;

        public static int msg_select_request_kbn = 0x7f1101ea;

        public static int msg_select_request_kbn_done = 0x7f1101eb;

        public static int msg_select_request_kbn_error = 0x7f1101ec;

        public static int msg_select_request_kbn_invalid = 0x7f1101ed;

        public static int msg_select_request_kbn_run = 0x7f1101ee;

        public static int msg_select_request_run = 0x7f1101ef;

        public static int msg_select_worktime = 0x7f1101f0;

        public static int msg_select_worktime_done = 0x7f1101f1;

        public static int msg_select_worktime_error = 0x7f1101f2;

        public static int msg_select_worktime_run = 0x7f1101f3;

        public static int msg_select_yukyutime = 0x7f1101f4;

        public static int msg_select_yukyutime_done = 0x7f1101f5;

        public static int msg_select_yukyutime_error = 0x7f1101f6;

        public static int msg_select_yukyutime_run = 0x7f1101f7;

        public static int msg_software = 0x7f1101f8;

        public static int msg_software_checking = 0x7f1101f9;

        public static int msg_task_download = 0x7f1101fa;

        public static int msg_task_download_done = 0x7f1101fb;

        public static int msg_task_download_error = 0x7f1101fc;

        public static int msg_task_download_run = 0x7f1101fd;

        public static int msg_two_factor_auth_ng = 0x7f1101fe;

        public static int msg_update_attendancechart_confirm = 0x7f1101ff;

        public static int msg_update_attendancechart_confirm_title = 0x7f110200;

        public static int msg_update_attendancechart_error_title = 0x7f110201;

        public static int msg_update_attendancesummary_confirm = 0x7f110202;

        public static int msg_update_attendancesummary_error_title = 0x7f110203;

        public static int msg_update_breaktime = 0x7f110204;

        public static int msg_update_breaktime_confirm = 0x7f110205;

        public static int msg_update_breaktime_confirm_title = 0x7f110206;

        public static int msg_update_breaktime_done = 0x7f110207;

        public static int msg_update_breaktime_error = 0x7f110208;

        public static int msg_update_breaktime_run = 0x7f110209;

        public static int msg_update_leavetime = 0x7f11020a;

        public static int msg_update_leavetime_confirm = 0x7f11020b;

        public static int msg_update_leavetime_confirm_title = 0x7f11020c;

        public static int msg_update_leavetime_done = 0x7f11020d;

        public static int msg_update_leavetime_error = 0x7f11020e;

        public static int msg_update_leavetime_run = 0x7f11020f;

        public static int msg_update_not_change = 0x7f110210;

        public static int msg_update_notification_setting_run = 0x7f110211;

        public static int msg_update_ordersettings = 0x7f110212;

        public static int msg_update_ordersettings_confirm = 0x7f110213;

        public static int msg_update_ordersettings_confirm_title = 0x7f110214;

        public static int msg_update_ordersettings_done = 0x7f110215;

        public static int msg_update_ordersettings_error = 0x7f110216;

        public static int msg_update_ordersettings_run = 0x7f110217;

        public static int msg_update_ordersettings_warning = 0x7f110218;

        public static int msg_update_ordersettings_warning_title = 0x7f110219;

        public static int msg_update_ordertime = 0x7f11021a;

        public static int msg_update_ordertime_confirm = 0x7f11021b;

        public static int msg_update_ordertime_confirm_title = 0x7f11021c;

        public static int msg_update_ordertime_done = 0x7f11021d;

        public static int msg_update_ordertime_error = 0x7f11021e;

        public static int msg_update_ordertime_run = 0x7f11021f;

        public static int msg_update_ordertime_warning = 0x7f110220;

        public static int msg_update_ordertime_warning_title = 0x7f110221;

        public static int msg_update_request = 0x7f110222;

        public static int msg_update_request_done = 0x7f110223;

        public static int msg_update_request_error = 0x7f110224;

        public static int msg_update_request_run = 0x7f110225;

        public static int msg_update_worktime = 0x7f110226;

        public static int msg_update_worktime_done = 0x7f110227;

        public static int msg_update_worktime_error = 0x7f110228;

        public static int msg_update_worktime_run = 0x7f110229;

        public static int msg_update_yukyutime = 0x7f11022a;

        public static int msg_update_yukyutime_confirm = 0x7f11022b;

        public static int msg_update_yukyutime_confirm_title = 0x7f11022c;

        public static int msg_update_yukyutime_done = 0x7f11022d;

        public static int msg_update_yukyutime_error = 0x7f11022e;

        public static int msg_update_yukyutime_run = 0x7f11022f;

        public static int msg_upsert_notification_setting_confirm = 0x7f110230;

        public static int msg_upsert_notification_setting_confirm_title = 0x7f110231;

        public static int msg_upsert_notification_setting_done = 0x7f110232;

        public static int msg_userid_invalid = 0x7f110233;

        public static int msg_withholding_run = 0x7f110234;

        public static int msg_withholding_slip_not_open = 0x7f110235;

        public static int msg_work_place_download_punch = 0x7f110236;

        public static int msg_work_place_download_title = 0x7f110237;

        public static int msg_work_place_download_update = 0x7f110238;

        public static int msg_workplacesetting = 0x7f110239;

        public static int msg_workplacesetting_done = 0x7f11023a;

        public static int msg_workplacesetting_error = 0x7f11023b;

        public static int msg_workplacesetting_run = 0x7f11023c;

        public static int msg_worktime_setting_download_title = 0x7f11023d;

        public static int msg_worktime_setting_download_update = 0x7f11023e;

        public static int msg_worktimesetting = 0x7f11023f;

        public static int msg_worktimesetting_done = 0x7f110240;

        public static int msg_worktimesetting_error = 0x7f110241;

        public static int msg_worktimesetting_run = 0x7f110242;

        public static int msg_year_payslip_not_open = 0x7f110243;

        public static int msg_year_withholding_slip_not_open = 0x7f110244;

        public static int msg_yukyuinfo = 0x7f110245;

        public static int msg_yukyuinfo_done = 0x7f110246;

        public static int msg_yukyuinfo_error = 0x7f110247;

        public static int msg_yukyuinfo_run = 0x7f110248;

        public static int msg_yukyutime_check = 0x7f110249;

        public static int multiple_attendance_option_pref = 0x7f11026a;

        public static int multiple_attendance_summary_pref = 0x7f11026b;

        public static int name_title = 0x7f11026c;

        public static int new_device_token = 0x7f11026d;

        public static int new_version_check_pref = 0x7f11026e;

        public static int nextperiod = 0x7f11026f;

        public static int night_time = 0x7f110270;

        public static int no = 0x7f110271;

        public static int noconsent = 0x7f110272;

        public static int not_allow = 0x7f110273;

        public static int notification_attendance_alert_title = 0x7f110275;

        public static int notification_payroll_title = 0x7f110276;

        public static int notification_request_title = 0x7f110277;

        public static int notification_setting_key = 0x7f110278;

        public static int notification_setting_title = 0x7f110279;

        public static int num_1 = 0x7f11027a;

        public static int num_10 = 0x7f11027b;

        public static int num_2 = 0x7f11027c;

        public static int num_3 = 0x7f11027d;

        public static int num_4 = 0x7f11027e;

        public static int num_5 = 0x7f11027f;

        public static int num_6 = 0x7f110280;

        public static int num_7 = 0x7f110281;

        public static int num_8 = 0x7f110282;

        public static int num_9 = 0x7f110283;

        public static int ok = 0x7f110284;

        public static int open = 0x7f110285;

        public static int order_option_pref = 0x7f110286;

        public static int order_time = 0x7f110287;

        public static int ordersettings_title = 0x7f110288;

        public static int ordertime = 0x7f110289;

        public static int others = 0x7f11028a;

        public static int outside_time = 0x7f11028b;

        public static int outside_time_excess_1 = 0x7f11028c;

        public static int outside_time_excess_2 = 0x7f11028d;

        public static int outside_time_prospect = 0x7f11028e;

        public static int password_pref = 0x7f11028f;

        public static int password_url_1 = 0x7f110291;

        public static int password_url_2 = 0x7f110292;

        public static int password_url_3 = 0x7f110293;

        public static int payment = 0x7f110298;

        public static int payroll_list = 0x7f110299;

        public static int payroll_option_pref = 0x7f11029a;

        public static int payslip = 0x7f11029b;

        public static int period_point_pref = 0x7f11029c;

        public static int project_download_date_pref = 0x7f11029e;

        public static int project_id = 0x7f11029f;

        public static int project_list = 0x7f1102a0;

        public static int project_period_blank = 0x7f1102a1;

        public static int punch = 0x7f1102a2;

        public static int punch_button_download_date_pref = 0x7f1102a3;

        public static int punch_log = 0x7f1102a4;

        public static int punch_log_info = 0x7f1102a5;

        public static int punch_memo_display_option_pref = 0x7f1102a6;

        public static int punch_memo_hint = 0x7f1102a7;

        public static int punch_memo_hold_option_pref = 0x7f1102a8;

        public static int punch_memo_hold_title = 0x7f1102a9;

        public static int punch_memo_input_dialog_title = 0x7f1102aa;

        public static int punch_memo_pref = 0x7f1102ab;

        public static int punch_memo_title = 0x7f1102ac;

        public static int punch_mode_pref = 0x7f1102ad;

        public static int punch_setting_key = 0x7f1102ae;

        public static int punch_term_id_pref = 0x7f1102af;

        public static int punch_term_id_title = 0x7f1102b0;

        public static int punch_term_name_pref = 0x7f1102b1;

        public static int punch_term_name_title = 0x7f1102b2;

        public static int punch_term_title = 0x7f1102b3;

        public static int punch_title = 0x7f1102b4;

        public static int punch_work_place_id_pref = 0x7f1102b5;

        public static int punchin = 0x7f1102b6;

        public static int punchlog_title = 0x7f1102b7;

        public static int punchout = 0x7f1102b8;

        public static int pwd = 0x7f1102b9;

        public static int refresh_button_key = 0x7f1102ba;

        public static int refresh_title = 0x7f1102bb;

        public static int regular_holiday_night_time = 0x7f1102bc;

        public static int regular_holiday_time = 0x7f1102bd;

        public static int remaining_days = 0x7f1102be;

        public static int remaining_time = 0x7f1102bf;

        public static int request_approval = 0x7f1102c0;

        public static int request_approval_count_pref = 0x7f1102c1;

        public static int request_approval_final_comment_title = 0x7f1102c2;

        public static int request_approval_list = 0x7f1102c3;

        public static int request_approval_user_deleted = 0x7f1102c4;

        public static int request_approval_user_invalid = 0x7f1102c5;

        public static int request_approval_user_list_title = 0x7f1102c6;

        public static int request_approval_user_nodata = 0x7f1102c7;

        public static int request_approvaled_blank = 0x7f1102c8;

        public static int request_calendar_setting_invalid = 0x7f1102c9;

        public static int request_comment = 0x7f1102ca;

        public static int request_date = 0x7f1102cb;

        public static int request_disApproved = 0x7f1102cc;

        public static int request_disApproved_comment = 0x7f1102cd;

        public static int request_disApproved_comment_title = 0x7f1102ce;

        public static int request_disapproval_invalid = 0x7f1102cf;

        public static int request_discription = 0x7f1102d0;

        public static int request_first_approval = 0x7f1102d1;

        public static int request_first_approval_user = 0x7f1102d2;

        public static int request_history = 0x7f1102d3;

        public static int request_kbn = 0x7f1102d4;

        public static int request_kbn_list_title = 0x7f1102d5;

        public static int request_leave_config_invalid = 0x7f1102d6;

        public static int request_option_pref = 0x7f1102d7;

        public static int request_process = 0x7f1102d8;

        public static int request_process_time = 0x7f1102d9;

        public static int request_reason = 0x7f1102da;

        public static int request_reason_blank = 0x7f1102db;

        public static int request_second_approval = 0x7f1102dc;

        public static int request_second_approval_user = 0x7f1102dd;

        public static int request_status = 0x7f1102de;

        public static int request_title = 0x7f1102df;

        public static int request_user_name = 0x7f1102e0;

        public static int request_value = 0x7f1102e1;

        public static int request_value_blank = 0x7f1102e2;

        public static int request_worktime_setting_invalid = 0x7f1102e3;

        public static int response_attendancechart_pref = 0x7f1102e4;

        public static int response_attendancesummary_pref = 0x7f1102e5;

        public static int response_punchdatetime_pref = 0x7f1102e6;

        public static int screen_version_summary = 0x7f1102e7;

        public static int screen_version_title = 0x7f1102e8;

        public static int search_keyword_hint = 0x7f1102e9;

        public static int setting = 0x7f1102eb;

        public static int shift_option_pref = 0x7f1102ec;

        public static int skip = 0x7f1102ed;

        public static int standard_days = 0x7f1102ee;

        public static int standard_time = 0x7f1102ef;

        public static int standard_work_time = 0x7f1102f0;

        public static int start = 0x7f1102f1;

        public static int status_requesting_1 = 0x7f1102f3;

        public static int status_requesting_2 = 0x7f1102f4;

        public static int symmary_title = 0x7f1102f6;

        public static int task_download_date_pref = 0x7f1102f7;

        public static int task_list = 0x7f1102f8;

        public static int thisperiod = 0x7f1102f9;

        public static int time = 0x7f1102fa;

        public static int timesetting = 0x7f1102fb;

        public static int timesetting_list = 0x7f1102fc;

        public static int timezone_pref = 0x7f1102fd;

        public static int timezone_title = 0x7f1102fe;

        public static int title_leavetime_insert = 0x7f1102ff;

        public static int title_leavetime_update = 0x7f110300;

        public static int title_yukyutime_insert = 0x7f110301;

        public static int title_yukyutime_update = 0x7f110302;

        public static int total = 0x7f110303;

        public static int two_factor_auth_dialog_title = 0x7f110304;

        public static int update = 0x7f110305;

        public static int update_software_summary = 0x7f110306;

        public static int update_software_title = 0x7f110307;

        public static int used_days = 0x7f110308;

        public static int used_time = 0x7f110309;

        public static int useplan_kbn_pref = 0x7f11030a;

        public static int userid = 0x7f11030b;

        public static int userid_pref = 0x7f11030c;

        public static int username = 0x7f11030d;

        public static int username_pref = 0x7f11030e;

        public static int version_code_pref = 0x7f110311;

        public static int version_info_pref = 0x7f110312;

        public static int version_title = 0x7f110313;

        public static int view_position_pref = 0x7f110314;

        public static int webservice_url_1 = 0x7f110315;

        public static int webservice_url_2 = 0x7f110316;

        public static int webservice_url_3 = 0x7f110317;

        public static int webservice_url_4 = 0x7f110318;

        public static int webservice_url_5 = 0x7f110319;

        public static int webservice_url_6 = 0x7f11031a;

        public static int webservice_url_pref = 0x7f11031b;

        public static int withholding_slip = 0x7f11031c;

        public static int work_place_download_date_pref = 0x7f11031d;

        public static int work_place_list = 0x7f11031e;

        public static int work_place_not_select = 0x7f11031f;

        public static int work_place_title = 0x7f110320;

        public static int work_setting_key = 0x7f110321;

        public static int work_setting_title = 0x7f110322;

        public static int worktime = 0x7f110323;

        public static int worktime_holiday = 0x7f110324;

        public static int worktime_holiday_night = 0x7f110325;

        public static int worktime_legal_inside = 0x7f110326;

        public static int worktime_legal_outside = 0x7f110327;

        public static int worktime_legal_outside_for_day = 0x7f110328;

        public static int worktime_legal_outside_for_week = 0x7f110329;

        public static int worktime_memo = 0x7f11032a;

        public static int worktime_night = 0x7f11032b;

        public static int worktime_no = 0x7f11032c;

        public static int worktime_outside = 0x7f11032d;

        public static int worktime_outside_for_day = 0x7f11032e;

        public static int worktime_outside_for_week = 0x7f11032f;

        public static int worktime_regular_holiday = 0x7f110330;

        public static int worktime_regular_holiday_night = 0x7f110331;

        public static int worktime_to = 0x7f110332;

        public static int worktime_total = 0x7f110333;

        public static int worktimesetting_download_date_pref = 0x7f110334;

        public static int yearly_total = 0x7f110335;

        public static int yes = 0x7f110336;

        public static int yukyu_days = 0x7f110337;

        public static int yukyu_info = 0x7f110338;

        public static int yukyu_msg = 0x7f110339;

        public static int yukyu_remaining_days = 0x7f11033a;

        public static int yukyu_remaining_time = 0x7f11033b;

        public static int yukyu_time = 0x7f11033c;

        public static int yukyutime = 0x7f11033d;

        public static int yukyutime_max_size = 0x7f11033e;

        public static int yukyutime_memo = 0x7f11033f;

        public static int yukyutime_not_exist = 0x7f110340;
    }

    public static final class style {

        private style() {
        }

        public static int ActionBarStyle = 0x7f120000;

        public static int ActionBarSubitleStyle = 0x7f120001;

        public static int ActionBarTitleStyle = 0x7f120002;

        public static int AppTheme = 0x7f12000a;

        public static int AppTheme_WithActionBar = 0x7f12000b;

        public static int EditText = 0x7f1200e0;

        public static int EditTextColorControl = 0x7f1200e1;

        public static int MyActionBar = 0x7f1200ed;

        public static int NavigationViewOwnStyle = 0x7f1200ee;

        public static int NoActionBarTheme = 0x7f1200ef;

        public static int NoActionBarTheme2 = 0x7f1200f0;

        public static int NoDimDialogFragmentStyle = 0x7f1200f1;

        public static int PrefTheme = 0x7f120100;

        public static int PunchLogDialogTheme = 0x7f120120;

        public static int PunchTheme = 0x7f120121;

        public static int TestTheme = 0x7f12014f;

        public static int WindowTitleBackground = 0x7f1202d6;

        public static int WorktimeTheme = 0x7f1202d7;

        public static int customActionBarTabStyle = 0x7f1202d8;

        public static int spinnerDropDownItemStyle = 0x7f1202d9;
    }

    public static final class xml {

        private xml() {
        }

        public static int network_security_config = 0x7f140000;

        public static int preference = 0x7f140001;

        public static int preference_config = 0x7f140002;

        public static int preference_orderoption = 0x7f140003;

        public static int preference_punch = 0x7f140004;
    }
}
