package com.elnezo.cuebiqsdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int adSize = 2130968613;
        public static final int adSizes = 2130968614;
        public static final int adUnitId = 2130968616;
        public static final int buttonSize = 2130968681;
        public static final int circleCrop = 2130968725;
        public static final int colorScheme = 2130968749;
        public static final int font = 2130968846;
        public static final int fontProviderAuthority = 2130968848;
        public static final int fontProviderCerts = 2130968849;
        public static final int fontProviderFetchStrategy = 2130968850;
        public static final int fontProviderFetchTimeout = 2130968851;
        public static final int fontProviderPackage = 2130968852;
        public static final int fontProviderQuery = 2130968853;
        public static final int fontStyle = 2130968854;
        public static final int fontWeight = 2130968856;
        public static final int imageAspectRatio = 2130968886;
        public static final int imageAspectRatioAdjust = 2130968887;
        public static final int scopeUris = 2130969074;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099698;
        public static final int common_google_signin_btn_text_dark_default = 2131099699;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099700;
        public static final int common_google_signin_btn_text_dark_focused = 2131099701;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099702;
        public static final int common_google_signin_btn_text_light = 2131099703;
        public static final int common_google_signin_btn_text_light_default = 2131099704;
        public static final int common_google_signin_btn_text_light_disabled = 2131099705;
        public static final int common_google_signin_btn_text_light_focused = 2131099706;
        public static final int common_google_signin_btn_text_light_pressed = 2131099707;
        public static final int common_google_signin_btn_tint = 2131099708;
        public static final int notification_action_color_filter = 2131099777;
        public static final int notification_icon_bg_color = 2131099778;
        public static final int notification_material_background_media_default_color = 2131099779;
        public static final int primary_text_default_material_dark = 2131099793;
        public static final int ripple_material_light = 2131099799;
        public static final int secondary_text_default_material_dark = 2131099800;
        public static final int secondary_text_default_material_light = 2131099801;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165275;
        public static final int compat_button_inset_vertical_material = 2131165276;
        public static final int compat_button_padding_horizontal_material = 2131165277;
        public static final int compat_button_padding_vertical_material = 2131165278;
        public static final int compat_control_corner_material = 2131165279;
        public static final int notification_action_icon_size = 2131165395;
        public static final int notification_action_text_size = 2131165396;
        public static final int notification_big_circle_margin = 2131165397;
        public static final int notification_content_margin_start = 2131165398;
        public static final int notification_large_icon_height = 2131165399;
        public static final int notification_large_icon_width = 2131165400;
        public static final int notification_main_column_padding_top = 2131165401;
        public static final int notification_media_narrow_margin = 2131165402;
        public static final int notification_right_icon_size = 2131165403;
        public static final int notification_right_side_padding_top = 2131165404;
        public static final int notification_small_icon_background_padding = 2131165405;
        public static final int notification_small_icon_size_as_large = 2131165406;
        public static final int notification_subtext_size = 2131165407;
        public static final int notification_top_pad = 2131165408;
        public static final int notification_top_pad_large_text = 2131165409;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230866;
        public static final int common_google_signin_btn_icon_dark = 2131230867;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230868;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230869;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230870;
        public static final int common_google_signin_btn_icon_disabled = 2131230871;
        public static final int common_google_signin_btn_icon_light = 2131230872;
        public static final int common_google_signin_btn_icon_light_focused = 2131230873;
        public static final int common_google_signin_btn_icon_light_normal = 2131230874;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230875;
        public static final int common_google_signin_btn_text_dark = 2131230876;
        public static final int common_google_signin_btn_text_dark_focused = 2131230877;
        public static final int common_google_signin_btn_text_dark_normal = 2131230878;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230879;
        public static final int common_google_signin_btn_text_disabled = 2131230880;
        public static final int common_google_signin_btn_text_light = 2131230881;
        public static final int common_google_signin_btn_text_light_focused = 2131230882;
        public static final int common_google_signin_btn_text_light_normal = 2131230883;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230884;
        public static final int googleg_disabled_color_18 = 2131230920;
        public static final int googleg_standard_color_18 = 2131230921;
        public static final int notification_action_background = 2131230941;
        public static final int notification_bg = 2131230942;
        public static final int notification_bg_low = 2131230943;
        public static final int notification_bg_low_normal = 2131230944;
        public static final int notification_bg_low_pressed = 2131230945;
        public static final int notification_bg_normal = 2131230946;
        public static final int notification_bg_normal_pressed = 2131230947;
        public static final int notification_icon_background = 2131230948;
        public static final int notification_template_icon_bg = 2131230949;
        public static final int notification_template_icon_low_bg = 2131230950;
        public static final int notification_tile_bg = 2131230951;
        public static final int notify_panel_notification_icon_bg = 2131230952;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296270;
        public static final int action_container = 2131296279;
        public static final int action_divider = 2131296282;
        public static final int action_image = 2131296283;
        public static final int action_text = 2131296296;
        public static final int actions = 2131296297;
        public static final int adjust_height = 2131296308;
        public static final int adjust_width = 2131296309;
        public static final int async = 2131296322;
        public static final int auto = 2131296323;
        public static final int blocking = 2131296330;
        public static final int cancel_action = 2131296343;
        public static final int chronometer = 2131296364;
        public static final int dark = 2131296383;
        public static final int end_padder = 2131296403;
        public static final int forever = 2131296447;
        public static final int icon = 2131296461;
        public static final int icon_group = 2131296462;
        public static final int icon_only = 2131296464;
        public static final int info = 2131296477;
        public static final int italic = 2131296480;
        public static final int light = 2131296498;
        public static final int line1 = 2131296499;
        public static final int line3 = 2131296500;
        public static final int media_actions = 2131296511;
        public static final int none = 2131296539;
        public static final int normal = 2131296540;
        public static final int notification_background = 2131296541;
        public static final int notification_main_column = 2131296542;
        public static final int notification_main_column_container = 2131296543;
        public static final int right_icon = 2131296598;
        public static final int right_side = 2131296599;
        public static final int standard = 2131296650;
        public static final int status_bar_latest_event_content = 2131296652;
        public static final int text = 2131296663;
        public static final int text2 = 2131296664;
        public static final int time = 2131296680;
        public static final int title = 2131296683;
        public static final int wide = 2131296721;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492956;
        public static final int notification_action_tombstone = 2131492957;
        public static final int notification_media_action = 2131492958;
        public static final int notification_media_cancel_action = 2131492959;
        public static final int notification_template_big_media = 2131492960;
        public static final int notification_template_big_media_custom = 2131492961;
        public static final int notification_template_big_media_narrow = 2131492962;
        public static final int notification_template_big_media_narrow_custom = 2131492963;
        public static final int notification_template_custom_big = 2131492964;
        public static final int notification_template_icon_group = 2131492965;
        public static final int notification_template_lines_media = 2131492966;
        public static final int notification_template_media = 2131492967;
        public static final int notification_template_media_custom = 2131492968;
        public static final int notification_template_part_chronometer = 2131492969;
        public static final int notification_template_part_time = 2131492970;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131689527;
        public static final int common_google_play_services_enable_text = 2131689528;
        public static final int common_google_play_services_enable_title = 2131689529;
        public static final int common_google_play_services_install_button = 2131689530;
        public static final int common_google_play_services_install_text = 2131689531;
        public static final int common_google_play_services_install_title = 2131689532;
        public static final int common_google_play_services_notification_channel_name = 2131689533;
        public static final int common_google_play_services_notification_ticker = 2131689534;
        public static final int common_google_play_services_unknown_issue = 2131689535;
        public static final int common_google_play_services_unsupported_text = 2131689536;
        public static final int common_google_play_services_update_button = 2131689537;
        public static final int common_google_play_services_update_text = 2131689538;
        public static final int common_google_play_services_update_title = 2131689539;
        public static final int common_google_play_services_updating_text = 2131689540;
        public static final int common_google_play_services_wear_update_text = 2131689541;
        public static final int common_open_on_phone = 2131689542;
        public static final int common_signin_button_text = 2131689543;
        public static final int common_signin_button_text_long = 2131689544;
        public static final int s1 = 2131689619;
        public static final int s2 = 2131689620;
        public static final int s3 = 2131689621;
        public static final int s4 = 2131689622;
        public static final int s5 = 2131689623;
        public static final int s6 = 2131689624;
        public static final int s7 = 2131689625;
        public static final int status_bar_notification_info_overflow = 2131689627;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755304;
        public static final int TextAppearance_Compat_Notification_Info = 2131755305;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755306;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755307;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755308;
        public static final int TextAppearance_Compat_Notification_Media = 2131755309;
        public static final int TextAppearance_Compat_Notification_Time = 2131755310;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755311;
        public static final int TextAppearance_Compat_Notification_Title = 2131755312;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755313;
        public static final int Theme_IAPTheme = 2131755368;
        public static final int Widget_Compat_NotificationActionContainer = 2131755483;
        public static final int Widget_Compat_NotificationActionText = 2131755484;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130968613, 2130968614, 2130968616};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968846, 2130968854, 2130968855, 2130968856, 2130969218};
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
        public static final int[] LoadingImageView = {2130968725, 2130968886, 2130968887};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130968681, 2130968749, 2130969074};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }
}
