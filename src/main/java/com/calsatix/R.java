package com.calsatix;

/**
 * Auto-generated resource class.
 * Do not modify manually.
 */
public final class R {
  private R() {}

  // region Resource IDs

  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 0x7f080000;
    public static int ic_launcher_round = 0x7f080002;
    public static int ic_launcher_foreground = 0x7f080001;
    public static int ic_launcher_round_foreground = 0x7f080003;
  }

  public static final class drawable {
    private drawable() {}
    public static int app_logo = 0x7f040001;
    public static int widget_background = 0x7f040016;
    public static int ic_launcher_background = 0x7f040008;
  }

  public static final class layout {
    private layout() {}
    public static int widget_layout = 0x7f070009;
  }

  public static final class xml {
    private xml() {}
    public static int shortcuts = 0x7f0c0002;
    public static int data_extraction_rules = 0x7f0c0001;
    public static int backup_rules = 0x7f0c0000;
    public static int widget_info = 0x7f0c0003;
  }

  public static final class style {
    private style() {}
    public static int Theme_CalsaTix = 0x7f0a0008;
  }

  public static final class string {
    private string() {}
    public static int app_name = 0x7f090002;
    public static int api_key_label = 0x7f090001;
    public static int base_url_label = 0x7f090003;
    public static int model_label = 0x7f09004b;
    public static int chat_hint = 0x7f09000b;
    public static int shortcut_quick_ask_short = 0x7f090058;
    public static int shortcut_quick_ask_long = 0x7f090057;
    public static int shortcut_scan_network_short = 0x7f09005a;
    public static int shortcut_scan_network_long = 0x7f090059;
    public static int shortcut_check_sms_short = 0x7f090056;
    public static int shortcut_check_sms_long = 0x7f090055;
    public static int save = 0x7f090052;
    public static int settings = 0x7f090054;
  }

  public static final class id {
    private id() {}
    public static int widget_root = 0x7f050059;
    public static int widget_title = 0x7f05005b;
    public static int widget_hint = 0x7f050057;
    public static int widget_icon = 0x7f050058;
    public static int widget_send_btn = 0x7f05005a;
  }

  public static final class color {
    private color() {}
    public static int dark_bg = 0x7f020007;
    public static int dark_surface = 0x7f020008;
    public static int accent = 0x7f020000;
    public static int accent_light = 0x7f020001;
    public static int text_primary = 0x7f02000d;
    public static int text_secondary = 0x7f02000e;
    public static int green = 0x7f020009;
    public static int amber = 0x7f020002;
    public static int red = 0x7f02000c;
  }

  // endregion
}
