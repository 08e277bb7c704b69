package com.android.databinding.library;

public final class R {
  private R() {
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int[] FontFamily={2130903315, 2130903316, 2130903317, 2130903318, 2130903319, 2130903320};

    public static final int[] FontFamilyFont={16844082, 16844083, 16844095, 16844143, 16844144, 2130903313, 2130903321, 2130903322, 2130903323, 2130903622};

    public static final int FontFamily_fontProviderAuthority=0x00000000;

    public static final int FontFamily_fontProviderCerts=0x00000001;

    public static final int FontFamily_fontProviderFetchStrategy=0x00000002;

    public static final int FontFamily_fontProviderFetchTimeout=0x00000003;

    public static final int FontFamily_fontProviderPackage=0x00000004;

    public static final int FontFamily_fontProviderQuery=0x00000005;

    public static final int FontFamilyFont_android_font=0x00000000;

    public static final int FontFamilyFont_android_fontStyle=0x00000002;

    public static final int FontFamilyFont_android_fontVariationSettings=0x00000004;

    public static final int FontFamilyFont_android_fontWeight=0x00000001;

    public static final int FontFamilyFont_android_ttcIndex=0x00000003;

    public static final int FontFamilyFont_font=0x00000005;

    public static final int FontFamilyFont_fontStyle=0x00000006;

    public static final int FontFamilyFont_fontVariationSettings=0x00000007;

    public static final int FontFamilyFont_fontWeight=0x00000008;

    public static final int FontFamilyFont_ttcIndex=0x00000009;
  }

  public static final class style {
    private style() {
    }

    public static final int TextAppearance_Compat_Notification=0x7f0e0118;

    public static final int TextAppearance_Compat_Notification_Info=0x7f0e0119;

    public static final int TextAppearance_Compat_Notification_Line2=0x7f0e011a;

    public static final int TextAppearance_Compat_Notification_Time=0x7f0e011b;

    public static final int TextAppearance_Compat_Notification_Title=0x7f0e011c;

    public static final int Widget_Compat_NotificationActionContainer=0x7f0e01c2;

    public static final int Widget_Compat_NotificationActionText=0x7f0e01c3;
  }

  public static final class string {
    private string() {
    }

    public static final int status_bar_notification_info_overflow=0x7f0d003f;
  }

  public static final class layout {
    private layout() {
    }

    public static final int notification_action=0x7f0b002f;

    public static final int notification_action_tombstone=0x7f0b0030;

    public static final int notification_template_custom_big=0x7f0b0031;

    public static final int notification_template_icon_group=0x7f0b0032;

    public static final int notification_template_part_chronometer=0x7f0b0033;

    public static final int notification_template_part_time=0x7f0b0034;
  }

  public static final class integer {
    private integer() {
    }

    public static final int status_bar_notification_info_maxnum=0x7f09000e;
  }

  public static final class id {
    private id() {
    }

    public static final int action_container=0x7f080019;

    public static final int action_divider=0x7f08001b;

    public static final int action_image=0x7f08001c;

    public static final int action_text=0x7f080022;

    public static final int actions=0x7f080023;

    public static final int async=0x7f08002a;

    public static final int blocking=0x7f08002f;

    public static final int chronometer=0x7f08003c;

    public static final int dataBinding;

    public static final int forever=0x7f080063;

    public static final int icon=0x7f08006d;

    public static final int icon_group=0x7f08006e;

    public static final int info=0x7f080071;

    public static final int italic=0x7f080073;

    public static final int line1=0x7f08007a;

    public static final int line3=0x7f08007b;

    public static final int normal=0x7f080089;

    public static final int notification_background=0x7f08008a;

    public static final int notification_main_column=0x7f08008b;

    public static final int notification_main_column_container=0x7f08008c;

    public static final int right_icon=0x7f08009e;

    public static final int right_side=0x7f08009f;

    public static final int text=0x7f0800d2;

    public static final int text2=0x7f0800d3;

    public static final int time=0x7f0800dc;

    public static final int title=0x7f0800dd;

    static {
      dataBinding=0x7f080048;
    }
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int notification_action_background=0x7f070078;

    public static final int notification_bg=0x7f070079;

    public static final int notification_bg_low=0x7f07007a;

    public static final int notification_bg_low_normal=0x7f07007b;

    public static final int notification_bg_low_pressed=0x7f07007c;

    public static final int notification_bg_normal=0x7f07007d;

    public static final int notification_bg_normal_pressed=0x7f07007e;

    public static final int notification_icon_background=0x7f07007f;

    public static final int notification_template_icon_bg=0x7f070080;

    public static final int notification_template_icon_low_bg=0x7f070081;

    public static final int notification_tile_bg=0x7f070082;

    public static final int notify_panel_notification_icon_bg=0x7f070083;
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int compat_button_inset_horizontal_material=0x7f060050;

    public static final int compat_button_inset_vertical_material=0x7f060051;

    public static final int compat_button_padding_horizontal_material=0x7f060052;

    public static final int compat_button_padding_vertical_material=0x7f060053;

    public static final int compat_control_corner_material=0x7f060054;

    public static final int notification_action_icon_size=0x7f0600c6;

    public static final int notification_action_text_size=0x7f0600c7;

    public static final int notification_big_circle_margin=0x7f0600c8;

    public static final int notification_content_margin_start=0x7f0600c9;

    public static final int notification_large_icon_height=0x7f0600ca;

    public static final int notification_large_icon_width=0x7f0600cb;

    public static final int notification_main_column_padding_top=0x7f0600cc;

    public static final int notification_media_narrow_margin=0x7f0600cd;

    public static final int notification_right_icon_size=0x7f0600ce;

    public static final int notification_right_side_padding_top=0x7f0600cf;

    public static final int notification_small_icon_background_padding=0x7f0600d0;

    public static final int notification_small_icon_size_as_large=0x7f0600d1;

    public static final int notification_subtext_size=0x7f0600d2;

    public static final int notification_top_pad=0x7f0600d3;

    public static final int notification_top_pad_large_text=0x7f0600d4;
  }

  public static final class color {
    private color() {
    }

    public static final int notification_action_color_filter=0x7f050071;

    public static final int notification_icon_bg_color=0x7f050072;

    public static final int ripple_material_light=0x7f050080;

    public static final int secondary_text_default_material_light=0x7f050082;
  }

  public static final class bool {
    private bool() {
    }

    public static final int abc_action_bar_embed_tabs=0x7f040000;
  }

  public static final class attr {
    private attr() {
    }

    public static final int font=0x7f030111;

    public static final int fontProviderAuthority=0x7f030113;

    public static final int fontProviderCerts=0x7f030114;

    public static final int fontProviderFetchStrategy=0x7f030115;

    public static final int fontProviderFetchTimeout=0x7f030116;

    public static final int fontProviderPackage=0x7f030117;

    public static final int fontProviderQuery=0x7f030118;

    public static final int fontStyle=0x7f030119;

    public static final int fontWeight=0x7f03011b;
  }
}
