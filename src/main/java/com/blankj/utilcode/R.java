package com.blankj.utilcode;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * Holds drawable resource IDs as plain ints, for calls such as Resources.getDrawable. Each value
     * follows Android's 0xPPTTEEEE layout: package byte 0x7f, type byte 0x08, then a 16-bit entry
     * index. For example, utils_toast_bg 0x7f080289 is entry 0x0289 = 649 of type 0x08. A value that
     * disagrees with the packaged resource table resolves to the wrong drawable or throws
     * Resources.NotFoundException.
     */
    public static final class drawable {
        /**
         * These fields are static but not final, so the language does not treat them as compile-time
         * constants. They cannot be used as switch case labels, and every read goes through this class
         * instead of being copied into the caller.
         */
        public static int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
        public static int abc_action_bar_item_background_material = 0x7f080007;
        public static int abc_btn_borderless_material = 0x7f080008;
        public static int abc_btn_check_material = 0x7f080009;
        public static int abc_btn_check_material_anim = 0x7f08000a;
        public static int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
        public static int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
        public static int abc_btn_colored_material = 0x7f08000d;
        public static int abc_btn_default_mtrl_shape = 0x7f08000e;
        public static int abc_btn_radio_material = 0x7f08000f;
        public static int abc_btn_radio_material_anim = 0x7f080010;
        public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;
        public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;
        public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;
        public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;
        public static int abc_cab_background_internal_bg = 0x7f080015;
        public static int abc_cab_background_top_material = 0x7f080016;
        public static int abc_cab_background_top_mtrl_alpha = 0x7f080017;
        public static int abc_control_background_material = 0x7f080018;
        public static int abc_dialog_material_background = 0x7f080019;
        public static int abc_edit_text_material = 0x7f08001a;
        public static int abc_ic_ab_back_material = 0x7f08001b;
        public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08001c;
        public static int abc_ic_clear_material = 0x7f08001d;
        public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001e;
        public static int abc_ic_go_search_api_material = 0x7f08001f;
        public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080020;
        public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080021;
        public static int abc_ic_menu_overflow_material = 0x7f080022;
        public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080023;
        public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080024;
        public static int abc_ic_menu_share_mtrl_alpha = 0x7f080025;
        public static int abc_ic_search_api_material = 0x7f080026;
        public static int abc_ic_voice_search_api_material = 0x7f080027;
        public static int abc_item_background_holo_dark = 0x7f080028;
        public static int abc_item_background_holo_light = 0x7f080029;
        public static int abc_list_divider_material = 0x7f08002a;
        public static int abc_list_divider_mtrl_alpha = 0x7f08002b;
        public static int abc_list_focused_holo = 0x7f08002c;
        public static int abc_list_longpressed_holo = 0x7f08002d;
        public static int abc_list_pressed_holo_dark = 0x7f08002e;
        public static int abc_list_pressed_holo_light = 0x7f08002f;
        public static int abc_list_selector_background_transition_holo_dark = 0x7f080030;
        public static int abc_list_selector_background_transition_holo_light = 0x7f080031;
        public static int abc_list_selector_disabled_holo_dark = 0x7f080032;
        public static int abc_list_selector_disabled_holo_light = 0x7f080033;
        public static int abc_list_selector_holo_dark = 0x7f080034;
        public static int abc_list_selector_holo_light = 0x7f080035;
        public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080036;
        public static int abc_popup_background_mtrl_mult = 0x7f080037;
        public static int abc_ratingbar_indicator_material = 0x7f080038;
        public static int abc_ratingbar_material = 0x7f080039;
        public static int abc_ratingbar_small_material = 0x7f08003a;
        public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08003b;
        public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003c;
        public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003d;
        public static int abc_scrubber_primary_mtrl_alpha = 0x7f08003e;
        public static int abc_scrubber_track_mtrl_alpha = 0x7f08003f;
        public static int abc_seekbar_thumb_material = 0x7f080040;
        public static int abc_seekbar_tick_mark_material = 0x7f080041;
        public static int abc_seekbar_track_material = 0x7f080042;
        public static int abc_spinner_mtrl_am_alpha = 0x7f080043;
        public static int abc_spinner_textfield_background_material = 0x7f080044;
        public static int abc_star_black_48dp = 0x7f080045;
        public static int abc_star_half_black_48dp = 0x7f080046;
        public static int abc_switch_thumb_material = 0x7f080047;
        public static int abc_switch_track_mtrl_alpha = 0x7f080048;
        public static int abc_tab_indicator_material = 0x7f080049;
        public static int abc_tab_indicator_mtrl_alpha = 0x7f08004a;
        public static int abc_text_cursor_material = 0x7f08004b;
        public static int abc_text_select_handle_left_mtrl = 0x7f08004c;
        public static int abc_text_select_handle_middle_mtrl = 0x7f08004d;
        public static int abc_text_select_handle_right_mtrl = 0x7f08004e;
        public static int abc_textfield_activated_mtrl_alpha = 0x7f08004f;
        public static int abc_textfield_default_mtrl_alpha = 0x7f080050;
        public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080051;
        public static int abc_textfield_search_default_mtrl_alpha = 0x7f080052;
        public static int abc_textfield_search_material = 0x7f080053;
        public static int abc_vector_test = 0x7f080054;
        /**
         * Entry indexes are not contiguous: abc_vector_test is 0x54 and this one is 0x5b, and no field
         * here holds the indexes between them. Never derive one ID from another by adding or
         * subtracting.
         */
        public static int avd_hide_password = 0x7f08005b;
        public static int avd_show_password = 0x7f08005c;
        public static int btn_checkbox_checked_mtrl = 0x7f080087;
        public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080088;
        public static int btn_checkbox_unchecked_mtrl = 0x7f080089;
        public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08008a;
        public static int btn_radio_off_mtrl = 0x7f08008b;
        public static int btn_radio_off_to_on_mtrl_animation = 0x7f08008c;
        public static int btn_radio_on_mtrl = 0x7f08008d;
        public static int btn_radio_on_to_off_mtrl_animation = 0x7f08008e;
        public static int design_fab_background = 0x7f0800db;
        public static int design_ic_visibility = 0x7f0800dc;
        public static int design_ic_visibility_off = 0x7f0800dd;
        public static int design_password_eye = 0x7f0800de;
        public static int design_snackbar_background = 0x7f0800df;
        /**
         * Fields are ordered by name and their IDs rise in the same order. A jump like 0x0df to 0x184
         * only means that no field of this class takes those indexes.
         */
        public static int ic_clock_black_24dp = 0x7f080184;
        public static int ic_keyboard_black_24dp = 0x7f0801a8;
        public static int ic_mtrl_checked_circle = 0x7f0801c7;
        public static int ic_mtrl_chip_checked_black = 0x7f0801c8;
        public static int ic_mtrl_chip_checked_circle = 0x7f0801c9;
        public static int ic_mtrl_chip_close_circle = 0x7f0801ca;
        public static int material_cursor_drawable = 0x7f08023d;
        public static int material_ic_calendar_black_24dp = 0x7f08023e;
        public static int material_ic_clear_black_24dp = 0x7f08023f;
        public static int material_ic_edit_black_24dp = 0x7f080240;
        public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080241;
        public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080242;
        public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080243;
        public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080244;
        public static int material_ic_menu_arrow_down_black_24dp = 0x7f080245;
        public static int material_ic_menu_arrow_up_black_24dp = 0x7f080246;
        public static int mtrl_dialog_background = 0x7f08024e;
        public static int mtrl_dropdown_arrow = 0x7f08024f;
        public static int mtrl_ic_arrow_drop_down = 0x7f080250;
        public static int mtrl_ic_arrow_drop_up = 0x7f080251;
        public static int mtrl_ic_cancel = 0x7f080252;
        public static int mtrl_ic_error = 0x7f080253;
        public static int mtrl_navigation_bar_item_background = 0x7f080254;
        public static int mtrl_popupmenu_background = 0x7f080255;
        public static int mtrl_popupmenu_background_dark = 0x7f080256;
        public static int mtrl_tabs_default_indicator = 0x7f080257;
        public static int navigation_empty_icon = 0x7f080258;
        public static int notification_action_background = 0x7f080259;
        public static int notification_bg = 0x7f08025a;
        public static int notification_bg_low = 0x7f08025b;
        public static int notification_bg_low_normal = 0x7f08025c;
        public static int notification_bg_low_pressed = 0x7f08025d;
        public static int notification_bg_normal = 0x7f08025e;
        public static int notification_bg_normal_pressed = 0x7f08025f;
        public static int notification_icon_background = 0x7f080260;
        public static int notification_template_icon_bg = 0x7f080262;
        public static int notification_template_icon_low_bg = 0x7f080263;
        public static int notification_tile_bg = 0x7f080264;
        public static int notify_panel_notification_icon_bg = 0x7f080265;
        public static int test_custom_background = 0x7f080283;
        public static int test_level_drawable = 0x7f080284;
        public static int tooltip_frame_dark = 0x7f080287;
        public static int tooltip_frame_light = 0x7f080288;
        public static int utils_toast_bg = 0x7f080289;

        /**
         * The class carries only static fields, so it is never instantiated. Being final, it also
         * cannot be subclassed.
         */
        private drawable() {
        }
    }

    public static final class attr {
        public static int actionBarItemBackground = 0x7f040612;
        public static int selectableItemBackground = 0x7f040613;
    }

    /** The toast view of the served utilcodex library, read by its ToastUtils. */
    public static final class id {
        public static int utvBottomIconView = 0x7f0b05f7;
        public static int utvLeftIconView = 0x7f0b05f8;
        public static int utvRightIconView = 0x7f0b05f9;
        public static int utvTopIconView = 0x7f0b05fa;
    }

    public static final class layout {
        public static int utils_toast_view = 0x7f0e01ed;
    }
}
