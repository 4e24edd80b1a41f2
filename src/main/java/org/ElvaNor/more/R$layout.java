package org.elvanor.more;

/**
 * Layout resource IDs; inflating with one loads that layout. Each screen and each list item has
 * its own number, for example item_hotline 2131624182 and item_hotline_phone 2131624183.
 */
public final class R$layout {

    private R$layout() {
    }

    public static int acitvity_register_ensure = 2131623964;
    public static int activity_about_app = 2131623965;
    public static int activity_about_us = 2131623966;
    public static int activity_chat = 2131623981;
    public static int activity_chat_privacy = 2131623982;
    public static int activity_contact_us = 2131623983;
    public static int activity_country_code = 2131623984;
    public static int activity_email_login = 2131623987;
    public static int activity_fcm_settings = 2131623989;
    public static int activity_feedback = 2131623990;
    public static int activity_find_pwd1 = 2131623991;
    public static int activity_find_pwd2 = 2131623992;
    public static int activity_find_pwd3 = 2131623993;
    public static int activity_gallery = 2131623994;
    public static int activity_gallery_list = 2131623995;
    public static int activity_license = 2131623999;
    public static int activity_main_login = 2131624003;
    public static int activity_privacy = 2131624010;
    public static int activity_recovery_email = 2131624011;
    public static int activity_settings = 2131624013;
    public static int activity_use_help = 2131624016;
    public static int activity_user_message = 2131624017;
    public static int activity_user_modify_pwd = 2131624018;
    public static int activity_user_msg_detail = 2131624019;
    public static int activity_user_profile = 2131624020;
    public static int contactus_list_notice = 2131624065;
    public static int dialog_privacy = 2131624092;
    public static int fragment_gospel_hotline = 2131624124;
    public static int fragment_leave_message = 2131624129;
    public static int fragment_third_chat_list = 2131624143;
    public static int fragment_three_party = 2131624144;
    public static int item_3rd_party = 2131624153;
    public static int item_chat_privacy = 2131624172;
    public static int item_church_gallery = 2131624173;
    public static int item_country_code = 2131624175;
    public static int item_gallery_image = 2131624178;
    public static int item_hotline = 2131624182;
    public static int item_hotline_phone = 2131624183;
    public static int item_recomm_app = 2131624218;
    public static int item_use_help = 2131624232;
    public static int item_user_msg = 2131624233;
    public static int layout_galley = 2131624255;
    public static int layout_marker_data_usage = 2131624267;
    public static int layout_messenger_button = 2131624268;
    public static int layout_verify_code_view = 2131624292;
    public static int popup_take_photo = 2131624402;
}
