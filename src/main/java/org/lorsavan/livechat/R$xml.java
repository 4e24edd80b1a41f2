package org.lorsavan.livechat;

/**
 * XML resource ids, all with type byte 0x16. Open them through the platform resources, not as file
 * paths.
 */
public final class R$xml {
  public static int layout_home_chat_container_scene = 0x7f160006;

  public static int standalone_badge = 0x7f160007;

  public static int standalone_badge_gravity_bottom_end = 0x7f160008;

  public static int standalone_badge_gravity_bottom_start = 0x7f160009;

  public static int standalone_badge_gravity_top_start = 0x7f16000a;

  public static int standalone_badge_offset = 0x7f16000b;

  public static int util_code_provider_paths = 0x7f16000c;

  private R$xml() {}
}
