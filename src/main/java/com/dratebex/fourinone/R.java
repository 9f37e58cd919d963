package com.dratebex.fourinone;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int circleCrop=0x7f010005;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
    }
    public static final class string {
        public static final int accept=0x7f06001b;
        public static final int app_name=0x7f060001;
        public static final int app_small_name=0x7f060002;
        public static final int appodeal_key=0x7f06001c;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f06001d;
        public static final int auth_google_play_services_client_google_display_name=0x7f06001e;
        public static final int banner_ad_unit_id=0x7f06001f;
        public static final int button_next_level=0x7f060003;
        public static final int common_google_play_services_unknown_issue=0x7f060000;
        public static final int create_calendar_message=0x7f060020;
        public static final int create_calendar_title=0x7f060021;
        public static final int decline=0x7f060022;
        public static final int earn_install_app=0x7f060004;
        public static final int earn_install_header=0x7f060005;
        public static final int earn_video_ad_view=0x7f060006;
        public static final int flurry_app_key=0x7f060023;
        public static final int inapp_public_key=0x7f060024;
        public static final int interstitial_ad_unit_id=0x7f060025;
        public static final int label_loading=0x7f060007;
        public static final int message_installed=0x7f060008;
        public static final int message_internet_access1=0x7f060009;
        public static final int message_internet_access2=0x7f06000a;
        public static final int message_no_installed=0x7f06000b;
        public static final int message_no_money=0x7f06000c;
        public static final int message_no_opened=0x7f06000d;
        public static final int message_opened=0x7f06000e;
        public static final int message_wait_for_the_download=0x7f06000f;
        public static final int mtba_app_id=0x7f060026;
        public static final int rules=0x7f060010;
        public static final int service_by_coins=0x7f060011;
        public static final int service_coins_free=0x7f060012;
        public static final int service_game_rule=0x7f060013;
        public static final int service_open_one_char=0x7f060014;
        public static final int service_open_word=0x7f060015;
        public static final int service_skip_word=0x7f060016;
        public static final int store_picture_message=0x7f060027;
        public static final int store_picture_title=0x7f060028;
        public static final int tapjoy_sdk_key=0x7f060029;
        public static final int text_of=0x7f060017;
        public static final int title_help=0x7f060018;
        public static final int title_shop=0x7f060019;
        public static final int warning=0x7f06001a;
        public static final int vungle_app_id=0x7f06002a;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
        public static final int Theme_IAPTheme=0x7f0a0001;
        public static final int button_next_level_disabled=0x7f0a0002;
        public static final int button_next_level_enabled=0x7f0a0003;
        public static final int category_count=0x7f0a0004;
        public static final int game_image_view=0x7f0a0005;
        public static final int game_keyboard_button=0x7f0a0006;
        public static final int game_keyboard_button_addon=0x7f0a0007;
        public static final int game_next_button=0x7f0a0008;
        public static final int game_word_button=0x7f0a0009;
        public static final int level_button=0x7f0a000a;
        public static final int logo_load=0x7f0a000b;
        public static final int logo_title=0x7f0a000c;
        public static final int service_name=0x7f0a000d;
        public static final int service_price=0x7f0a000e;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
    public static final class layout {
        public static final int activity_category=0x7f040000;
        public static final int activity_game=0x7f040001;
        public static final int activity_level=0x7f040002;
        public static final int activity_list_dialog=0x7f040003;
        public static final int activity_offer_task=0x7f040004;
        public static final int activity_rules=0x7f040005;
        public static final int activity_start=0x7f040006;
        public static final int fragment_activity_background=0x7f040007;
        public static final int fragment_category_cell=0x7f040008;
        public static final int fragment_category_row=0x7f040009;
        public static final int fragment_dialog_header=0x7f04000a;
        public static final int fragment_earn_row=0x7f04000b;
        public static final int fragment_game_keyboard_button=0x7f04000c;
        public static final int fragment_game_keyboard_button_addon=0x7f04000d;
        public static final int fragment_game_word_button=0x7f04000e;
        public static final int fragment_level_button_guess=0x7f04000f;
        public static final int fragment_level_button_lock=0x7f040010;
        public static final int fragment_level_button_unlock=0x7f040011;
        public static final int fragment_level_row=0x7f040012;
        public static final int fragment_offer_task_row=0x7f040013;
        public static final int fragment_product_row=0x7f040014;
        public static final int fragment_service_row=0x7f040015;
        public static final int fragment_service_row2=0x7f040016;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class id {
        public static final int adView=0x7f0b0009;
        public static final int adjust_height=0x7f0b0000;
        public static final int adjust_width=0x7f0b0001;
        public static final int buttonClose=0x7f0b001a;
        public static final int button_next_level=0x7f0b000e;
        public static final int category_layout=0x7f0b0003;
        public static final int category_layout_cell=0x7f0b0016;
        public static final int category_row=0x7f0b0019;
        public static final int count=0x7f0b0018;
        public static final int imageView=0x7f0b0013;
        public static final int image_category=0x7f0b0017;
        public static final int image_coin=0x7f0b0008;
        public static final int image_coins=0x7f0b001f;
        public static final int image_icon=0x7f0b001d;
        public static final int image_paid=0x7f0b0021;
        public static final int image_view=0x7f0b000a;
        public static final int keyboardBar1=0x7f0b000c;
        public static final int keyboardBar2=0x7f0b000d;
        public static final int level_layout=0x7f0b000f;
        public static final int linearLayout=0x7f0b0004;
        public static final int list_view=0x7f0b0010;
        public static final int load=0x7f0b0015;
        public static final int none=0x7f0b0002;
        public static final int scrollView=0x7f0b0011;
        public static final int textView=0x7f0b0012;
        public static final int textView2=0x7f0b0023;
        public static final int textViewName=0x7f0b0025;
        public static final int textViewPrice=0x7f0b0026;
        public static final int text_view_coins=0x7f0b0020;
        public static final int text_view_description=0x7f0b001e;
        public static final int text_view_install_state=0x7f0b0024;
        public static final int text_view_name=0x7f0b001b;
        public static final int text_view_open_state=0x7f0b0022;
        public static final int text_view_price=0x7f0b001c;
        public static final int title=0x7f0b0014;
        public static final int titleBar=0x7f0b0005;
        public static final int titleIndex=0x7f0b0006;
        public static final int titleScore=0x7f0b0007;
        public static final int wordBar=0x7f0b000b;
    }
    public static final class dimen {
        public static final int category_cell_count_margin_bottom=0x7f070000;
        public static final int category_cell_count_text_size=0x7f070001;
        public static final int category_cell_layout_height=0x7f070002;
        public static final int category_cell_layout_width=0x7f070003;
        public static final int category_cell_padding=0x7f070004;
        public static final int game_image_layout_height=0x7f070005;
        public static final int game_image_layout_width=0x7f070006;
        public static final int game_image_padding_top=0x7f070007;
        public static final int game_keyboard_button_addon_space1=0x7f070008;
        public static final int game_keyboard_button_addon_space2=0x7f070009;
        public static final int game_keyboard_button_addon_width=0x7f07000a;
        public static final int game_keyboard_button_corners_radius=0x7f07000b;
        public static final int game_keyboard_button_layout_height=0x7f07000c;
        public static final int game_keyboard_button_layout_margin=0x7f07000d;
        public static final int game_keyboard_button_layout_width=0x7f07000e;
        public static final int game_keyboard_button_stroke_width=0x7f07000f;
        public static final int game_keyboard_button_textSize=0x7f070010;
        public static final int game_next_button_padding_top=0x7f070011;
        public static final int game_next_button_textSize=0x7f070012;
        public static final int game_word_button_corners_radius=0x7f070013;
        public static final int game_word_button_layout_height=0x7f070014;
        public static final int game_word_button_layout_margin_h=0x7f070015;
        public static final int game_word_button_layout_margin_v=0x7f070016;
        public static final int game_word_button_layout_width=0x7f070017;
        public static final int game_word_button_padding=0x7f070018;
        public static final int game_word_button_stroke_width=0x7f070019;
        public static final int game_word_button_textSize=0x7f07001a;
        public static final int level_button_layout_height=0x7f07001b;
        public static final int level_button_layout_margin=0x7f07001c;
        public static final int level_button_layout_width=0x7f07001d;
        public static final int level_button_paddingBottom=0x7f07001e;
        public static final int level_button_textSize=0x7f07001f;
        public static final int start_image_layout_height=0x7f070020;
        public static final int start_image_layout_width=0x7f070021;
        public static final int start_image_padding=0x7f070022;
        public static final int start_logo_load_textSize=0x7f070023;
        public static final int start_logo_title_textSize=0x7f070024;
    }
    public static final class color {
        public static final int dialog_backgroung=0x7f080000;
        public static final int dialog_title_backgroung=0x7f080001;
        public static final int main_backgroung=0x7f080002;
        public static final int rule_text_color=0x7f080003;
        public static final int start_backgroung=0x7f080004;
        public static final int task_state_no=0x7f080005;
        public static final int task_state_yes=0x7f080006;
    }
    public static final class drawable {
        public static final int button_next_level=0x7f020000;
        public static final int close=0x7f020001;
        public static final int game_keyboard_button=0x7f020002;
        public static final int game_keyboard_button_addon=0x7f020003;
        public static final int game_word_button=0x7f020004;
        public static final int game_word_win=0x7f020005;
        public static final int keyboard_color=0x7f020006;
        public static final int level_guess=0x7f020007;
        public static final int level_lock=0x7f020008;
        public static final int level_unlock=0x7f020009;
        public static final int money=0x7f02000a;
        public static final int offer_label=0x7f02000b;
        public static final int ok=0x7f02000c;
        public static final int service_name_color=0x7f02000d;
        public static final int title_logo=0x7f02000e;
    }
    public static final class anim {
        public static final int button_word=0x7f050000;
        public static final int button_word_win=0x7f050001;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
}
