package com.vanpra.composematerialdialogs;

public final class R {
   private R() {
   }

   public static final class attr {
      public static final int alpha = 2130968637;
      public static final int font = 2130969389;
      public static final int fontProviderAuthority = 2130969391;
      public static final int fontProviderCerts = 2130969392;
      public static final int fontProviderFetchStrategy = 2130969394;
      public static final int fontProviderFetchTimeout = 2130969395;
      public static final int fontProviderPackage = 2130969396;
      public static final int fontProviderQuery = 2130969397;
      public static final int fontProviderSystemFontFamily = 2130969398;
      public static final int fontStyle = 2130969400;
      public static final int fontVariationSettings = 2130969401;
      public static final int fontWeight = 2130969402;
      public static final int lStar = 2130969522;
      public static final int nestedScrollViewStyle = 2130969828;
      public static final int queryPatterns = 2130969910;
      public static final int shortcutMatchRequired = 2130969992;
      public static final int ttcIndex = 2130970290;
   }

   public static final class color {
      public static final int androidx_core_ripple_material_light = 2131099696;
      public static final int androidx_core_secondary_text_default_material_light = 2131099697;
      public static final int notification_action_color_filter = 2131100781;
      public static final int notification_icon_bg_color = 2131100782;
      public static final int vector_tint_color = 2131100950;
      public static final int vector_tint_theme_color = 2131100951;
   }

   public static final class dimen {
      public static final int compat_button_inset_horizontal_material = 2131165445;
      public static final int compat_button_inset_vertical_material = 2131165446;
      public static final int compat_button_padding_horizontal_material = 2131165447;
      public static final int compat_button_padding_vertical_material = 2131165448;
      public static final int compat_control_corner_material = 2131165449;
      public static final int compat_notification_large_icon_max_height = 2131165450;
      public static final int compat_notification_large_icon_max_width = 2131165451;
      public static final int notification_action_icon_size = 2131166568;
      public static final int notification_action_text_size = 2131166569;
      public static final int notification_big_circle_margin = 2131166570;
      public static final int notification_content_margin_start = 2131166571;
      public static final int notification_large_icon_height = 2131166572;
      public static final int notification_large_icon_width = 2131166573;
      public static final int notification_main_column_padding_top = 2131166574;
      public static final int notification_media_narrow_margin = 2131166575;
      public static final int notification_right_icon_size = 2131166576;
      public static final int notification_right_side_padding_top = 2131166577;
      public static final int notification_small_icon_background_padding = 2131166578;
      public static final int notification_small_icon_size_as_large = 2131166579;
      public static final int notification_subtext_size = 2131166580;
      public static final int notification_top_pad = 2131166581;
      public static final int notification_top_pad_large_text = 2131166582;
   }

   public static final class drawable {
      public static final int notification_action_background = 2131231789;
      public static final int notification_bg = 2131231790;
      public static final int notification_bg_low = 2131231791;
      public static final int notification_bg_low_normal = 2131231792;
      public static final int notification_bg_low_pressed = 2131231793;
      public static final int notification_bg_normal = 2131231794;
      public static final int notification_bg_normal_pressed = 2131231795;
      public static final int notification_icon_background = 2131231797;
      public static final int notification_template_icon_bg = 2131231800;
      public static final int notification_template_icon_low_bg = 2131231801;
      public static final int notification_tile_bg = 2131231802;
      public static final int notify_panel_notification_icon_bg = 2131231803;
   }

   public static final class id {
      public static final int accessibility_action_clickable_span = 2131361837;
      public static final int accessibility_custom_action_0 = 2131361838;
      public static final int accessibility_custom_action_1 = 2131361839;
      public static final int accessibility_custom_action_10 = 2131361840;
      public static final int accessibility_custom_action_11 = 2131361841;
      public static final int accessibility_custom_action_12 = 2131361842;
      public static final int accessibility_custom_action_13 = 2131361843;
      public static final int accessibility_custom_action_14 = 2131361844;
      public static final int accessibility_custom_action_15 = 2131361845;
      public static final int accessibility_custom_action_16 = 2131361846;
      public static final int accessibility_custom_action_17 = 2131361847;
      public static final int accessibility_custom_action_18 = 2131361848;
      public static final int accessibility_custom_action_19 = 2131361849;
      public static final int accessibility_custom_action_2 = 2131361850;
      public static final int accessibility_custom_action_20 = 2131361851;
      public static final int accessibility_custom_action_21 = 2131361852;
      public static final int accessibility_custom_action_22 = 2131361853;
      public static final int accessibility_custom_action_23 = 2131361854;
      public static final int accessibility_custom_action_24 = 2131361855;
      public static final int accessibility_custom_action_25 = 2131361856;
      public static final int accessibility_custom_action_26 = 2131361857;
      public static final int accessibility_custom_action_27 = 2131361858;
      public static final int accessibility_custom_action_28 = 2131361859;
      public static final int accessibility_custom_action_29 = 2131361860;
      public static final int accessibility_custom_action_3 = 2131361861;
      public static final int accessibility_custom_action_30 = 2131361862;
      public static final int accessibility_custom_action_31 = 2131361863;
      public static final int accessibility_custom_action_4 = 2131361864;
      public static final int accessibility_custom_action_5 = 2131361865;
      public static final int accessibility_custom_action_6 = 2131361866;
      public static final int accessibility_custom_action_7 = 2131361867;
      public static final int accessibility_custom_action_8 = 2131361868;
      public static final int accessibility_custom_action_9 = 2131361869;
      public static final int action_container = 2131361899;
      public static final int action_divider = 2131361906;
      public static final int action_image = 2131361911;
      public static final int action_text = 2131361967;
      public static final int actions = 2131361968;
      public static final int androidx_compose_ui_view_composition_context = 2131362047;
      public static final int async = 2131362166;
      public static final int blocking = 2131362240;
      public static final int chronometer = 2131362369;
      public static final int compose_view_saveable_id_tag = 2131362411;
      public static final int consume_window_insets_tag = 2131362430;
      public static final int dialog_button = 2131362555;
      public static final int forever = 2131362806;
      public static final int hide_in_inspector_tag = 2131362874;
      public static final int icon = 2131362905;
      public static final int icon_group = 2131362907;
      public static final int info = 2131363750;
      public static final int inspection_slot_table_set = 2131363754;
      public static final int italic = 2131363768;
      public static final int line1 = 2131363973;
      public static final int line3 = 2131363975;
      public static final int normal = 2131364196;
      public static final int notification_background = 2131364198;
      public static final int notification_main_column = 2131364199;
      public static final int notification_main_column_container = 2131364200;
      public static final int right_icon = 2131364579;
      public static final int right_side = 2131364580;
      public static final int tag_accessibility_actions = 2131364868;
      public static final int tag_accessibility_clickable_spans = 2131364869;
      public static final int tag_accessibility_heading = 2131364870;
      public static final int tag_accessibility_pane_title = 2131364871;
      public static final int tag_on_apply_window_listener = 2131364873;
      public static final int tag_on_receive_content_listener = 2131364874;
      public static final int tag_on_receive_content_mime_types = 2131364875;
      public static final int tag_screen_reader_focusable = 2131364876;
      public static final int tag_state_description = 2131364877;
      public static final int tag_transition_group = 2131364879;
      public static final int tag_unhandled_key_event_manager = 2131364880;
      public static final int tag_unhandled_key_listeners = 2131364881;
      public static final int tag_window_insets_animation_callback = 2131364882;
      public static final int text = 2131364886;
      public static final int text2 = 2131364888;
      public static final int time = 2131364922;
      public static final int title = 2131364925;
      public static final int view_tree_lifecycle_owner = 2131365272;
      public static final int view_tree_saved_state_registry_owner = 2131365274;
      public static final int view_tree_view_model_store_owner = 2131365275;
      public static final int wrapped_composition_tag = 2131365352;
   }

   public static final class integer {
      public static final int status_bar_notification_info_maxnum = 2131427431;
   }

   public static final class layout {
      public static final int custom_dialog = 2131558574;
      public static final int notification_action = 2131558808;
      public static final int notification_action_tombstone = 2131558809;
      public static final int notification_template_custom_big = 2131558816;
      public static final int notification_template_icon_group = 2131558817;
      public static final int notification_template_part_chronometer = 2131558821;
      public static final int notification_template_part_time = 2131558822;
   }

   public static final class string {
      public static final int close_drawer = 2132017777;
      public static final int close_sheet = 2132017778;
      public static final int default_error_message = 2132018128;
      public static final int default_popup_window_title = 2132018130;
      public static final int dropdown_menu = 2132018167;
      public static final int in_progress = 2132018600;
      public static final int indeterminate = 2132018634;
      public static final int navigation_menu = 2132019754;
      public static final int not_selected = 2132019816;
      public static final int off = 2132019829;
      public static final int on = 2132019895;
      public static final int range_end = 2132020357;
      public static final int range_start = 2132020360;
      public static final int selected = 2132020619;
      public static final int status_bar_notification_info_overflow = 2132020785;
      public static final int tab = 2132020861;
      public static final int template_percent = 2132020869;
   }

   public static final class style {
      public static final int DialogWindowTheme = 2132083118;
      public static final int TextAppearance_Compat_Notification = 2132083403;
      public static final int TextAppearance_Compat_Notification_Info = 2132083404;
      public static final int TextAppearance_Compat_Notification_Line2 = 2132083406;
      public static final int TextAppearance_Compat_Notification_Time = 2132083409;
      public static final int TextAppearance_Compat_Notification_Title = 2132083411;
      public static final int Widget_Compat_NotificationActionContainer = 2132083930;
      public static final int Widget_Compat_NotificationActionText = 2132083931;
   }

   public static final class styleable {
      public static final int Capability_queryPatterns = 0;
      public static final int Capability_shortcutMatchRequired = 1;
      public static final int ColorStateListItem_alpha = 3;
      public static final int ColorStateListItem_android_alpha = 1;
      public static final int ColorStateListItem_android_color = 0;
      public static final int ColorStateListItem_android_lStar = 2;
      public static final int ColorStateListItem_lStar = 4;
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
      public static final int FontFamily_fontProviderFallbackQuery = 2;
      public static final int FontFamily_fontProviderFetchStrategy = 3;
      public static final int FontFamily_fontProviderFetchTimeout = 4;
      public static final int FontFamily_fontProviderPackage = 5;
      public static final int FontFamily_fontProviderQuery = 6;
      public static final int FontFamily_fontProviderSystemFontFamily = 7;
      public static final int GradientColorItem_android_color = 0;
      public static final int GradientColorItem_android_offset = 1;
      public static final int GradientColor_android_centerColor = 7;
      public static final int GradientColor_android_centerX = 3;
      public static final int GradientColor_android_centerY = 4;
      public static final int GradientColor_android_endColor = 1;
      public static final int GradientColor_android_endX = 10;
      public static final int GradientColor_android_endY = 11;
      public static final int GradientColor_android_gradientRadius = 5;
      public static final int GradientColor_android_startColor = 0;
      public static final int GradientColor_android_startX = 8;
      public static final int GradientColor_android_startY = 9;
      public static final int GradientColor_android_tileMode = 6;
      public static final int GradientColor_android_type = 2;
      public static final int[] Capability = new int[]{2130969910, 2130969992};
      public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968637, 2130969522};
      public static final int[] FontFamily = new int[]{2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398};
      public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969389, 2130969400, 2130969401, 2130969402, 2130970290};
      public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      public static final int[] GradientColorItem = new int[]{16843173, 16844052};
   }
}
