package org.lorsavan.livechat;

/**
 * String resource ids, all with type byte 0x13. The field holds the id, for example 0x7f130000,
 * and never the text. Resolve it through the platform resources before display. If it is passed to
 * a call that formats ints, the number itself is printed.
 */
public final class R$string {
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
  private R$string() {}
}
