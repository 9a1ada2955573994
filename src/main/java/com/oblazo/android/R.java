package com.oblazo.android;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131099697;
        public static final int colorNotificationDefault = 2131099698;
        public static final int colorPrimary = 2131099699;
        public static final int colorPrimaryDark = 2131099700;
        public static final int ic_launcher_background = 2131099766;

        private color() {
        }
    }

    public static final class dimen {
        public static final int notification_badge_size = 2131165294;
        public static final int notification_header_app_name_margin_start = 2131165297;
        public static final int notification_header_height = 2131165298;
        public static final int notification_header_icon_margin_end = 2131165299;
        public static final int notification_header_icon_size = 2131165300;
        public static final int notification_header_separating_margin = 2131165301;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_pop_up = 2131230803;
        public static final int ic_arrow_up = 2131230860;
        public static final int ic_cancel_black_24dp = 2131230867;
        public static final int ic_post_white = 2131230871;
        public static final int ic_volume_off = 2131230874;
        public static final int ic_volume_on = 2131230875;

        private drawable() {
        }
    }

    public static final class id {
        public static final int app_content = 2131296329;
        public static final int app_name = 2131296330;
        public static final int arrow = 2131296331;
        public static final int body = 2131296337;
        public static final int button1 = 2131296345;
        public static final int button2 = 2131296346;
        public static final int buttons_content = 2131296348;
        public static final int chronometer = 2131296447;
        public static final int dot = 2131296462;
        public static final int header_content = 2131296487;
        public static final int icon_content = 2131296492;
        public static final int image = 2131296497;
        public static final int imageView = 2131296498;
        public static final int inAppPopUp = 2131296499;
        public static final int large_icon = 2131296503;
        public static final int layout = 2131296504;
        public static final int layoutWebView = 2131296505;
        public static final int sendMoment = 2131296572;
        public static final int small_icon = 2131296587;
        public static final int status_bar_latest_event_content = 2131296597;
        public static final int text_button1 = 2131296622;
        public static final int text_button2 = 2131296623;
        public static final int time = 2131296624;
        public static final int title = 2131296625;
        public static final int webViewLayout = 2131296647;

        private id() {
        }
    }

    public static final class layout {
        public static final int notification_custom_base = 2131493499;
        public static final int notification_custom_big_content = 2131493500;
        public static final int notification_custom_full_width = 2131493501;
        public static final int notification_custom_half_width = 2131493502;
        public static final int notification_custom_header = 2131493503;
        public static final int notification_custom_part_chronometer = 2131493504;
        public static final int webview_popup = 2131494100;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_circle_black = 2131623936;
        public static final int ic_launcher_foreground = 2131623938;
        public static final int ic_notification = 2131623940;
        public static final int ic_notification_round = 2131623941;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755042;
        public static final int app_name_commons = 2131755043;
        public static final int app_name_inapp = 2131755044;
        public static final int app_name_sdk = 2131755045;
        public static final int notification_header_divider_symbol = 2131755109;
        public static final int notification_header_divider_symbol_with_spaces = 2131755110;

        private string() {
        }
    }
}
