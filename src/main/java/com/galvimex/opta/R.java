package com.galvimex.opta;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font=2130969124;
    public static final int fontProviderAuthority=2130969126;
    public static final int fontProviderCerts=2130969127;
    public static final int fontProviderFetchStrategy=2130969128;
    public static final int fontProviderFetchTimeout=2130969129;
    public static final int fontProviderPackage=2130969130;
    public static final int fontProviderQuery=2130969131;
    public static final int fontStyle=2130969133;
    public static final int fontWeight=2130969135;

    private attr() {}
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs=2131034112;

    private bool() {}
  }
  public static final class color {
    public static final int notification_action_color_filter=2131100398;
    public static final int notification_icon_bg_color=2131100399;
    public static final int notification_material_background_media_default_color=2131100400;
    public static final int primary_text_default_material_dark=2131100419;
    public static final int ripple_material_light=2131100441;
    public static final int secondary_text_default_material_dark=2131100442;
    public static final int secondary_text_default_material_light=2131100443;

    private color() {}
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material=2131165347;
    public static final int compat_button_inset_vertical_material=2131165348;
    public static final int compat_button_padding_horizontal_material=2131165349;
    public static final int compat_button_padding_vertical_material=2131165350;
    public static final int compat_control_corner_material=2131165351;
    public static final int notification_action_icon_size=2131166012;
    public static final int notification_action_text_size=2131166013;
    public static final int notification_big_circle_margin=2131166014;
    public static final int notification_content_margin_start=2131166015;
    public static final int notification_large_icon_height=2131166016;
    public static final int notification_large_icon_width=2131166017;
    public static final int notification_main_column_padding_top=2131166018;
    public static final int notification_media_narrow_margin=2131166019;
    public static final int notification_right_icon_size=2131166020;
    public static final int notification_right_side_padding_top=2131166021;
    public static final int notification_small_icon_background_padding=2131166022;
    public static final int notification_small_icon_size_as_large=2131166023;
    public static final int notification_subtext_size=2131166024;
    public static final int notification_top_pad=2131166025;
    public static final int notification_top_pad_large_text=2131166026;

    private dimen() {}
  }
  public static final class drawable {
    public static final int notification_action_background=2131231366;
    public static final int notification_bg=2131231367;
    public static final int notification_bg_low=2131231368;
    public static final int notification_bg_low_normal=2131231369;
    public static final int notification_bg_low_pressed=2131231370;
    public static final int notification_bg_normal=2131231371;
    public static final int notification_bg_normal_pressed=2131231372;
    public static final int notification_icon_background=2131231373;
    public static final int notification_template_icon_bg=2131231374;
    public static final int notification_template_icon_low_bg=2131231375;
    public static final int notification_tile_bg=2131231376;
    public static final int notify_panel_notification_icon_bg=2131231377;

    private drawable() {}
  }
  public static final class id {
    public static final int action0=2131361840;
    public static final int action_container=2131361851;
    public static final int action_divider=2131361853;
    public static final int action_image=2131361854;
    public static final int action_text=2131361860;
    public static final int actions=2131361861;
    public static final int async=2131361909;
    public static final int blocking=2131361949;
    public static final int cancel_action=2131362002;
    public static final int chronometer=2131362052;
    public static final int end_padder=2131362232;
    public static final int forever=2131362291;
    public static final int icon=2131362343;
    public static final int icon_group=2131362346;
    public static final int info=2131362371;
    public static final int italic=2131362382;
    public static final int line1=2131362429;
    public static final int line3=2131362430;
    public static final int media_actions=2131362505;
    public static final int normal=2131362640;
    public static final int notification_background=2131362644;
    public static final int notification_main_column=2131362645;
    public static final int notification_main_column_container=2131362646;
    public static final int right_icon=2131362898;
    public static final int right_side=2131362899;
    public static final int status_bar_latest_event_content=2131363009;
    public static final int tag_transition_group=2131363041;
    public static final int text=2131363068;
    public static final int text2=2131363070;
    public static final int time=2131363104;
    public static final int title=2131363106;

    private id() {}
  }
  public static final class integer {
    public static final int cancel_button_image_alpha=2131427344;
    public static final int status_bar_notification_info_maxnum=2131427425;

    private integer() {}
  }
  public static final class layout {
    public static final int notification_action=2131558903;
    public static final int notification_action_tombstone=2131558904;
    public static final int notification_media_action=2131558905;
    public static final int notification_media_cancel_action=2131558906;
    public static final int notification_template_big_media=2131558907;
    public static final int notification_template_big_media_custom=2131558908;
    public static final int notification_template_big_media_narrow=2131558909;
    public static final int notification_template_big_media_narrow_custom=2131558910;
    public static final int notification_template_custom_big=2131558911;
    public static final int notification_template_icon_group=2131558912;
    public static final int notification_template_lines_media=2131558913;
    public static final int notification_template_media=2131558914;
    public static final int notification_template_media_custom=2131558915;
    public static final int notification_template_part_chronometer=2131558916;
    public static final int notification_template_part_time=2131558917;

    private layout() {}
  }
  public static final class string {
    public static final int app_name=2131886183;
    public static final int status_bar_notification_info_overflow=2131887644;

    private string() {}
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification=2131952132;
    public static final int TextAppearance_Compat_Notification_Info=2131952133;
    public static final int TextAppearance_Compat_Notification_Info_Media=2131952134;
    public static final int TextAppearance_Compat_Notification_Line2=2131952135;
    public static final int TextAppearance_Compat_Notification_Line2_Media=2131952136;
    public static final int TextAppearance_Compat_Notification_Media=2131952137;
    public static final int TextAppearance_Compat_Notification_Time=2131952138;
    public static final int TextAppearance_Compat_Notification_Time_Media=2131952139;
    public static final int TextAppearance_Compat_Notification_Title=2131952140;
    public static final int TextAppearance_Compat_Notification_Title_Media=2131952141;
    public static final int Widget_Compat_NotificationActionContainer=2131952610;
    public static final int Widget_Compat_NotificationActionText=2131952611;

    private style() {}
  }
  public static final class styleable {
    public static final int[] FontFamily={
      2130969126, 2130969127, 2130969128, 2130969129,
      2130969130, 2130969131, 2130969132
    };
    public static final int[] FontFamilyFont={
      16844082, 16844083, 16844095, 16844143, 16844144,
      2130969124, 2130969133, 2130969134, 2130969135, 2130969890
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int FontFamily_fontProviderSystemFontFamily = 6;

    private styleable() {}
  }
}
