package org.lorsavan.livechat;

/**
 * Holds resource ids, not the integer values themselves. Each id is laid out as 0xPPTTEEEE, so
 * 0x7f0c0000 is package 0x7f, type 0x0c, entry 0. Read the actual value through the platform
 * resources.
 */
public final class R$integer {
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
  private R$integer() {}
}
