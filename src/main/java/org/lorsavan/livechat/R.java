package org.lorsavan.livechat;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * Holds integer identifiers for animation resources, one public static field per resource name.
     * Each int is a handle passed to Android resource APIs, not the animation itself.
     */
    public static final class anim {
      /**
       * The private constructor keeps the class a holder of static fields only, so it is never
       * instantiated.
       */
      private anim()
      {
      }

      /**
       * These fields are static but not final, so they are not compile-time constants. Every reference
       * reads the field at run time instead of inlining the number, and none of them can be used as a
       * switch case label.
       */
      public static int abc_fade_in = 2130771968;
      public static int abc_fade_out = 2130771969;
      public static int abc_grow_fade_in_from_bottom = 2130771970;
      public static int abc_popup_enter = 2130771971;
      public static int abc_popup_exit = 2130771972;
      public static int abc_shrink_fade_out_from_bottom = 2130771973;
      public static int abc_slide_in_bottom = 2130771974;
      public static int abc_slide_in_top = 2130771975;
      public static int abc_slide_out_bottom = 2130771976;
      public static int abc_slide_out_top = 2130771977;
      public static int abc_tooltip_enter = 2130771978;
      public static int abc_tooltip_exit = 2130771979;
      /**
       * Values are not contiguous: abc_tooltip_exit is 2130771979 and this field is 2130771989. One
       * identifier cannot be derived from another by adding an offset.
       */
      public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;
      public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;
      public static int btn_checkbox_to_checked_icon_null_animation = 2130771991;
      public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;
      public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;
      public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;
      public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;
      public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;
      public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;
      public static int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;
      public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;
      public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;
      public static int carbon_checkbox_to_checked_box_inner_merged = 2130772001;
      public static int carbon_checkbox_to_checked_box_outer_merged = 2130772002;
      public static int carbon_checkbox_to_checked_icon = 2130772003;
      public static int carbon_checkbox_to_unchecked_box_inner_merged = 2130772004;
      public static int carbon_checkbox_to_unchecked_check_path_merged = 2130772005;
      public static int carbon_checkbox_to_unchecked_icon = 2130772006;
      public static int carbon_dialog_hide = 2130772007;
      public static int carbon_dialog_show = 2130772008;
      public static int carbon_radio_to_off_dot_group = 2130772009;
      public static int carbon_radio_to_off_ring_outer = 2130772010;
      public static int carbon_radio_to_off_ring_outer_path = 2130772011;
      public static int carbon_radio_to_on_dot_group = 2130772012;
      public static int carbon_radio_to_on_ring_outer = 2130772013;
      public static int carbon_radio_to_on_ring_outer_path = 2130772014;
      public static int design_bottom_sheet_slide_in = 2130772015;
      public static int design_bottom_sheet_slide_out = 2130772016;
      public static int design_snackbar_in = 2130772017;
      public static int design_snackbar_out = 2130772018;
      /**
       * This is another gap, from 2130772018 to 2130772021, so the last value minus the first is not
       * the field count.
       */
      public static int fragment_fast_out_extra_slow_in = 2130772021;
      public static int mtrl_bottom_sheet_slide_in = 2130772022;
      public static int mtrl_bottom_sheet_slide_out = 2130772023;
      public static int mtrl_card_lowers_interpolator = 2130772024;
    }

    /**
     * Holds identifiers for animator resources, which are a separate resource type from those in
     * R.anim. Values here start at 2130837504 and do not overlap the R.anim range.
     */
    public static final class animator {
      /**
       * The private constructor keeps the class a holder of static fields only.
       */
      private animator()
      {
      }

      /**
       * This field is not final, so assigning a new value anywhere in the process changes what every
       * later reader of it sees.
       */
      public static int design_appbar_state_list_animator = 2130837504;
      public static int design_fab_hide_motion_spec = 2130837505;
      public static int design_fab_show_motion_spec = 2130837506;
      public static int fragment_close_enter = 2130837507;
      public static int fragment_close_exit = 2130837508;
      public static int fragment_fade_enter = 2130837509;
      public static int fragment_fade_exit = 2130837510;
      public static int fragment_open_enter = 2130837511;
      public static int fragment_open_exit = 2130837512;
      public static int linear_indeterminate_line1_head_interpolator = 2130837513;
      public static int linear_indeterminate_line1_tail_interpolator = 2130837514;
      public static int linear_indeterminate_line2_head_interpolator = 2130837515;
      public static int linear_indeterminate_line2_tail_interpolator = 2130837516;
      public static int mtrl_btn_state_list_anim = 2130837517;
      public static int mtrl_btn_unelevated_state_list_anim = 2130837518;
      public static int mtrl_card_state_list_anim = 2130837519;
      public static int mtrl_chip_state_list_anim = 2130837520;
      public static int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837521;
      public static int mtrl_extended_fab_change_size_expand_motion_spec = 2130837522;
      public static int mtrl_extended_fab_hide_motion_spec = 2130837523;
      public static int mtrl_extended_fab_show_motion_spec = 2130837524;
      public static int mtrl_extended_fab_state_list_animator = 2130837525;
      public static int mtrl_fab_hide_motion_spec = 2130837526;
      public static int mtrl_fab_show_motion_spec = 2130837527;
      public static int mtrl_fab_transformation_sheet_collapse_spec = 2130837528;
      public static int mtrl_fab_transformation_sheet_expand_spec = 2130837529;
    }

    /**
     * Each field identifies a boolean resource. The int is the key passed to Resources.getBoolean,
     * never the true or false value itself.
     */
    public static final class bool {
      private bool()
      {
      }

      public static int abc_action_bar_embed_tabs = 2131034112;
      public static int abc_config_actionMenuItemAllCaps = 2131034113;
      public static int carbon_isPhone = 2131034114;
      /**
       * 2131034115 is skipped after carbon_isPhone, so these values are not a dense index.
       */
      public static int mtrl_btn_textappearance_all_caps = 2131034116;
    }

    /**
     * Holds identifiers for drawable resources, passed to calls such as Resources.getDrawable. Passing
     * an int that no packaged resource carries makes that lookup throw Resources.NotFoundException.
     */
    public static final class drawable {
      /**
       * The private constructor keeps the class a holder of static fields only.
       */
      private drawable()
      {
      }

      /**
       * Fields are listed by name, and their values rise in the same order, but neither order matters
       * to Java. These fields are not final, so they are read at run time and cannot serve as switch
       * case labels.
       */
      public static int abc_ab_share_pack_mtrl_alpha = 2131230726;
      public static int abc_action_bar_item_background_material = 2131230727;
      public static int abc_btn_borderless_material = 2131230728;
      public static int abc_btn_check_material = 2131230729;
      public static int abc_btn_check_material_anim = 2131230730;
      public static int abc_btn_check_to_on_mtrl_000 = 2131230731;
      public static int abc_btn_check_to_on_mtrl_015 = 2131230732;
      public static int abc_btn_colored_material = 2131230733;
      public static int abc_btn_default_mtrl_shape = 2131230734;
      public static int abc_btn_radio_material = 2131230735;
      public static int abc_btn_radio_material_anim = 2131230736;
      public static int abc_btn_radio_to_on_mtrl_000 = 2131230737;
      public static int abc_btn_radio_to_on_mtrl_015 = 2131230738;
      public static int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
      public static int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
      public static int abc_cab_background_internal_bg = 2131230741;
      public static int abc_cab_background_top_material = 2131230742;
      public static int abc_cab_background_top_mtrl_alpha = 2131230743;
      public static int abc_control_background_material = 2131230744;
      public static int abc_dialog_material_background = 2131230745;
      public static int abc_edit_text_material = 2131230746;
      public static int abc_ic_ab_back_material = 2131230747;
      public static int abc_ic_arrow_drop_right_black_24dp = 2131230748;
      public static int abc_ic_clear_material = 2131230749;
      public static int abc_ic_commit_search_api_mtrl_alpha = 2131230750;
      public static int abc_ic_go_search_api_material = 2131230751;
      public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230752;
      public static int abc_ic_menu_cut_mtrl_alpha = 2131230753;
      public static int abc_ic_menu_overflow_material = 2131230754;
      public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230755;
      public static int abc_ic_menu_selectall_mtrl_alpha = 2131230756;
      public static int abc_ic_menu_share_mtrl_alpha = 2131230757;
      public static int abc_ic_search_api_material = 2131230758;
      public static int abc_ic_voice_search_api_material = 2131230759;
      public static int abc_item_background_holo_dark = 2131230760;
      public static int abc_item_background_holo_light = 2131230761;
      public static int abc_list_divider_material = 2131230762;
      public static int abc_list_divider_mtrl_alpha = 2131230763;
      public static int abc_list_focused_holo = 2131230764;
      public static int abc_list_longpressed_holo = 2131230765;
      public static int abc_list_pressed_holo_dark = 2131230766;
      public static int abc_list_pressed_holo_light = 2131230767;
      public static int abc_list_selector_background_transition_holo_dark = 2131230768;
      public static int abc_list_selector_background_transition_holo_light = 2131230769;
      public static int abc_list_selector_disabled_holo_dark = 2131230770;
      public static int abc_list_selector_disabled_holo_light = 2131230771;
      public static int abc_list_selector_holo_dark = 2131230772;
      public static int abc_list_selector_holo_light = 2131230773;
      public static int abc_menu_hardkey_panel_mtrl_mult = 2131230774;
      public static int abc_popup_background_mtrl_mult = 2131230775;
      public static int abc_ratingbar_indicator_material = 2131230776;
      public static int abc_ratingbar_material = 2131230777;
      public static int abc_ratingbar_small_material = 2131230778;
      public static int abc_scrubber_control_off_mtrl_alpha = 2131230779;
      public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780;
      public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781;
      public static int abc_scrubber_primary_mtrl_alpha = 2131230782;
      public static int abc_scrubber_track_mtrl_alpha = 2131230783;
      public static int abc_seekbar_thumb_material = 2131230784;
      public static int abc_seekbar_tick_mark_material = 2131230785;
      public static int abc_seekbar_track_material = 2131230786;
      public static int abc_spinner_mtrl_am_alpha = 2131230787;
      public static int abc_spinner_textfield_background_material = 2131230788;
      public static int abc_star_black_48dp = 2131230789;
      public static int abc_star_half_black_48dp = 2131230790;
      public static int abc_switch_thumb_material = 2131230791;
      public static int abc_switch_track_mtrl_alpha = 2131230792;
      public static int abc_tab_indicator_material = 2131230793;
      public static int abc_tab_indicator_mtrl_alpha = 2131230794;
      public static int abc_text_cursor_material = 2131230795;
      public static int abc_text_select_handle_left_mtrl = 2131230796;
      public static int abc_text_select_handle_middle_mtrl = 2131230797;
      public static int abc_text_select_handle_right_mtrl = 2131230798;
      public static int abc_textfield_activated_mtrl_alpha = 2131230799;
      public static int abc_textfield_default_mtrl_alpha = 2131230800;
      public static int abc_textfield_search_activated_mtrl_alpha = 2131230801;
      public static int abc_textfield_search_default_mtrl_alpha = 2131230802;
      public static int abc_textfield_search_material = 2131230803;
      public static int abc_vector_test = 2131230804;
      /**
       * Here the values jump: abc_vector_test is 2131230804 and this field is 2131230811. A range
       * check from the first value to the last would accept numbers that no field holds.
       */
      public static int avd_hide_password = 2131230811;
      public static int avd_show_password = 2131230812;
      /**
       * This value is 2131230828, sixteen past avd_show_password at 2131230812, so neighbouring fields
       * are not one apart.
       */
      public static int bg_home_chat = 2131230828;
      public static int btn_checkbox_checked_mtrl = 2131230855;
      public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;
      public static int btn_checkbox_unchecked_mtrl = 2131230857;
      public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;
      public static int btn_radio_off_mtrl = 2131230859;
      public static int btn_radio_off_to_on_mtrl_animation = 2131230860;
      public static int btn_radio_on_mtrl = 2131230861;
      public static int btn_radio_on_to_off_mtrl_animation = 2131230862;
      public static int carbon_arrow_down = 2131230863;
      public static int carbon_bubble = 2131230864;
      public static int carbon_check = 2131230865;
      public static int carbon_checkbox_anim = 2131230866;
      public static int carbon_checkbox_checked = 2131230867;
      public static int carbon_checkbox_checked_to_unchecked = 2131230868;
      public static int carbon_checkbox_indeterminate = 2131230869;
      public static int carbon_checkbox_unchecked = 2131230870;
      public static int carbon_checkbox_unchecked_to_checked = 2131230871;
      public static int carbon_clear = 2131230872;
      public static int carbon_dropdown = 2131230873;
      public static int carbon_iconplaceholder = 2131230874;
      public static int carbon_next = 2131230875;
      public static int carbon_prev = 2131230876;
      public static int carbon_radio_anim = 2131230877;
      public static int carbon_radio_off = 2131230878;
      public static int carbon_radio_off_to_on = 2131230879;
      public static int carbon_radio_on = 2131230880;
      public static int carbon_radio_on_to_off = 2131230881;
      public static int carbon_remove = 2131230882;
      public static int carbon_scrollbar_thumb = 2131230883;
      public static int carbon_search = 2131230884;
      public static int carbon_selecthandle_left = 2131230885;
      public static int carbon_selecthandle_middle = 2131230886;
      public static int carbon_selecthandle_right = 2131230887;
      public static int carbon_textcursor = 2131230888;
      public static int carbon_uparrow = 2131230889;
      public static int carbon_visibility = 2131230890;
      public static int carbon_visibility_off = 2131230891;
      public static int carbon_voice = 2131230892;
      public static int carbon_windowbackground_dark = 2131230893;
      public static int carbon_windowbackground_light = 2131230894;
      /**
       * Another jump, from 2131230894 to 2131230939. Code that loops over a numeric range of these
       * identifiers would visit many unassigned numbers.
       */
      public static int design_fab_background = 2131230939;
      public static int design_ic_visibility = 2131230940;
      public static int design_ic_visibility_off = 2131230941;
      public static int design_password_eye = 2131230942;
      public static int design_snackbar_background = 2131230943;
      /**
       * This is the widest gap in the class, from 2131230943 to 2131231108.
       */
      public static int ic_clock_black_24dp = 2131231108;
      public static int ic_keyboard_black_24dp = 2131231144;
      public static int ic_live_chat = 2131231153;
      public static int ic_live_chat_space = 2131231154;
      public static int ic_mtrl_checked_circle = 2131231175;
      public static int ic_mtrl_chip_checked_black = 2131231176;
      public static int ic_mtrl_chip_checked_circle = 2131231177;
      public static int ic_mtrl_chip_close_circle = 2131231178;
      public static int ic_other_chat = 2131231199;
      public static int ic_other_chat_close = 2131231200;
      public static int ic_other_chat_transition = 2131231201;
      public static int material_cursor_drawable = 2131231293;
      public static int material_ic_calendar_black_24dp = 2131231294;
      public static int material_ic_clear_black_24dp = 2131231295;
      public static int material_ic_edit_black_24dp = 2131231296;
      public static int material_ic_keyboard_arrow_left_black_24dp = 2131231297;
      public static int material_ic_keyboard_arrow_next_black_24dp = 2131231298;
      public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231299;
      public static int material_ic_keyboard_arrow_right_black_24dp = 2131231300;
      public static int material_ic_menu_arrow_down_black_24dp = 2131231301;
      public static int material_ic_menu_arrow_up_black_24dp = 2131231302;
      public static int mtrl_dialog_background = 2131231310;
      public static int mtrl_dropdown_arrow = 2131231311;
      public static int mtrl_ic_arrow_drop_down = 2131231312;
      public static int mtrl_ic_arrow_drop_up = 2131231313;
      public static int mtrl_ic_cancel = 2131231314;
      public static int mtrl_ic_error = 2131231315;
      public static int mtrl_navigation_bar_item_background = 2131231316;
      public static int mtrl_popupmenu_background = 2131231317;
      public static int mtrl_popupmenu_background_dark = 2131231318;
      public static int mtrl_tabs_default_indicator = 2131231319;
      public static int navigation_empty_icon = 2131231320;
      public static int notification_action_background = 2131231321;
      public static int notification_bg = 2131231322;
      public static int notification_bg_low = 2131231323;
      public static int notification_bg_low_normal = 2131231324;
      public static int notification_bg_low_pressed = 2131231325;
      public static int notification_bg_normal = 2131231326;
      public static int notification_bg_normal_pressed = 2131231327;
      public static int notification_icon_background = 2131231328;
      /**
       * 2131231329 is skipped between notification_icon_background and this field.
       */
      public static int notification_template_icon_bg = 2131231330;
      public static int notification_template_icon_low_bg = 2131231331;
      public static int notification_tile_bg = 2131231332;
      public static int notify_panel_notification_icon_bg = 2131231333;
      /**
       * Between notify_panel_notification_icon_bg at 2131231333 and this field at 2131231363, thirty
       * values go unused.
       */
      public static int test_custom_background = 2131231363;
      public static int test_level_drawable = 2131231364;
      /**
       * Here 2131231365 and 2131231366 are skipped, while tooltip_frame_light and utils_toast_bg
       * follow on consecutively.
       */
      public static int tooltip_frame_dark = 2131231367;
      public static int tooltip_frame_light = 2131231368;
      public static int utils_toast_bg = 2131231369;
    }

    /**
     * Holds resource ids, not the integer values themselves. Each id is laid out as 0xPPTTEEEE, so
     * 0x7f0c0000 is package 0x7f, type 0x0c, entry 0. Read the actual value through the platform
     * resources.
     */
    public static final class integer {
      public static int abc_config_activityDefaultDur = 0x7f0c0000;

      public static int abc_config_activityShortDur = 0x7f0c0001;

      public static int app_bar_elevation_anim_duration = 0x7f0c0003;

      public static int bottom_sheet_slide_duration = 0x7f0c0006;

      public static int cancel_button_image_alpha = 0x7f0c0007;

      public static int carbon_snackbarDuration = 0x7f0c0008;

      public static int config_tooltipAnimTime = 0x7f0c0009;

      public static int design_snackbar_text_max_lines = 0x7f0c000a;

      public static int design_tab_indicator_anim_duration_ms = 0x7f0c000b;

      public static int hide_password_duration = 0x7f0c0012;

      public static int material_motion_duration_long_1 = 0x7f0c001c;

      public static int material_motion_duration_long_2 = 0x7f0c001d;

      public static int material_motion_duration_medium_1 = 0x7f0c001e;

      public static int material_motion_duration_medium_2 = 0x7f0c001f;

      public static int material_motion_duration_short_1 = 0x7f0c0020;

      public static int material_motion_duration_short_2 = 0x7f0c0021;

      public static int material_motion_path = 0x7f0c0022;

      public static int mtrl_badge_max_character_count = 0x7f0c0023;

      public static int mtrl_btn_anim_delay_ms = 0x7f0c0024;

      public static int mtrl_btn_anim_duration_ms = 0x7f0c0025;

      public static int mtrl_calendar_header_orientation = 0x7f0c0026;

      public static int mtrl_calendar_selection_text_lines = 0x7f0c0027;

      public static int mtrl_calendar_year_selector_span = 0x7f0c0028;

      public static int mtrl_card_anim_delay_ms = 0x7f0c0029;

      public static int mtrl_card_anim_duration_ms = 0x7f0c002a;

      public static int mtrl_chip_anim_duration = 0x7f0c002b;

      public static int mtrl_tab_indicator_anim_duration_ms = 0x7f0c002c;

      public static int show_password_duration = 0x7f0c002e;

      public static int status_bar_notification_info_maxnum = 0x7f0c002f;

      /**
       * Private constructor so this holder is never instantiated. The fields are static but not final,
       * so they are not compile-time constants and cannot be switch case labels.
       */
      private integer() {}
    }

    /**
     * Interpolator resource ids, all with type byte 0x0d. Load them through the platform loader; they
     * are not timing values.
     */
    public static final class interpolator {
      public static int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0d0000;

      public static int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0d0001;

      public static int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0d0002;

      public static int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0d0003;

      public static int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0d0004;

      public static int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0d0005;

      public static int fast_out_slow_in = 0x7f0d0006;

      public static int mtrl_fast_out_linear_in = 0x7f0d0007;

      public static int mtrl_fast_out_slow_in = 0x7f0d0008;

      public static int mtrl_linear = 0x7f0d0009;

      public static int mtrl_linear_out_slow_in = 0x7f0d000a;

      private interpolator() {}
    }

    /**
     * Layout resource ids, all with type byte 0x0e. Entry 0x0140, for instance, is the low 16 bits of
     * 0x7f0e0140. Each number must match the packaged resource table, or inflation loads a different
     * layout or finds none. The fields are static and writable, so an assignment at runtime redirects
     * every later inflation in the process.
     */
    public static final class layout {
      public static int abc_action_bar_title_item = 0x7f0e0000;

      public static int abc_action_bar_up_container = 0x7f0e0001;

      public static int abc_action_menu_item_layout = 0x7f0e0002;

      public static int abc_action_menu_layout = 0x7f0e0003;

      public static int abc_action_mode_bar = 0x7f0e0004;

      public static int abc_action_mode_close_item_material = 0x7f0e0005;

      public static int abc_activity_chooser_view = 0x7f0e0006;

      public static int abc_activity_chooser_view_list_item = 0x7f0e0007;

      public static int abc_alert_dialog_button_bar_material = 0x7f0e0008;

      public static int abc_alert_dialog_material = 0x7f0e0009;

      public static int abc_alert_dialog_title_material = 0x7f0e000a;

      public static int abc_cascading_menu_item_layout = 0x7f0e000b;

      public static int abc_dialog_title_material = 0x7f0e000c;

      public static int abc_expanded_menu_layout = 0x7f0e000d;

      public static int abc_list_menu_item_checkbox = 0x7f0e000e;

      public static int abc_list_menu_item_icon = 0x7f0e000f;

      public static int abc_list_menu_item_layout = 0x7f0e0010;

      public static int abc_list_menu_item_radio = 0x7f0e0011;

      public static int abc_popup_menu_header_item_layout = 0x7f0e0012;

      public static int abc_popup_menu_item_layout = 0x7f0e0013;

      public static int abc_screen_content_include = 0x7f0e0014;

      public static int abc_screen_simple = 0x7f0e0015;

      public static int abc_screen_simple_overlay_action_mode = 0x7f0e0016;

      public static int abc_screen_toolbar = 0x7f0e0017;

      public static int abc_search_dropdown_item_icons_2line = 0x7f0e0018;

      public static int abc_search_view = 0x7f0e0019;

      public static int abc_select_dialog_material = 0x7f0e001a;

      public static int abc_tooltip = 0x7f0e001b;

      /**
       * Entry indices jump here from 0x001b to 0x005c, and they skip in other places too. The ids are
       * not contiguous, so never compute one id from another by adding an offset.
       */
      public static int carbon_autocompletelayout = 0x7f0e005c;

      public static int carbon_autocompletelayout_row = 0x7f0e005d;

      public static int carbon_banner = 0x7f0e005e;

      public static int carbon_bottomsheet = 0x7f0e005f;

      public static int carbon_chip = 0x7f0e0060;

      public static int carbon_dialog = 0x7f0e0061;

      public static int carbon_dialog_button = 0x7f0e0062;

      public static int carbon_dialog_footer = 0x7f0e0063;

      public static int carbon_dialog_header = 0x7f0e0064;

      public static int carbon_dropdown_item = 0x7f0e0065;

      public static int carbon_dropdown_menu = 0x7f0e0066;

      public static int carbon_editormenu = 0x7f0e0067;

      public static int carbon_expandablerecyclerview_group = 0x7f0e0068;

      public static int carbon_expansionpanel_header = 0x7f0e0069;

      public static int carbon_inputlayout = 0x7f0e006a;

      public static int carbon_menustrip_hseparator_item = 0x7f0e006b;

      public static int carbon_menustrip_vseparator_item = 0x7f0e006c;

      public static int carbon_popupmenu = 0x7f0e006d;

      public static int carbon_popupmenu_checkableitem = 0x7f0e006e;

      public static int carbon_popupwindow = 0x7f0e006f;

      public static int carbon_progressdialog = 0x7f0e0070;

      public static int carbon_row_divider = 0x7f0e0071;

      public static int carbon_row_paddeddivider = 0x7f0e0072;

      public static int carbon_row_padding = 0x7f0e0073;

      public static int carbon_seekbar_bubble = 0x7f0e0074;

      public static int carbon_snackbar = 0x7f0e0075;

      public static int carbon_tablelayout = 0x7f0e0076;

      public static int carbon_tablelayout_header = 0x7f0e0077;

      public static int carbon_tablelayout_row = 0x7f0e0078;

      public static int carbon_textdialog = 0x7f0e0079;

      public static int carbon_toolbar = 0x7f0e007a;

      public static int carbon_tooltip = 0x7f0e007b;

      public static int custom_dialog = 0x7f0e0082;

      public static int design_bottom_navigation_item = 0x7f0e0084;

      public static int design_bottom_sheet_dialog = 0x7f0e0085;

      public static int design_layout_snackbar = 0x7f0e0086;

      public static int design_layout_snackbar_include = 0x7f0e0087;

      public static int design_layout_tab_icon = 0x7f0e0088;

      public static int design_layout_tab_text = 0x7f0e0089;

      public static int design_menu_item_action_area = 0x7f0e008a;

      public static int design_navigation_item = 0x7f0e008b;

      public static int design_navigation_item_header = 0x7f0e008c;

      public static int design_navigation_item_separator = 0x7f0e008d;

      public static int design_navigation_item_subheader = 0x7f0e008e;

      public static int design_navigation_menu = 0x7f0e008f;

      public static int design_navigation_menu_item = 0x7f0e0090;

      public static int design_text_input_end_icon = 0x7f0e0091;

      public static int design_text_input_start_icon = 0x7f0e0092;

      /**
       * The layout_ group starts at entry 0x0140 but is not a contiguous block.
       * layout_live_chat_container is 0x0144 and layout_popup_chat_button is 0x015c, so you cannot
       * iterate between them.
       */
      public static int layout_home_chat_container = 0x7f0e0140;

      public static int layout_home_chat_float_btn = 0x7f0e0141;

      public static int layout_line_button = 0x7f0e0142;

      public static int layout_live_chat_button = 0x7f0e0143;

      public static int layout_live_chat_container = 0x7f0e0144;

      public static int layout_popup_chat_button = 0x7f0e015c;

      public static int material_chip_input_combo = 0x7f0e0169;

      public static int material_clock_display = 0x7f0e016a;

      public static int material_clock_display_divider = 0x7f0e016b;

      public static int material_clock_period_toggle = 0x7f0e016c;

      public static int material_clock_period_toggle_land = 0x7f0e016d;

      public static int material_clockface_textview = 0x7f0e016e;

      public static int material_clockface_view = 0x7f0e016f;

      public static int material_radial_view_group = 0x7f0e0170;

      public static int material_textinput_timepicker = 0x7f0e0171;

      public static int material_time_chip = 0x7f0e0172;

      public static int material_time_input = 0x7f0e0173;

      public static int material_timepicker = 0x7f0e0174;

      public static int material_timepicker_dialog = 0x7f0e0175;

      public static int material_timepicker_textinput_display = 0x7f0e0176;

      public static int mtrl_alert_dialog = 0x7f0e0189;

      public static int mtrl_alert_dialog_actions = 0x7f0e018a;

      public static int mtrl_alert_dialog_title = 0x7f0e018b;

      public static int mtrl_alert_select_dialog_item = 0x7f0e018c;

      public static int mtrl_alert_select_dialog_multichoice = 0x7f0e018d;

      public static int mtrl_alert_select_dialog_singlechoice = 0x7f0e018e;

      public static int mtrl_calendar_day = 0x7f0e018f;

      public static int mtrl_calendar_day_of_week = 0x7f0e0190;

      public static int mtrl_calendar_days_of_week = 0x7f0e0191;

      public static int mtrl_calendar_horizontal = 0x7f0e0192;

      public static int mtrl_calendar_month = 0x7f0e0193;

      public static int mtrl_calendar_month_labeled = 0x7f0e0194;

      public static int mtrl_calendar_month_navigation = 0x7f0e0195;

      public static int mtrl_calendar_months = 0x7f0e0196;

      public static int mtrl_calendar_vertical = 0x7f0e0197;

      public static int mtrl_calendar_year = 0x7f0e0198;

      public static int mtrl_layout_snackbar = 0x7f0e0199;

      public static int mtrl_layout_snackbar_include = 0x7f0e019a;

      public static int mtrl_navigation_rail_item = 0x7f0e019b;

      public static int mtrl_picker_actions = 0x7f0e019c;

      public static int mtrl_picker_dialog = 0x7f0e019d;

      public static int mtrl_picker_fullscreen = 0x7f0e019e;

      public static int mtrl_picker_header_dialog = 0x7f0e019f;

      public static int mtrl_picker_header_fullscreen = 0x7f0e01a0;

      public static int mtrl_picker_header_selection_text = 0x7f0e01a1;

      public static int mtrl_picker_header_title_text = 0x7f0e01a2;

      public static int mtrl_picker_header_toggle = 0x7f0e01a3;

      public static int mtrl_picker_text_input_date = 0x7f0e01a4;

      public static int mtrl_picker_text_input_date_range = 0x7f0e01a5;

      public static int notification_action = 0x7f0e01b6;

      public static int notification_action_tombstone = 0x7f0e01b7;

      public static int notification_template_custom_big = 0x7f0e01bf;

      public static int notification_template_icon_group = 0x7f0e01c0;

      public static int notification_template_part_chronometer = 0x7f0e01c4;

      public static int notification_template_part_time = 0x7f0e01c5;

      public static int select_dialog_item_material = 0x7f0e01d3;

      public static int select_dialog_multichoice_material = 0x7f0e01d4;

      public static int select_dialog_singlechoice_material = 0x7f0e01d5;

      public static int support_simple_spinner_dropdown_item = 0x7f0e01da;

      /**
       * The test_ and text_view_ entries are ordinary layout ids like the rest. They follow the same
       * rule that each value must exist in the resource table.
       */
      public static int test_action_chip = 0x7f0e01db;

      public static int test_chip_zero_corner_radius = 0x7f0e01dc;

      public static int test_design_checkbox = 0x7f0e01dd;

      public static int test_design_radiobutton = 0x7f0e01de;

      public static int test_navigation_bar_item_layout = 0x7f0e01df;

      public static int test_reflow_chipgroup = 0x7f0e01e0;

      public static int test_toolbar = 0x7f0e01e1;

      public static int test_toolbar_custom_background = 0x7f0e01e2;

      public static int test_toolbar_elevation = 0x7f0e01e3;

      public static int test_toolbar_surface = 0x7f0e01e4;

      public static int text_view_with_line_height_from_appearance = 0x7f0e01e5;

      public static int text_view_with_line_height_from_layout = 0x7f0e01e6;

      public static int text_view_with_line_height_from_style = 0x7f0e01e7;

      public static int text_view_with_theme_line_height = 0x7f0e01e8;

      public static int text_view_without_line_height = 0x7f0e01e9;

      public static int utils_toast_view = 0x7f0e01ed;

      /**
       * Private constructor blocks instantiation. The fields are static and non-final, so they cannot
       * be used as switch case labels or annotation values.
       */
      private layout() {}
    }

    /**
     * Plural resource id. Resolve it together with a quantity, not as a plain string.
     */
    public static final class plurals {
      public static int mtrl_badge_content_description = 0x7f11000a;

      private plurals() {}
    }

    /**
     * String resource ids, all with type byte 0x13. The field holds the id, for example 0x7f130000,
     * and never the text. Resolve it through the platform resources before display. If it is passed to
     * a call that formats ints, the number itself is printed.
     */
    public static final class string {
      public static int abc_action_bar_home_description = 0x7f130000;

      public static int abc_action_bar_up_description = 0x7f130001;

      public static int abc_action_menu_overflow_description = 0x7f130002;

      public static int abc_action_mode_done = 0x7f130003;

      public static int abc_activity_chooser_view_see_all = 0x7f130004;

      public static int abc_activitychooserview_choose_application = 0x7f130005;

      public static int abc_capital_off = 0x7f130006;

      public static int abc_capital_on = 0x7f130007;

      public static int abc_menu_alt_shortcut_label = 0x7f130008;

      public static int abc_menu_ctrl_shortcut_label = 0x7f130009;

      public static int abc_menu_delete_shortcut_label = 0x7f13000a;

      public static int abc_menu_enter_shortcut_label = 0x7f13000b;

      public static int abc_menu_function_shortcut_label = 0x7f13000c;

      public static int abc_menu_meta_shortcut_label = 0x7f13000d;

      public static int abc_menu_shift_shortcut_label = 0x7f13000e;

      public static int abc_menu_space_shortcut_label = 0x7f13000f;

      public static int abc_menu_sym_shortcut_label = 0x7f130010;

      public static int abc_prepend_shortcut_label = 0x7f130011;

      public static int abc_search_hint = 0x7f130012;

      public static int abc_searchview_description_clear = 0x7f130013;

      public static int abc_searchview_description_query = 0x7f130014;

      public static int abc_searchview_description_search = 0x7f130015;

      public static int abc_searchview_description_submit = 0x7f130016;

      public static int abc_searchview_description_voice = 0x7f130017;

      public static int abc_shareactionprovider_share_with = 0x7f130018;

      public static int abc_shareactionprovider_share_with_application = 0x7f130019;

      public static int abc_toolbar_collapse_description = 0x7f13001a;

      /**
       * app_live_chat_prompt is entry 0x0039, sitting between the abc_ entries that end at 0x001a and
       * appbar_ at 0x0050. Indices skip, so an id cannot be derived from its neighbours.
       */
      public static int app_live_chat_prompt = 0x7f130039;

      public static int appbar_scrolling_view_behavior = 0x7f130050;

      public static int bottom_sheet_behavior = 0x7f1300e6;

      public static int bottomsheet_action_expand_halfway = 0x7f1300e7;

      public static int carbon_rowsPerPage = 0x7f1300e8;

      public static int character_counter_content_description = 0x7f1300e9;

      public static int character_counter_overflowed_content_description = 0x7f1300ea;

      public static int character_counter_pattern = 0x7f1300eb;

      public static int chip_text = 0x7f1300f3;

      public static int clear_text_end_icon_content_description = 0x7f1300f4;

      public static int error_icon_content_description = 0x7f130143;

      public static int exposed_dropdown_menu_content_description = 0x7f130178;

      public static int fab_transformation_scrim_behavior = 0x7f130179;

      public static int fab_transformation_sheet_behavior = 0x7f13017a;

      public static int hide_bottom_view_on_scroll_behavior = 0x7f130196;

      public static int icon_content_description = 0x7f13019d;

      public static int item_view_role_description = 0x7f13019e;

      public static int material_clock_display_divider = 0x7f1301a3;

      public static int material_clock_toggle_content_description = 0x7f1301a4;

      public static int material_hour_selection = 0x7f1301a5;

      public static int material_hour_suffix = 0x7f1301a6;

      public static int material_minute_selection = 0x7f1301a7;

      public static int material_minute_suffix = 0x7f1301a8;

      public static int material_motion_easing_accelerated = 0x7f1301a9;

      public static int material_motion_easing_decelerated = 0x7f1301aa;

      public static int material_motion_easing_emphasized = 0x7f1301ab;

      public static int material_motion_easing_linear = 0x7f1301ac;

      public static int material_motion_easing_standard = 0x7f1301ad;

      public static int material_slider_range_end = 0x7f1301ae;

      public static int material_slider_range_start = 0x7f1301af;

      public static int material_timepicker_am = 0x7f1301b0;

      public static int material_timepicker_clock_mode_description = 0x7f1301b1;

      public static int material_timepicker_hour = 0x7f1301b2;

      public static int material_timepicker_minute = 0x7f1301b3;

      public static int material_timepicker_pm = 0x7f1301b4;

      public static int material_timepicker_select_time = 0x7f1301b5;

      public static int material_timepicker_text_input_mode_description = 0x7f1301b6;

      public static int mtrl_badge_numberless_content_description = 0x7f1301e1;

      public static int mtrl_chip_close_icon_content_description = 0x7f1301e2;

      public static int mtrl_exceed_max_badge_number_content_description = 0x7f1301e3;

      public static int mtrl_exceed_max_badge_number_suffix = 0x7f1301e4;

      public static int mtrl_picker_a11y_next_month = 0x7f1301e5;

      public static int mtrl_picker_a11y_prev_month = 0x7f1301e6;

      public static int mtrl_picker_announce_current_selection = 0x7f1301e7;

      public static int mtrl_picker_cancel = 0x7f1301e8;

      public static int mtrl_picker_confirm = 0x7f1301e9;

      public static int mtrl_picker_date_header_selected = 0x7f1301ea;

      public static int mtrl_picker_date_header_title = 0x7f1301eb;

      public static int mtrl_picker_date_header_unselected = 0x7f1301ec;

      public static int mtrl_picker_day_of_week_column_header = 0x7f1301ed;

      public static int mtrl_picker_invalid_format = 0x7f1301ee;

      public static int mtrl_picker_invalid_format_example = 0x7f1301ef;

      public static int mtrl_picker_invalid_format_use = 0x7f1301f0;

      public static int mtrl_picker_invalid_range = 0x7f1301f1;

      public static int mtrl_picker_navigate_to_year_description = 0x7f1301f2;

      public static int mtrl_picker_out_of_range = 0x7f1301f3;

      public static int mtrl_picker_range_header_only_end_selected = 0x7f1301f4;

      public static int mtrl_picker_range_header_only_start_selected = 0x7f1301f5;

      public static int mtrl_picker_range_header_selected = 0x7f1301f6;

      public static int mtrl_picker_range_header_title = 0x7f1301f7;

      public static int mtrl_picker_range_header_unselected = 0x7f1301f8;

      public static int mtrl_picker_save = 0x7f1301f9;

      public static int mtrl_picker_text_input_date_hint = 0x7f1301fa;

      public static int mtrl_picker_text_input_date_range_end_hint = 0x7f1301fb;

      public static int mtrl_picker_text_input_date_range_start_hint = 0x7f1301fc;

      public static int mtrl_picker_text_input_day_abbr = 0x7f1301fd;

      public static int mtrl_picker_text_input_month_abbr = 0x7f1301fe;

      public static int mtrl_picker_text_input_year_abbr = 0x7f1301ff;

      public static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f130200;

      public static int mtrl_picker_toggle_to_day_selection = 0x7f130201;

      public static int mtrl_picker_toggle_to_text_input_mode = 0x7f130202;

      public static int mtrl_picker_toggle_to_year_selection = 0x7f130203;

      public static int password_toggle_content_description = 0x7f130208;

      public static int path_password_eye = 0x7f130209;

      public static int path_password_eye_mask_strike_through = 0x7f13020a;

      public static int path_password_eye_mask_visible = 0x7f13020b;

      public static int path_password_strike_through = 0x7f13020c;

      public static int search_menu_title = 0x7f130235;

      public static int status_bar_notification_info_overflow = 0x7f130252;

      /**
       * Private constructor so this holder is never created. Because the static fields are writable,
       * assigning one at runtime changes every later lookup of that string in the process.
       */
      private string() {}
    }

    /**
     * XML resource ids, all with type byte 0x16. Open them through the platform resources, not as file
     * paths.
     */
    public static final class xml {
      public static int layout_home_chat_container_scene = 0x7f160006;

      public static int standalone_badge = 0x7f160007;

      public static int standalone_badge_gravity_bottom_end = 0x7f160008;

      public static int standalone_badge_gravity_bottom_start = 0x7f160009;

      public static int standalone_badge_gravity_top_start = 0x7f16000a;

      public static int standalone_badge_offset = 0x7f16000b;

      public static int util_code_provider_paths = 0x7f16000c;

      private xml() {}
    }

    public static final class attr {
        public static int horiSpacing = 0x7f0402c9;
        public static int size = 0x7f0404ad;
        public static int vertSpacing = 0x7f0405ee;
        public static int actionBarItemBackground = 0x7f040612;
    }

    public static final class styleable {
        public static int[] PlatformView = {2130969289, 2130969773, 2130970094};
        public static int PlatformView_horiSpacing = 0;
        public static int PlatformView_size = 1;
        public static int PlatformView_vertSpacing = 2;
    }

    public static final class dimen {
        public static int dp16_20_x = 0x7f07013c;
    }

    public static final class id {
        public static int end = 0x7f0b0180;
        public static int lcb_live_chat = 0x7f0b05e0;
        public static int ll_chat_multi = 0x7f0b05df;
        public static int motion_layout = 0x7f0b05e1;
        public static int platform_view_lcc = 0x7f0b05e2;
        public static int tv_guide1 = 0x7f0b05e3;
        public static int tv_guide2 = 0x7f0b05e4;
        public static int fcb_home_chat = 0x7f0b05f1;
        public static int badge_view_fb = 0x7f0b05f2;
        public static int iv_image_fb = 0x7f0b05f3;
        public static int tv_title_lb = 0x7f0b05f4;
        public static int iv_icon_lb = 0x7f0b05f5;
    }
}
