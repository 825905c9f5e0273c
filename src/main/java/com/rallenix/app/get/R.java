package com.rallenix.app.get;

/** Application-specific resource IDs. */
public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;
    public static final int ic_launcher_background = 0x7f05006d;
    public static final int ob6_color = 0x7f050278;
    public static final int purple_200 = 0x7f050281;
    public static final int purple_500 = 0x7f050282;
    public static final int purple_700 = 0x7f050283;
    public static final int teal_200 = 0x7f050290;
    public static final int teal_700 = 0x7f050291;
    public static final int white = 0x7f050294;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_launcher_background = 0x7f0700a2;
    public static final int ic_launcher_foreground = 0x7f0700a3;

    private drawable() {}
  }

  public static final class id {
    public static final int adView = 0x7f080046;

    private id() {}
  }

  public static final class layout {
    public static final int activity_winh = 0x7f0b001c;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;
    public static final int ic_launcher_foreground = 0x7f0d0001;
    public static final int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0f001c;

    private string() {}
  }

  public static final class style {
    public static final int Theme_OB6W = 0x7f100263;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f120000;
    public static final int data_extraction_rules = 0x7f120001;

    private xml() {}
  }
}
