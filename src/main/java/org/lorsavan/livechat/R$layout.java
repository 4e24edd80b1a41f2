package org.lorsavan.livechat;

/**
 * Layout resource ids, all with type byte 0x0e. Entry 0x0140, for instance, is the low 16 bits of
 * 0x7f0e0140. Each number must match the packaged resource table, or inflation loads a different
 * layout or finds none. The fields are static and writable, so an assignment at runtime redirects
 * every later inflation in the process.
 */
public final class R$layout {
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
  private R$layout() {}
}
