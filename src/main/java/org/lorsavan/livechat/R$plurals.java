package org.lorsavan.livechat;

/**
 * Plural resource id. Resolve it together with a quantity, not as a plain string.
 */
public final class R$plurals {
  public static int mtrl_badge_content_description = 0x7f11000a;

  private R$plurals() {}
}
