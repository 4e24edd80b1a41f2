package org.lorsavan.livechat;

/**
 * Holds integer identifiers for animation resources, one public static field per resource name.
 * Each int is a handle passed to Android resource APIs, not the animation itself.
 */
public final class R$anim
{

  /**
   * The private constructor keeps the class a holder of static fields only, so it is never
   * instantiated.
   */
  private R$anim()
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
