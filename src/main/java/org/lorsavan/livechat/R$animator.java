package org.lorsavan.livechat;

/**
 * Holds identifiers for animator resources, which are a separate resource type from those in
 * R$anim. Values here start at 2130837504 and do not overlap the R$anim range.
 */
public final class R$animator
{

  /**
   * The private constructor keeps the class a holder of static fields only.
   */
  private R$animator()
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
