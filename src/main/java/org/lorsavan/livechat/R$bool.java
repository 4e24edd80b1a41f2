package org.lorsavan.livechat;

/**
 * Each field identifies a boolean resource. The int is the key passed to Resources.getBoolean,
 * never the true or false value itself.
 */
public final class R$bool
{

  private R$bool()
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
