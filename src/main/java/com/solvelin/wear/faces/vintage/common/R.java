package com.solvelin.wear.faces.vintage.common;

public final class R {
	public static final class anim {
		public static final int generic_confirmation_generic_confirmation_animation = 0x7f05000e;
		public static final int generic_confirmation_icon_animation = 0x7f05000f;
		public static final int open_on_phone_arrow_animation = 0x7f050010;
		public static final int open_on_phone_path_1_animation = 0x7f050011;
		public static final int open_on_phone_path_2_animation = 0x7f050012;
	}

	public static final class animator {
		public static final int circular_image_button_anim = 0x7f060000;
	}

	public static final class array {
		public static final int color_array = 0x7f0b0003;
		public static final int progress_spinner_sequence = 0x7f0b0005;
	}

	public static final class attr {
		public static final int circleCrop = 0x7f0100ae;
		public static final int imageAspectRatio = 0x7f0100ad;
		public static final int imageAspectRatioAdjust = 0x7f0100ac;
		public static final int buttonSize = 0x7f0100da;
		public static final int colorScheme = 0x7f0100db;
		public static final int scopeUris = 0x7f0100dc;
		public static final int color_sequence = 0x7f0100bc;
		public static final int layout_box = 0x7f010068;
		public static final int update_interval = 0x7f01008e;
		public static final int dotSpacing = 0x7f01008f;
		public static final int dotRadius = 0x7f010090;
		public static final int dotRadiusSelected = 0x7f010091;
		public static final int dotColor = 0x7f010092;
		public static final int dotColorSelected = 0x7f010093;
		public static final int dotFadeWhenIdle = 0x7f010094;
		public static final int dotFadeOutDelay = 0x7f010095;
		public static final int dotFadeOutDuration = 0x7f010096;
		public static final int dotFadeInDuration = 0x7f010097;
		public static final int dotShadowColor = 0x7f010098;
		public static final int dotShadowRadius = 0x7f010099;
		public static final int dotShadowDx = 0x7f01009a;
		public static final int dotShadowDy = 0x7f01009b;
		public static final int rectLayout = 0x7f01017d;
		public static final int roundLayout = 0x7f01017e;
		public static final int layout_widthRound = 0x7f010180;
		public static final int layout_gravityRound = 0x7f01017f;
		public static final int layout_marginRound = 0x7f010182;
		public static final int layout_heightRound = 0x7f010181;
		public static final int layout_marginLeftRound = 0x7f010183;
		public static final int layout_marginTopRound = 0x7f010184;
		public static final int layout_marginRightRound = 0x7f010185;
		public static final int layout_marginBottomRound = 0x7f010186;
		public static final int circle_color = 0x7f01006a;
		public static final int circle_radius = 0x7f01006b;
		public static final int circle_radius_pressed = 0x7f01006c;
		public static final int circle_border_width = 0x7f01006d;
		public static final int circle_border_color = 0x7f01006e;
		public static final int circle_padding = 0x7f01006f;
		public static final int shadow_width = 0x7f010070;
		public static final int image_circle_percentage = 0x7f010071;
		public static final int image_horizontal_offcenter_percentage = 0x7f010072;
		public static final int image_tint = 0x7f010073;
		public static final int imageScaleMode = 0x7f010074;
		public static final int buttonRippleColor = 0x7f010075;
		public static final int pressedButtonTranslationZ = 0x7f010076;
		public static final int circular_layout_gravity = 0x7f010187;
		public static final int circular_text_size = 0x7f010188;
		public static final int minTextSize = 0x7f010057;
		public static final int maxTextSize = 0x7f010058;
	}

	public static final class bool {
		public static final int digital_config_preview_square = 0x7f0c0008;
	}

	public static final class color {
		public static final int action_button_background = 0x7f100006;
		public static final int dialog_background = 0x7f10003b;
		public static final int dialog_shade_background = 0x7f10003c;
		public static final int disabled_text_light = 0x7f100041;
		public static final int dismiss_close = 0x7f100042;
		public static final int dismiss_close_pressed = 0x7f100043;
		public static final int dismiss_overlay_bg = 0x7f100044;
		public static final int card_default_background = 0x7f100018;
		public static final int common_action_bar_splitter = 0x7f10001c;
		public static final int circular_button_normal = 0x7f10001a;
		public static final int circular_button_pressed = 0x7f10001b;
		public static final int circular_button_disabled = 0x7f100019;
		public static final int secondary_text_light = 0x7f10006d;
		public static final int dark_grey = 0x7f10002e;
		public static final int grey = 0x7f100048;
		public static final int activity_background = 0x7f100007;
		public static final int semitransparent_grey = 0x7f10006e;
		public static final int primary_text_light = 0x7f100064;
		public static final int primary_text_dark = 0x7f10005f;
		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f100026;
		public static final int black = 0x7f10000c;
		public static final int black_54p = 0x7f10000d;
		public static final int black_86p = 0x7f10000e;
		public static final int blue = 0x7f10000f;
		public static final int circular_button = 0x7f10007f;
		public static final int common_google_signin_btn_text_dark = 0x7f100080;
		public static final int common_google_signin_btn_text_dark_default = 0x7f10001d;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f10001e;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f10001f;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f100020;
		public static final int common_google_signin_btn_text_light = 0x7f100081;
		public static final int common_google_signin_btn_text_light_default = 0x7f100021;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f100022;
		public static final int common_google_signin_btn_text_light_focused = 0x7f100023;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f100024;
		public static final int common_plus_signin_btn_text_dark = 0x7f100082;
		public static final int common_plus_signin_btn_text_dark_default = 0x7f100025;
		public static final int common_plus_signin_btn_text_dark_focused = 0x7f100027;
		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f100028;
		public static final int common_plus_signin_btn_text_light = 0x7f100083;
		public static final int common_plus_signin_btn_text_light_default = 0x7f100029;
		public static final int common_plus_signin_btn_text_light_disabled = 0x7f10002a;
		public static final int common_plus_signin_btn_text_light_focused = 0x7f10002b;
		public static final int common_plus_signin_btn_text_light_pressed = 0x7f10002c;
		public static final int dark_blue = 0x7f10002d;
		public static final int dark_red = 0x7f10002f;
		public static final int green = 0x7f100047;
		public static final int light_grey = 0x7f10004d;
		public static final int orange = 0x7f10005a;
		public static final int red = 0x7f100065;
		public static final int watchface_background = 0x7f100073;
		public static final int white = 0x7f100074;
	}

	public static final class dimen {
		public static final int dismiss_padding = 0x7f0d007a;
		public static final int close_button_diameter = 0x7f0d0058;
		public static final int card_content_padding_rect_top = 0x7f0d0055;
		public static final int diag_button_bottom_padding = 0x7f0d006d;
		public static final int diag_content_bottom_padding = 0x7f0d0070;
		public static final int diag_content_side_padding = 0x7f0d0071;
		public static final int diag_content_side_padding_round = 0x7f0d0072;
		public static final int diag_content_top_padding = 0x7f0d0073;
		public static final int diag_content_top_padding_round = 0x7f0d0074;
		public static final int diag_floating_height = 0x7f0d0075;
		public static final int diag_shade_height_round = 0x7f0d0077;
		public static final int diag_shade_height_rect = 0x7f0d0076;
		public static final int diag_button_bottom_padding_round = 0x7f0d006e;
		public static final int diag_button_side_padding_right_round = 0x7f0d006f;
		public static final int circular_button_elevation_pressed = 0x7f0d0057;
		public static final int circular_button_elevation = 0x7f0d0056;
	}

	public static final class drawable {
		public static final int hour = 0x7f020087;
		public static final int ic_full_cancel = 0x7f020090;
		public static final int ic_full_sad = 0x7f020091;
		public static final int minute = 0x7f0200a3;
		public static final int open_on_phone = 0x7f0200a4;
		public static final int open_on_phone_animation = 0x7f0200a5;
		public static final int preview_digital = 0x7f0200a8;
		public static final int preview_digital_circular = 0x7f0200a9;
		public static final int second = 0x7f0200ab;
		public static final int bg = 0x7f02004b;
		public static final int bg_orig = 0x7f02004c;
		public static final int card_background = 0x7f02004d;
		public static final int card_frame = 0x7f02004e;
		public static final int card_frame_pressed = 0x7f02004f;
		public static final int close_button = 0x7f020050;
		public static final int common_full_open_on_phone = 0x7f020055;
		public static final int common_google_signin_btn_icon_dark = 0x7f020056;
		public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020057;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f020058;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f020059;
		public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02005a;
		public static final int common_google_signin_btn_icon_light = 0x7f02005b;
		public static final int common_google_signin_btn_icon_light_disabled = 0x7f02005c;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f02005d;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f02005e;
		public static final int common_google_signin_btn_icon_light_pressed = 0x7f02005f;
		public static final int common_google_signin_btn_text_dark = 0x7f020060;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f020061;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f020062;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f020063;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f020064;
		public static final int common_google_signin_btn_text_light = 0x7f020065;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f020066;
		public static final int common_google_signin_btn_text_light_focused = 0x7f020067;
		public static final int common_google_signin_btn_text_light_normal = 0x7f020068;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f020069;
		public static final int common_ic_googleplayservices = 0x7f02006a;
		public static final int common_plus_signin_btn_icon_dark = 0x7f02006b;
		public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02006c;
		public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02006d;
		public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02006e;
		public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f02006f;
		public static final int common_plus_signin_btn_icon_light = 0x7f020070;
		public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020071;
		public static final int common_plus_signin_btn_icon_light_focused = 0x7f020072;
		public static final int common_plus_signin_btn_icon_light_normal = 0x7f020073;
		public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020074;
		public static final int common_plus_signin_btn_text_dark = 0x7f020075;
		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020076;
		public static final int common_plus_signin_btn_text_dark_focused = 0x7f020077;
		public static final int common_plus_signin_btn_text_dark_normal = 0x7f020078;
		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020079;
		public static final int common_plus_signin_btn_text_light = 0x7f02007a;
		public static final int common_plus_signin_btn_text_light_disabled = 0x7f02007b;
		public static final int common_plus_signin_btn_text_light_focused = 0x7f02007c;
		public static final int common_plus_signin_btn_text_light_normal = 0x7f02007d;
		public static final int common_plus_signin_btn_text_light_pressed = 0x7f02007e;
		public static final int generic_confirmation = 0x7f020084;
		public static final int generic_confirmation_animation = 0x7f020085;
	}

	public static final class id {
		public static final int adjust_height = 0x7f110034;
		public static final int adjust_width = 0x7f110035;
		public static final int none = 0x7f110010;
		public static final int top = 0x7f11001e;
		public static final int bottom = 0x7f11001b;
		public static final int start = 0x7f110027;
		public static final int end = 0x7f110025;
		public static final int icon_only = 0x7f11003e;
		public static final int wide = 0x7f110040;
		public static final int dismiss_overlay_button = 0x7f1100b8;
		public static final int dismiss_overlay_explain = 0x7f1100b7;
		public static final int title = 0x7f110050;
		public static final int buttonPanel = 0x7f110051;
		public static final int alertTitle = 0x7f110056;
		public static final int parentPanel = 0x7f110053;
		public static final int message = 0x7f1100d3;
		public static final int animatedWrapperContainer = 0x7f110089;
		public static final int all = 0x7f11001a;
		public static final int auto = 0x7f110041;
		public static final int center = 0x7f11001f;
		public static final int center_horizontal = 0x7f110023;
		public static final int center_vertical = 0x7f110024;
		public static final int clip_horizontal = 0x7f11002d;
		public static final int clip_vertical = 0x7f11002e;
		public static final int dark = 0x7f110042;
		public static final int fill = 0x7f11002f;
		public static final int fill_horizontal = 0x7f110030;
		public static final int fill_vertical = 0x7f110026;
		public static final int fit = 0x7f110020;
		public static final int left = 0x7f11001c;
		public static final int light = 0x7f110043;
		public static final int right = 0x7f11001d;
		public static final int standard = 0x7f11003f;
		public static final int text = 0x7f1100b6;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0f0006;
	}

	public static final class interpolator {
		public static final int generic_confirmation_animation_interpolator_0 = 0x7f070000;
		public static final int generic_confirmation_animation_interpolator_1 = 0x7f070001;
		public static final int generic_confirmation_animation_interpolator_2 = 0x7f070002;
		public static final int generic_confirmation_animation_interpolator_3 = 0x7f070003;
		public static final int open_on_phone_animation_interpolator_0 = 0x7f070004;
		public static final int open_on_phone_animation_interpolator_1 = 0x7f070005;
	}

	public static final class layout {
		public static final int alert_dialog_wearable = 0x7f04001f;
		public static final int dismiss_overlay = 0x7f040038;
		public static final int error_layout = 0x7f04003c;
		public static final int watch_card_content = 0x7f040055;
	}

	public static final class mipmap {
		public static final int ic_launcher = 0x7f030000;
	}

	public static final class string {
		public static final int app_name = 0x7f0a0091;
		public static final int ad_code = 0x7f0a008d;
		public static final int ad_fs_code = 0x7f0a008e;
		public static final int ad_type_default = 0x7f0a008f;
		public static final int app_title = 0x7f0a0093;
		public static final int auth_google_play_services_client_facebook_display_name = 0x7f0a0095;
		public static final int auth_google_play_services_client_google_display_name = 0x7f0a0096;
		public static final int common_android_wear_notification_needs_update_text = 0x7f0a0013;
		public static final int common_android_wear_update_text = 0x7f0a0014;
		public static final int common_android_wear_update_title = 0x7f0a0015;
		public static final int common_google_play_services_api_unavailable_text = 0x7f0a0016;
		public static final int common_google_play_services_enable_button = 0x7f0a0017;
		public static final int common_google_play_services_enable_text = 0x7f0a0018;
		public static final int common_google_play_services_enable_title = 0x7f0a0019;
		public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0a001a;
		public static final int common_google_play_services_install_button = 0x7f0a001b;
		public static final int common_google_play_services_install_text_phone = 0x7f0a001c;
		public static final int common_google_play_services_install_text_tablet = 0x7f0a001d;
		public static final int common_google_play_services_install_title = 0x7f0a001e;
		public static final int common_google_play_services_invalid_account_text = 0x7f0a001f;
		public static final int common_google_play_services_invalid_account_title = 0x7f0a0020;
		public static final int common_google_play_services_needs_enabling_title = 0x7f0a0021;
		public static final int common_google_play_services_network_error_text = 0x7f0a0022;
		public static final int common_google_play_services_network_error_title = 0x7f0a0023;
		public static final int common_google_play_services_notification_needs_update_title = 0x7f0a0024;
		public static final int common_google_play_services_notification_ticker = 0x7f0a0025;
		public static final int common_google_play_services_sign_in_failed_text = 0x7f0a0026;
		public static final int common_google_play_services_sign_in_failed_title = 0x7f0a0027;
		public static final int common_google_play_services_unknown_issue = 0x7f0a0028;
		public static final int common_google_play_services_unsupported_text = 0x7f0a0029;
		public static final int common_google_play_services_unsupported_title = 0x7f0a002a;
		public static final int common_google_play_services_update_button = 0x7f0a002b;
		public static final int common_google_play_services_update_text = 0x7f0a002c;
		public static final int common_google_play_services_update_title = 0x7f0a002d;
		public static final int common_google_play_services_updating_text = 0x7f0a002e;
		public static final int common_google_play_services_updating_title = 0x7f0a002f;
		public static final int common_open_on_phone = 0x7f0a0030;
		public static final int common_signin_button_text = 0x7f0a0031;
		public static final int common_signin_button_text_long = 0x7f0a0032;
		public static final int dismiss_overlay_button_label = 0x7f0a0059;
		public static final int percent_sign = 0x7f0a00ae;
		public static final int wear_config_color_label = 0x7f0a00b7;
		public static final int wear_config_confirmation_label = 0x7f0a00b8;
		public static final int wear_config_font_family_label = 0x7f0a00b9;
		public static final int wear_config_font_size_label = 0x7f0a00ba;
		public static final int wear_config_text_overlay_label = 0x7f0a00bb;
		public static final int digital_config_disconnected_text = 0x7f0a00a0;
		public static final int digital_config_connected_text = 0x7f0a009f;
		public static final int Background_Color = 0x7f0a0072;
		public static final int Bold = 0x7f0a0073;
		public static final int Brand;
		public static final int Brand_Color = 0x7f0a0075;
		public static final int Brightness = 0x7f0a0076;
		public static final int Color = 0x7f0a0077;
		public static final int Demo = 0x7f0a0078;
		public static final int Font_Family = 0x7f0a0079;
		public static final int Font_Size = 0x7f0a007a;
		public static final int Font_Style = 0x7f0a007b;
		public static final int Hour_Color = 0x7f0a007c;
		public static final int Italic = 0x7f0a007d;
		public static final int Minute_Color = 0x7f0a007f;
		public static final int Moto_Color = 0x7f0a0080;
		public static final int Position = 0x7f0a0082;
		public static final int Position_X = 0x7f0a0083;
		public static final int Position_Y = 0x7f0a0084;
		public static final int Reset = 0x7f0a0085;
		public static final int Second_Color = 0x7f0a0086;
		public static final int Settings = 0x7f0a004d;
		public static final int Smooth = 0x7f0a0087;
		public static final int Text = 0x7f0a0088;
		public static final int Time = 0x7f0a0089;
		public static final int Visible = 0x7f0a008a;
		public static final int Watch_Face = 0x7f0a008b;
		public static final int config_class = 0x7f0a0099;
		public static final int config_title = 0x7f0a009a;
		public static final int debug_call_location = 0x7f0a0071;
		public static final int guide_alert = 0x7f0a00a3;
		public static final int guide_message = 0x7f0a00a4;
		public static final int reset_confirmation_question = 0x7f0a00b0;
		public static final int smooth_confirmation_question = 0x7f0a00b2;
		public static final int text_overlay_default_title = 0x7f0a00b5;
		public static final int wear_face_config_label = 0x7f0a00bc;
		public static final int wear_face_config_title = 0x7f0a00bd;
		public static final int wear_face_label = 0x7f0a00be;

		static {
			Brand = 0x7f0a0074;
		}
	}

	public static final class style {
		public static final int TextView_Small_Light = 0x7f0e004a;
		public static final int TextView_Small = 0x7f0e0049;
		public static final int TextAppearance_Wearable_Large = 0x7f0e0042;
		public static final int TextView_Large = 0x7f0e0045;
		public static final int Theme_Wearable = 0x7f0e004b;
		public static final int TextView_Medium = 0x7f0e0047;
		public static final int TextView_Medium_Light = 0x7f0e0048;
		public static final int Theme_Wearable_Modal = 0x7f0e004c;
		public static final int TextAppearance_Wearable_Small = 0x7f0e0044;
		public static final int TextView_Large_Light = 0x7f0e0046;
		public static final int TextAppearance_Wearable_Medium = 0x7f0e0043;
		public static final int CardText = 0x7f0e003e;
		public static final int CardTitle = 0x7f0e003f;
		public static final int DismissOverlayText = 0x7f0e0040;
		public static final int DotsPageIndicatorStyle = 0x7f0e0041;
		public static final int TextAppearance_WearDiag = 0x7f0e0095;
		public static final int TextAppearance_WearDiag_Button = 0x7f0e0096;
		public static final int TextAppearance_WearDiag_Message = 0x7f0e0097;
		public static final int TextAppearance_WearDiag_Title = 0x7f0e0098;
		public static final int Theme_WearDiag = 0x7f0e009c;
		public static final int Widget_ActionPage = 0x7f0e009d;
		public static final int Widget_WearDiag_Button = 0x7f0e00a1;
		public static final int Widget_WearDiag_TextView = 0x7f0e00a2;
		public static final int Widget_WearDiag_TextView_Message = 0x7f0e00a3;
		public static final int Widget_WearDiag_TextView_Title = 0x7f0e00a4;
	}

	public static final class styleable {
		public static final int WearableHeaderTextView[] = { 0x7f010187, 0x7f010188 };
		public static final int WearableHeaderTextView_circular_layout_gravity = 0;
		public static final int WearableHeaderTextView_circular_text_size = 1;
		public static final int WatchViewStub[] = { 0x7f01017d, 0x7f01017e };
		public static final int WatchViewStub_rectLayout = 0;
		public static final int WatchViewStub_roundLayout = 1;
		public static final int WearableFrameLayout[] = { 0x01010109, 0x0101010a, 0x01010200, 0x0101046d, 0x7f01017f, 0x7f010180, 0x7f010181, 0x7f010182, 0x7f010183, 0x7f010184, 0x7f010185, 0x7f010186 };
		public static final int WearableFrameLayout_android_foreground = 0;
		public static final int WearableFrameLayout_android_measureAllChildren = 1;
		public static final int WearableFrameLayout_android_foregroundGravity = 2;
		public static final int WearableFrameLayout_android_foregroundTint = 3;
		public static final int WearableFrameLayout_layout_gravityRound = 4;
		public static final int WearableFrameLayout_layout_widthRound = 5;
		public static final int WearableFrameLayout_layout_heightRound = 6;
		public static final int WearableFrameLayout_layout_marginRound = 7;
		public static final int WearableFrameLayout_layout_marginLeftRound = 8;
		public static final int WearableFrameLayout_layout_marginTopRound = 9;
		public static final int WearableFrameLayout_layout_marginRightRound = 10;
		public static final int WearableFrameLayout_layout_marginBottomRound = 11;
		public static final int SignInButton[] = { 0x7f0100da, 0x7f0100db, 0x7f0100dc };
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
		public static final int ProgressSpinner[] = { 0x7f0100bc };
		public static final int ProgressSpinner_color_sequence = 0;
		public static final int LoadingImageView[] = { 0x7f0100ac, 0x7f0100ad, 0x7f0100ae };
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int DotsPageIndicator[] = { 0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b };
		public static final int DotsPageIndicator_dotSpacing = 0;
		public static final int DotsPageIndicator_dotRadius = 1;
		public static final int DotsPageIndicator_dotRadiusSelected = 2;
		public static final int DotsPageIndicator_dotColor = 3;
		public static final int DotsPageIndicator_dotColorSelected = 4;
		public static final int DotsPageIndicator_dotFadeWhenIdle = 5;
		public static final int DotsPageIndicator_dotFadeOutDelay = 6;
		public static final int DotsPageIndicator_dotFadeOutDuration = 7;
		public static final int DotsPageIndicator_dotFadeInDuration = 8;
		public static final int DotsPageIndicator_dotShadowColor = 9;
		public static final int DotsPageIndicator_dotShadowRadius = 10;
		public static final int DotsPageIndicator_dotShadowDx = 11;
		public static final int DotsPageIndicator_dotShadowDy = 12;
		public static final int DelayedConfirmationView[] = { 0x7f01008e };
		public static final int DelayedConfirmationView_update_interval = 0;
		public static final int CircularButton[] = { 0x01010119, 0x010101a5, 0x01010440, 0x01010448, 0x7f010074, 0x7f010075, 0x7f010076 };
		public static final int CircularButton_android_src = 0;
		public static final int CircularButton_android_color = 1;
		public static final int CircularButton_android_elevation = 2;
		public static final int CircularButton_android_stateListAnimator = 3;
		public static final int CircularButton_imageScaleMode = 4;
		public static final int CircularButton_buttonRippleColor = 5;
		public static final int CircularButton_pressedButtonTranslationZ = 6;
		public static final int CircledImageView[] = { 0x01010119, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073 };
		public static final int CircledImageView_android_src = 0;
		public static final int CircledImageView_circle_color = 1;
		public static final int CircledImageView_circle_radius = 2;
		public static final int CircledImageView_circle_radius_pressed = 3;
		public static final int CircledImageView_circle_border_width = 4;
		public static final int CircledImageView_circle_border_color = 5;
		public static final int CircledImageView_circle_padding = 6;
		public static final int CircledImageView_shadow_width = 7;
		public static final int CircledImageView_image_circle_percentage = 8;
		public static final int CircledImageView_image_horizontal_offcenter_percentage = 9;
		public static final int CircledImageView_image_tint = 10;
		public static final int BoxInsetLayout_Layout[] = { 0x7f010068 };
		public static final int BoxInsetLayout_Layout_layout_box = 0;
		public static final int ActionPage[] = { 0x01010096, 0x01010097, 0x01010098, 0x010100af, 0x01010119, 0x0101014f, 0x01010153, 0x010101a5, 0x01010217, 0x01010218, 0x010103ac, 0x01010440, 0x01010448, 0x7f010057, 0x7f010058, 0x7f010074, 0x7f010075, 0x7f010076 };
		public static final int ActionPage_android_typeface = 0;
		public static final int ActionPage_android_textStyle = 1;
		public static final int ActionPage_android_textColor = 2;
		public static final int ActionPage_android_gravity = 3;
		public static final int ActionPage_android_src = 4;
		public static final int ActionPage_android_text = 5;
		public static final int ActionPage_android_maxLines = 6;
		public static final int ActionPage_android_color = 7;
		public static final int ActionPage_android_lineSpacingExtra = 8;
		public static final int ActionPage_android_lineSpacingMultiplier = 9;
		public static final int ActionPage_android_fontFamily = 10;
		public static final int ActionPage_android_elevation = 11;
		public static final int ActionPage_android_stateListAnimator = 12;
		public static final int ActionPage_minTextSize = 13;
		public static final int ActionPage_maxTextSize = 14;
		public static final int ActionPage_imageScaleMode = 15;
		public static final int ActionPage_buttonRippleColor = 16;
		public static final int ActionPage_pressedButtonTranslationZ = 17;
		public static final int ActionLabel[] = { 0x01010096, 0x01010097, 0x01010098, 0x010100af, 0x0101014f, 0x01010153, 0x01010217, 0x01010218, 0x010103ac, 0x7f010057, 0x7f010058 };
		public static final int ActionLabel_android_typeface = 0;
		public static final int ActionLabel_android_textStyle = 1;
		public static final int ActionLabel_android_textColor = 2;
		public static final int ActionLabel_android_gravity = 3;
		public static final int ActionLabel_android_text = 4;
		public static final int ActionLabel_android_maxLines = 5;
		public static final int ActionLabel_android_lineSpacingExtra = 6;
		public static final int ActionLabel_android_lineSpacingMultiplier = 7;
		public static final int ActionLabel_android_fontFamily = 8;
		public static final int ActionLabel_minTextSize = 9;
		public static final int ActionLabel_maxTextSize = 10;
	}
}
