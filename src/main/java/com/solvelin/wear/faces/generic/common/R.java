package com.solvelin.wear.faces.generic.common;

public final class R {
    public static final class anim {
        public static final int generic_confirmation_generic_confirmation_animation = 2131034126;
        public static final int generic_confirmation_icon_animation = 2131034127;
        public static final int open_on_phone_arrow_animation = 2131034128;
        public static final int open_on_phone_path_1_animation = 2131034129;
        public static final int open_on_phone_path_2_animation = 2131034130;
    }

    public static final class animator {
        public static final int circular_image_button_anim = 2131099648;
    }

    public static final class array {
        public static final int color_array = 2131427331;
        public static final int progress_spinner_sequence = 2131427333;
    }

    public static final class attr {
        public static final int buttonRippleColor = 2130772085;
        public static final int buttonSize = 2130772186;
        public static final int circleCrop = 2130772142;
        public static final int circle_border_color = 2130772078;
        public static final int circle_border_width = 2130772077;
        public static final int circle_color = 2130772074;
        public static final int circle_padding = 2130772079;
        public static final int circle_radius = 2130772075;
        public static final int circle_radius_pressed = 2130772076;
        public static final int circular_layout_gravity = 2130772359;
        public static final int circular_text_size = 2130772360;
        public static final int colorScheme = 2130772187;
        public static final int color_sequence = 2130772156;
        public static final int dotColor = 2130772114;
        public static final int dotColorSelected = 2130772115;
        public static final int dotFadeInDuration = 2130772119;
        public static final int dotFadeOutDelay = 2130772117;
        public static final int dotFadeOutDuration = 2130772118;
        public static final int dotFadeWhenIdle = 2130772116;
        public static final int dotRadius = 2130772112;
        public static final int dotRadiusSelected = 2130772113;
        public static final int dotShadowColor = 2130772120;
        public static final int dotShadowDx = 2130772122;
        public static final int dotShadowDy = 2130772123;
        public static final int dotShadowRadius = 2130772121;
        public static final int dotSpacing = 2130772111;
        public static final int imageAspectRatio = 2130772141;
        public static final int imageAspectRatioAdjust = 2130772140;
        public static final int imageScaleMode = 2130772084;
        public static final int image_circle_percentage = 2130772081;
        public static final int image_horizontal_offcenter_percentage = 2130772082;
        public static final int image_tint = 2130772083;
        public static final int layout_box = 2130772072;
        public static final int layout_gravityRound = 2130772351;
        public static final int layout_heightRound = 2130772353;
        public static final int layout_marginBottomRound = 2130772358;
        public static final int layout_marginLeftRound = 2130772355;
        public static final int layout_marginRightRound = 2130772357;
        public static final int layout_marginRound = 2130772354;
        public static final int layout_marginTopRound = 2130772356;
        public static final int layout_widthRound = 2130772352;
        public static final int maxTextSize = 2130772056;
        public static final int minTextSize = 2130772055;
        public static final int pressedButtonTranslationZ = 2130772086;
        public static final int rectLayout = 2130772349;
        public static final int roundLayout = 2130772350;
        public static final int scopeUris = 2130772188;
        public static final int shadow_width = 2130772080;
        public static final int update_interval = 2130772110;
    }

    public static final class bool {
        public static final int digital_config_preview_square = 2131492872;
    }

    public static final class color {
        public static final int action_button_background = 2131755014;
        public static final int activity_background = 2131755015;
        public static final int black = 2131755020;
        public static final int black_54p = 2131755021;
        public static final int black_86p = 2131755022;
        public static final int blue = 2131755023;
        public static final int card_default_background = 2131755032;
        public static final int circular_button = 2131755135;
        public static final int circular_button_disabled = 2131755033;
        public static final int circular_button_normal = 2131755034;
        public static final int circular_button_pressed = 2131755035;
        public static final int common_action_bar_splitter = 2131755036;
        public static final int common_google_signin_btn_text_dark = 2131755136;
        public static final int common_google_signin_btn_text_dark_default = 2131755037;
        public static final int common_google_signin_btn_text_dark_disabled = 2131755038;
        public static final int common_google_signin_btn_text_dark_focused = 2131755039;
        public static final int common_google_signin_btn_text_dark_pressed = 2131755040;
        public static final int common_google_signin_btn_text_light = 2131755137;
        public static final int common_google_signin_btn_text_light_default = 2131755041;
        public static final int common_google_signin_btn_text_light_disabled = 2131755042;
        public static final int common_google_signin_btn_text_light_focused = 2131755043;
        public static final int common_google_signin_btn_text_light_pressed = 2131755044;
        public static final int common_plus_signin_btn_text_dark = 2131755138;
        public static final int common_plus_signin_btn_text_dark_default = 2131755045;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131755046;
        public static final int common_plus_signin_btn_text_dark_focused = 2131755047;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131755048;
        public static final int common_plus_signin_btn_text_light = 2131755139;
        public static final int common_plus_signin_btn_text_light_default = 2131755049;
        public static final int common_plus_signin_btn_text_light_disabled = 2131755050;
        public static final int common_plus_signin_btn_text_light_focused = 2131755051;
        public static final int common_plus_signin_btn_text_light_pressed = 2131755052;
        public static final int dark_blue = 2131755053;
        public static final int dark_grey = 2131755054;
        public static final int dark_red = 2131755055;
        public static final int dialog_background = 2131755067;
        public static final int dialog_shade_background = 2131755068;
        public static final int disabled_text_light = 2131755073;
        public static final int dismiss_close = 2131755074;
        public static final int dismiss_close_pressed = 2131755075;
        public static final int dismiss_overlay_bg = 2131755076;
        public static final int green = 2131755079;
        public static final int grey = 2131755080;
        public static final int light_grey = 2131755085;
        public static final int orange = 2131755098;
        public static final int primary_text_dark = 2131755103;
        public static final int primary_text_light = 2131755108;
        public static final int red = 2131755109;
        public static final int secondary_text_light = 2131755117;
        public static final int semitransparent_grey = 2131755118;
        public static final int watchface_background;
        public static final int white = 2131755124;

        static {
            watchface_background = 2131755123;
        }
    }

    public static final class dimen {
        public static final int card_content_padding_rect_top = 2131558485;
        public static final int circular_button_elevation = 2131558486;
        public static final int circular_button_elevation_pressed = 2131558487;
        public static final int close_button_diameter = 2131558488;
        public static final int diag_button_bottom_padding = 2131558509;
        public static final int diag_button_bottom_padding_round = 2131558510;
        public static final int diag_button_side_padding_right_round = 2131558511;
        public static final int diag_content_bottom_padding = 2131558512;
        public static final int diag_content_side_padding = 2131558513;
        public static final int diag_content_side_padding_round = 2131558514;
        public static final int diag_content_top_padding = 2131558515;
        public static final int diag_content_top_padding_round = 2131558516;
        public static final int diag_floating_height = 2131558517;
        public static final int diag_shade_height_rect = 2131558518;
        public static final int diag_shade_height_round = 2131558519;
        public static final int dismiss_padding = 2131558522;
    }

    public static final class drawable {
        public static final int bg;
        public static final int card_background = 2130837581;
        public static final int card_frame = 2130837582;
        public static final int card_frame_pressed = 2130837583;
        public static final int close_button = 2130837584;
        public static final int common_full_open_on_phone = 2130837589;
        public static final int common_google_signin_btn_icon_dark = 2130837590;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837591;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837592;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837593;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837594;
        public static final int common_google_signin_btn_icon_light = 2130837595;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837596;
        public static final int common_google_signin_btn_icon_light_focused = 2130837597;
        public static final int common_google_signin_btn_icon_light_normal = 2130837598;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837599;
        public static final int common_google_signin_btn_text_dark = 2130837600;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837601;
        public static final int common_google_signin_btn_text_dark_focused = 2130837602;
        public static final int common_google_signin_btn_text_dark_normal = 2130837603;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837604;
        public static final int common_google_signin_btn_text_light = 2130837605;
        public static final int common_google_signin_btn_text_light_disabled = 2130837606;
        public static final int common_google_signin_btn_text_light_focused = 2130837607;
        public static final int common_google_signin_btn_text_light_normal = 2130837608;
        public static final int common_google_signin_btn_text_light_pressed = 2130837609;
        public static final int common_ic_googleplayservices = 2130837610;
        public static final int common_plus_signin_btn_icon_dark = 2130837611;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837612;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837613;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837614;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837615;
        public static final int common_plus_signin_btn_icon_light = 2130837616;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837617;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837618;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837619;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837620;
        public static final int common_plus_signin_btn_text_dark = 2130837621;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837622;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837623;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837624;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837625;
        public static final int common_plus_signin_btn_text_light = 2130837626;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837627;
        public static final int common_plus_signin_btn_text_light_focused = 2130837628;
        public static final int common_plus_signin_btn_text_light_normal = 2130837629;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837630;
        public static final int generic_confirmation = 2130837636;
        public static final int generic_confirmation_animation = 2130837637;
        public static final int hour;
        public static final int ic_full_cancel = 2130837648;
        public static final int ic_full_sad = 2130837649;
        public static final int minute;
        public static final int open_on_phone = 2130837668;
        public static final int open_on_phone_animation = 2130837669;
        public static final int preview_digital = 2130837672;
        public static final int preview_digital_circular = 2130837673;
        public static final int second;

        static {
            bg = 2130837579;
            hour = 2130837639;
            minute = 2130837667;
            second = 2130837675;
        }
    }

    public static final class id {
        public static final int adjust_height = 2131820596;
        public static final int adjust_width = 2131820597;
        public static final int alertTitle = 2131820630;
        public static final int all = 2131820570;
        public static final int animatedWrapperContainer = 2131820681;
        public static final int auto = 2131820609;
        public static final int bottom = 2131820571;
        public static final int buttonPanel = 2131820625;
        public static final int center = 2131820575;
        public static final int center_horizontal = 2131820579;
        public static final int center_vertical = 2131820580;
        public static final int clip_horizontal = 2131820589;
        public static final int clip_vertical = 2131820590;
        public static final int dark = 2131820610;
        public static final int dismiss_overlay_button = 2131820728;
        public static final int dismiss_overlay_explain = 2131820727;
        public static final int end = 2131820581;
        public static final int fill = 2131820591;
        public static final int fill_horizontal = 2131820592;
        public static final int fill_vertical = 2131820582;
        public static final int fit = 2131820576;
        public static final int icon_only = 2131820606;
        public static final int left = 2131820572;
        public static final int light = 2131820611;
        public static final int message = 2131820755;
        public static final int none = 2131820560;
        public static final int parentPanel = 2131820627;
        public static final int right = 2131820573;
        public static final int standard = 2131820607;
        public static final int start = 2131820583;
        public static final int text = 2131820726;
        public static final int title = 2131820624;
        public static final int top = 2131820574;
        public static final int wide = 2131820608;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131689478;
    }

    public static final class interpolator {
        public static final int generic_confirmation_animation_interpolator_0 = 2131165184;
        public static final int generic_confirmation_animation_interpolator_1 = 2131165185;
        public static final int generic_confirmation_animation_interpolator_2 = 2131165186;
        public static final int generic_confirmation_animation_interpolator_3 = 2131165187;
        public static final int open_on_phone_animation_interpolator_0 = 2131165188;
        public static final int open_on_phone_animation_interpolator_1 = 2131165189;
    }

    public static final class layout {
        public static final int alert_dialog_wearable = 2130968607;
        public static final int dismiss_overlay = 2130968632;
        public static final int error_layout = 2130968636;
        public static final int watch_card_content = 2130968661;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class string {
        public static final int Background_Color = 2131361906;
        public static final int Bold = 2131361907;
        public static final int Brand_Color = 2131361909;
        public static final int Brightness = 2131361910;
        public static final int Color = 2131361911;
        public static final int Demo = 2131361912;
        public static final int Font_Family = 2131361913;
        public static final int Font_Size = 2131361914;
        public static final int Font_Style = 2131361915;
        public static final int Hour_Color = 2131361916;
        public static final int Italic = 2131361917;
        public static final int Minute_Color = 2131361919;
        public static final int Moto_Color = 2131361920;
        public static final int Position = 2131361922;
        public static final int Position_X = 2131361923;
        public static final int Position_Y = 2131361924;
        public static final int Reset = 2131361925;
        public static final int Second_Color = 2131361926;
        public static final int Settings = 2131361869;
        public static final int Smooth = 2131361927;
        public static final int Text = 2131361928;
        public static final int Time = 2131361929;
        public static final int Visible = 2131361930;
        public static final int Watch_Face = 2131361931;
        public static final int ad_code = 2131361933;
        public static final int ad_fs_code = 2131361934;
        public static final int ad_type_default = 2131361935;
        public static final int app_name = 2131361937;
        public static final int app_title = 2131361939;
        public static final int auth_google_play_services_client_facebook_display_name = 2131361941;
        public static final int auth_google_play_services_client_google_display_name = 2131361942;
        public static final int common_android_wear_notification_needs_update_text = 2131361811;
        public static final int common_android_wear_update_text = 2131361812;
        public static final int common_android_wear_update_title = 2131361813;
        public static final int common_google_play_services_api_unavailable_text = 2131361814;
        public static final int common_google_play_services_enable_button = 2131361815;
        public static final int common_google_play_services_enable_text = 2131361816;
        public static final int common_google_play_services_enable_title = 2131361817;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131361818;
        public static final int common_google_play_services_install_button = 2131361819;
        public static final int common_google_play_services_install_text_phone = 2131361820;
        public static final int common_google_play_services_install_text_tablet = 2131361821;
        public static final int common_google_play_services_install_title = 2131361822;
        public static final int common_google_play_services_invalid_account_text = 2131361823;
        public static final int common_google_play_services_invalid_account_title = 2131361824;
        public static final int common_google_play_services_needs_enabling_title = 2131361825;
        public static final int common_google_play_services_network_error_text = 2131361826;
        public static final int common_google_play_services_network_error_title = 2131361827;
        public static final int common_google_play_services_notification_needs_update_title = 2131361828;
        public static final int common_google_play_services_notification_ticker = 2131361829;
        public static final int common_google_play_services_sign_in_failed_text = 2131361830;
        public static final int common_google_play_services_sign_in_failed_title = 2131361831;
        public static final int common_google_play_services_unknown_issue = 2131361832;
        public static final int common_google_play_services_unsupported_text = 2131361833;
        public static final int common_google_play_services_unsupported_title = 2131361834;
        public static final int common_google_play_services_update_button = 2131361835;
        public static final int common_google_play_services_update_text = 2131361836;
        public static final int common_google_play_services_update_title = 2131361837;
        public static final int common_google_play_services_updating_text = 2131361838;
        public static final int common_google_play_services_updating_title = 2131361839;
        public static final int common_open_on_phone = 2131361840;
        public static final int common_signin_button_text = 2131361841;
        public static final int common_signin_button_text_long = 2131361842;
        public static final int config_class;
        public static final int config_title = 2131361946;
        public static final int debug_call_location = 2131361905;
        public static final int digital_config_connected_text = 2131361951;
        public static final int digital_config_disconnected_text = 2131361952;
        public static final int dismiss_overlay_button_label = 2131361881;
        public static final int guide_alert = 2131361955;
        public static final int guide_message = 2131361956;
        public static final int percent_sign = 2131361966;
        public static final int reset_confirmation_question = 2131361968;
        public static final int smooth_confirmation_question = 2131361970;
        public static final int text_overlay_default_title = 2131361973;
        public static final int wear_config_color_label = 2131361975;
        public static final int wear_config_confirmation_label = 2131361976;
        public static final int wear_config_font_family_label = 2131361977;
        public static final int wear_config_font_size_label = 2131361978;
        public static final int wear_config_text_overlay_label = 2131361979;
        public static final int wear_face_config_label = 2131361980;
        public static final int wear_face_config_title = 2131361981;
        public static final int wear_face_label = 2131361982;

        static {
            config_class = 2131361945;
        }
    }

    public static final class style {
        public static final int CardText = 2131623998;
        public static final int CardTitle = 2131623999;
        public static final int DismissOverlayText = 2131624000;
        public static final int DotsPageIndicatorStyle = 2131624001;
        public static final int TextAppearance_WearDiag = 2131624085;
        public static final int TextAppearance_WearDiag_Button = 2131624086;
        public static final int TextAppearance_WearDiag_Message = 2131624087;
        public static final int TextAppearance_WearDiag_Title = 2131624088;
        public static final int TextAppearance_Wearable_Large = 2131624002;
        public static final int TextAppearance_Wearable_Medium = 2131624003;
        public static final int TextAppearance_Wearable_Small = 2131624004;
        public static final int TextView_Large = 2131624005;
        public static final int TextView_Large_Light = 2131624006;
        public static final int TextView_Medium = 2131624007;
        public static final int TextView_Medium_Light = 2131624008;
        public static final int TextView_Small = 2131624009;
        public static final int TextView_Small_Light = 2131624010;
        public static final int Theme_WearDiag = 2131624092;
        public static final int Theme_Wearable = 2131624011;
        public static final int Theme_Wearable_Modal = 2131624012;
        public static final int Widget_ActionPage = 2131624093;
        public static final int Widget_WearDiag_Button = 2131624097;
        public static final int Widget_WearDiag_TextView = 2131624098;
        public static final int Widget_WearDiag_TextView_Message = 2131624099;
        public static final int Widget_WearDiag_TextView_Title = 2131624100;
    }

    public static final class styleable {
        public static final int ActionLabel_android_fontFamily = 8;
        public static final int ActionLabel_android_gravity = 3;
        public static final int ActionLabel_android_lineSpacingExtra = 6;
        public static final int ActionLabel_android_lineSpacingMultiplier = 7;
        public static final int ActionLabel_android_maxLines = 5;
        public static final int ActionLabel_android_text = 4;
        public static final int ActionLabel_android_textColor = 2;
        public static final int ActionLabel_android_textStyle = 1;
        public static final int ActionLabel_android_typeface = 0;
        public static final int ActionLabel_maxTextSize = 10;
        public static final int ActionLabel_minTextSize = 9;
        public static final int ActionPage_android_color = 7;
        public static final int ActionPage_android_elevation = 11;
        public static final int ActionPage_android_fontFamily = 10;
        public static final int ActionPage_android_gravity = 3;
        public static final int ActionPage_android_lineSpacingExtra = 8;
        public static final int ActionPage_android_lineSpacingMultiplier = 9;
        public static final int ActionPage_android_maxLines = 6;
        public static final int ActionPage_android_src = 4;
        public static final int ActionPage_android_stateListAnimator = 12;
        public static final int ActionPage_android_text = 5;
        public static final int ActionPage_android_textColor = 2;
        public static final int ActionPage_android_textStyle = 1;
        public static final int ActionPage_android_typeface = 0;
        public static final int ActionPage_buttonRippleColor = 16;
        public static final int ActionPage_imageScaleMode = 15;
        public static final int ActionPage_maxTextSize = 14;
        public static final int ActionPage_minTextSize = 13;
        public static final int ActionPage_pressedButtonTranslationZ = 17;
        public static final int BoxInsetLayout_Layout_layout_box = 0;
        public static final int CircledImageView_android_src = 0;
        public static final int CircledImageView_circle_border_color = 5;
        public static final int CircledImageView_circle_border_width = 4;
        public static final int CircledImageView_circle_color = 1;
        public static final int CircledImageView_circle_padding = 6;
        public static final int CircledImageView_circle_radius = 2;
        public static final int CircledImageView_circle_radius_pressed = 3;
        public static final int CircledImageView_image_circle_percentage = 8;
        public static final int CircledImageView_image_horizontal_offcenter_percentage = 9;
        public static final int CircledImageView_image_tint = 10;
        public static final int CircledImageView_shadow_width = 7;
        public static final int CircularButton_android_color = 1;
        public static final int CircularButton_android_elevation = 2;
        public static final int CircularButton_android_src = 0;
        public static final int CircularButton_android_stateListAnimator = 3;
        public static final int CircularButton_buttonRippleColor = 5;
        public static final int CircularButton_imageScaleMode = 4;
        public static final int CircularButton_pressedButtonTranslationZ = 6;
        public static final int DelayedConfirmationView_update_interval = 0;
        public static final int DotsPageIndicator_dotColor = 3;
        public static final int DotsPageIndicator_dotColorSelected = 4;
        public static final int DotsPageIndicator_dotFadeInDuration = 8;
        public static final int DotsPageIndicator_dotFadeOutDelay = 6;
        public static final int DotsPageIndicator_dotFadeOutDuration = 7;
        public static final int DotsPageIndicator_dotFadeWhenIdle = 5;
        public static final int DotsPageIndicator_dotRadius = 1;
        public static final int DotsPageIndicator_dotRadiusSelected = 2;
        public static final int DotsPageIndicator_dotShadowColor = 9;
        public static final int DotsPageIndicator_dotShadowDx = 11;
        public static final int DotsPageIndicator_dotShadowDy = 12;
        public static final int DotsPageIndicator_dotShadowRadius = 10;
        public static final int DotsPageIndicator_dotSpacing = 0;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int ProgressSpinner_color_sequence = 0;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int WatchViewStub_rectLayout = 0;
        public static final int WatchViewStub_roundLayout = 1;
        public static final int WearableFrameLayout_android_foreground = 0;
        public static final int WearableFrameLayout_android_foregroundGravity = 2;
        public static final int WearableFrameLayout_android_foregroundTint = 3;
        public static final int WearableFrameLayout_android_measureAllChildren = 1;
        public static final int WearableFrameLayout_layout_gravityRound = 4;
        public static final int WearableFrameLayout_layout_heightRound = 6;
        public static final int WearableFrameLayout_layout_marginBottomRound = 11;
        public static final int WearableFrameLayout_layout_marginLeftRound = 8;
        public static final int WearableFrameLayout_layout_marginRightRound = 10;
        public static final int WearableFrameLayout_layout_marginRound = 7;
        public static final int WearableFrameLayout_layout_marginTopRound = 9;
        public static final int WearableFrameLayout_layout_widthRound = 5;
        public static final int WearableHeaderTextView_circular_layout_gravity = 0;
        public static final int WearableHeaderTextView_circular_text_size = 1;
        public static final int[] ActionLabel = new int[]{16842902, 16842903, 16842904, 16842927, 16843087, 16843091, 16843287, 16843288, 16843692, 2130772055, 2130772056};
        public static final int[] ActionPage = new int[]{16842902, 16842903, 16842904, 16842927, 16843033, 16843087, 16843091, 16843173, 16843287, 16843288, 16843692, 16843840, 16843848, 2130772055, 2130772056, 2130772084, 2130772085, 2130772086};
        public static final int[] BoxInsetLayout_Layout = new int[]{2130772072};
        public static final int[] CircledImageView = new int[]{16843033, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083};
        public static final int[] CircularButton = new int[]{16843033, 16843173, 16843840, 16843848, 2130772084, 2130772085, 2130772086};
        public static final int[] DelayedConfirmationView = new int[]{2130772110};
        public static final int[] DotsPageIndicator = new int[]{2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123};
        public static final int[] LoadingImageView = new int[]{2130772140, 2130772141, 2130772142};
        public static final int[] ProgressSpinner = new int[]{2130772156};
        public static final int[] SignInButton = new int[]{2130772186, 2130772187, 2130772188};
        public static final int[] WatchViewStub = new int[]{2130772349, 2130772350};
        public static final int[] WearableFrameLayout = new int[]{16843017, 16843018, 16843264, 16843885, 2130772351, 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358};
        public static final int[] WearableHeaderTextView = new int[]{2130772359, 2130772360};
    }

}
