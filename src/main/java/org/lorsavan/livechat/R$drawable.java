package org.lorsavan.livechat;

/**
 * Holds identifiers for drawable resources, passed to calls such as Resources.getDrawable. Passing
 * an int that no packaged resource carries makes that lookup throw Resources.NotFoundException.
 */
public final class R$drawable
{

  /**
   * The private constructor keeps the class a holder of static fields only.
   */
  private R$drawable()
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
