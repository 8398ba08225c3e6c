package com.quarofen.randomtimer;

/**
 * Resource class for organizing and managing references to application resources.
 * <p>
 * The application's resources, such as layouts, IDs, strings, drawables, etc., are defined as nested static classes within the main {@link R} class. These nested classes serve as the organizational structure for the application's resources.
 *
 */

public final class R {

    public static final class id{
        public static int constraintLayout = 0x7f0a0086;
        public static int view = 0x7f0a024d;
        public static int backIV = 0x7f0a005c;
        public static int goPremiumCL = 0x7f0a00da;
        public static int nestedSV = 0x7f0a016a;
        public static int heading1TV = 0x7f0a00e5;
        public static int subHeading1TV = 0x7f0a01fd;
        public static int monthlyPayCL = 0x7f0a0147;
        public static int yearlyPayCL = 0x7f0a0263;
        public static int yearlyAmountTV = 0x7f0a0261;
        public static int yearlyTV = 0x7f0a0264;
        public static int offerAmountTV = 0x7f0a017c;
        public static int originalAmountTV = 0x7f0a0180;
        public static int heading2TV = 0x7f0a00e6;
        public static int view2 = 0x7f0a024e;
        public static int imageView2 = 0x7f0a00f6;
        public static int subHeading2TV = 0x7f0a01fe;
        public static int makePaymentACB = 0x7f0a0110;
        public static int monthlyTV = 0x7f0a0148;
        public static int view3 = 0x7f0a024f;
        public static int imageView = 0x7f0a00f5;
        public static int heading3TV = 0x7f0a00e7;
        public static int textview3 = 0x7f0a0229;
        public static int yearlyAmountTV1 = 0x7f0a0262;
        public static int subHeading3TV = 0x7f0a01ff;
        public static int termTV = 0x7f0a0214;
        public static int termsTV = 0x7f0a0215;
        public static int textview4 = 0x7f0a022a;
        public static int restoreTV = 0x7f0a01a5;
        public static int rateUsTV = 0x7f0a019d;
        public static int privacyPolicyTV = 0x7f0a0195;
        public static int amountPerMonthTV= 0x7f0a004d;
        public static int amountPerYearTV= 0x7f0a004e;
        public static int imageVie = 0x7f0a00f4;
        public static int closeIV = 0x7f0a0080;
        public static int titleTV = 0x7f0a0236;
        public static int textView = 0x7f0a021d;
        public static int textview = 0x7f0a0227;
        public static int onboardVP = 0x7f0a017f;
        public static int circularView = 0x7f0a007b;
        public static int timeCircularProgressBar= 0x7f0a022c;
        public static int pinkCircularProgressBar = 0x7f0a0191;
        public static int infinityIV = 0x7f0a00fb;
        public static int guide = 0x7f0a00e1;
        public static int numberPickerHours = 0x7f0a0178;
        public static int numberPickerMins = 0x7f0a0179;
        public static int numberPickerSecs = 0x7f0a017a;
        public static int guide1 = 0x7f0a00e2;
        public static int doneTV = 0x7f0a00a9;
        public static int frameLayoutFL = 0x7f0a00d4;
        public static int progressBackgroundIV = 0x7f0a0197;
        public static int progressIV = 0x7f0a0198;
        public static int inProgressTV= 0x7f0a00f8;
        public static int secondsTV = 0x7f0a01d0;
        public static int elapsedTimeTV = 0x7f0a00bb;
        public static int timePickerLL = 0x7f0a022e;
        public static int timesTV = 0x7f0a0233;
        public static int maxTimePickerLL = 0x7f0a0130;
        public static int durationTV= 0x7f0a00b4;
        public static int maximumTV = 0x7f0a0134;
        public static int maximumTimeTV = 0x7f0a0135;
        public static int minMinutesTV = 0x7f0a0139;
        public static int minSecondTV = 0x7f0a013a;
        public static int minimumTimeTV = 0x7f0a013d;
        public static int minHoursTV= 0x7f0a0138;
        public static int maxMinutesTV = 0x7f0a012b;
        public static int maxSecondsTV = 0x7f0a012f;
        public static int maxHoursTV = 0x7f0a012a;
        public static int subTitleTV = 0x7f0a0200;
        public static int hoursTV = 0x7f0a00ed;
        public static int minutesTV = 0x7f0a013e;
        public static int repeatTimesLL = 0x7f0a01a3;
        public static int repeatsTV = 0x7f0a01a4;
        public static int numberOfTimes = 0x7f0a0177;
        public static int maxTimerHoursTV = 0x7f0a0131;
        public static int maxTimerMinutesTV = 0x7f0a0132;
        public static int maxTimerSecondsTV = 0x7f0a0133;
        public static int timerHoursTV = 0x7f0a0230;
        public static int timerSecondsTV = 0x7f0a0232;
        public static int tabLayout = 0x7f0a0205;
        public static int repeatTV = 0x7f0a01a0;
        public static int repeatTimeTV = 0x7f0a01a1;
        public static int settingsTI = 0x7f0a01d4;
        public static int randomTimerTI = 0x7f0a019c;
        public static int repeatTimerTI = 0x7f0a01a2;
        public static int stopIV = 0x7f0a01fb;
        public static int nextIV = 0x7f0a016e;
        public static int pauseIV = 0x7f0a018d;
        public static int inviteFriendsTV = 0x7f0a00fe;
        public static int privacyTV = 0x7f0a0196;
        public static int aboutTV = 0x7f0a000e;
        public static int musicIV = 0x7f0a0162;
        public static int countDownSoundSwitch = 0x7f0a008e;
        public static int timerEndingSoundSwitch = 0x7f0a022f;
        public static int switchMode = 0x7f0a0204;
        public static int audioName = 0x7f0a0056;
        public static int audioSelect = 0x7f0a0057;
        public static int bottomSheetRV = 0x7f0a0064;
        public static int goIV = 0x7f0a00d9;
        public static int sliderImageIV = 0x7f0a01e2;
        public static int sliderHeadTV = 0x7f0a01e1;
        public static int sliderDescriptionTV = 0x7f0a01e0;
        public static int skipTV= 0x7f0a01dd;
        public static int doneTV1 = 0x7f0a00aa;
        public static int guide_v50 = 0x7f0a00e3;
        public static int maxNumberPickerHours = 0x7f0a012c;
        public static int maxNumberPickerMins = 0x7f0a012d;
        public static int maxNumberPickerSecs = 0x7f0a012e;
        public static int minimumTV = 0x7f0a013c;
        public static int monthlyAmountTV = 0x7f0a0145;
        public static int monthlyArrowIV = 0x7f0a0146;
        public static int textview1 = 0x7f0a0228;
        public static int timePicker = 0x7f0a022d;
        public static int timerMinutesTV = 0x7f0a0231;
        public static int yerlyArrowIV = 0x7f0a0265;
        private id() {}
    }
    public static final class drawable {
            public static int right_arrow_icon = 0x7f0800f4;
            public static int right_arrow_white_icon = 0x7f0800f5;
            public static int tick_icon_paywall = 0x7f0800fb;
            public static int about_icon = 0x7f080079;
            public static int privacy_icon= 0x7f0800f1;
            public static int terms_icon= 0x7f0800f9;
            public static int stop_icon= 0x7f0800f7;
            public static int infinity_icon = 0x7f0800a1;
            public static int background_clock = 0x7f08007c;
            public static int timer_icon = 0x7f0800fc;
            public static int invite_friends_icon = 0x7f0800a2;
            public static int rate_us_icon = 0x7f0800f2;
            public static int restore_icon = 0x7f0800f3;
            public static int music_select_icon = 0x7f0800df;
            public static int play_icon= 0x7f0800f0;
            public static int music_icon = 0x7f0800de;
            public static int onboarding_back_icon= 0x7f0800ed;
            public static int forward_arrow_icon= 0x7f080091;
            public static int pause_icon= 0x7f0800ef;
            public static int track_bg = 0x7f0800ff;
            public static int loop_icon= 0x7f0800a3;
            public static int onboarding_next_arrow= 0x7f0800ee;
            public static int background_corner_radius_10dp = 0x7f08007d;
            public static int background_corner_radius_5dp = 0x7f08007e;
            public static int background_gradient_bg = 0x7f08007f;
            public static int border_background_transparent = 0x7f080080;
            public static int border_outline_background = 0x7f080081;
            public static int bottom_sheet_bg = 0x7f080082;
            public static int circular_progress_bar_with_center = 0x7f08008b;
            public static int ic_app_icon_launcher_background = 0x7f080092;
            public static int ic_launcher_background = 0x7f080097;
            public static int ic_launcher_foreground = 0x7f080098;
            public static int sea_color_background = 0x7f0800f6;
            public static int switch_thumb = 0x7f0800f8;

            private drawable() {}
    }
    public static final class raw{
        public static int alarm_tone = 0x7f110000;
        public static int ticking_clock = 0x7f110001;

        private raw() {}
    }

    public static final class font {

        public static int inter = 0x7f090000;

        public static int inter_bold = 0x7f090001;

        public static int inter_light = 0x7f090002;

        public static int inter_medium = 0x7f090003;

        public static int inter_semibold = 0x7f090004;

        private font() {}
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static int hours = 0x7f030003;
        public static int minutes = 0x7f030004;
        public static int repeat_times= 0x7f030006;
        public static int preloaded_fonts= 0x7f030005;

        private array() {}
    }
    private R() {}
    public static final class layout {
        public static int activity_main = 0x7f0d001d;
        public static int activity_pay_wall = 0x7f0d0020;
        public static int onboarding_slider_item = 0x7f0d0073;
        public static int activity_onboarding = 0x7f0d001f;
        public static int activity_dashboard = 0x7f0d001c;
        public static int activity_repeat_timer_duration = 0x7f0d0024;
        public static int activity_random_time_completed = 0x7f0d0021;
        public static int activity_repeat_time_completed = 0x7f0d0023;
        public static int activity_offer = 0x7f0d001e;
        public static int fragment_repeat_timer = 0x7f0d0038;
        public static int activity_random_timer_duration = 0x7f0d0022;
        public static int fragment_settings = 0x7f0d0039;
        public static int fragment_random_timer= 0x7f0d0037;
        public static int bottom_sheet_to_set_audio = 0x7f0d0026;
        public static int audio_item = 0x7f0d0025;
        private layout() {}
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int purple_200 = 0x7f0602d7;
        public static int teal_200 = 0x7f0602e7;
        public static int purple_500 = 0x7f0602d8;
        public static int teal_700 = 0x7f0602e8;
        public static int purple_700 = 0x7f0602d9;
        public static int sea_color = 0x7f0602dc;
        public static int white = 0x7f0602eb;
 private color() {}

    }

    public static final class style {
        public static int BottomSheetDialog = 0x7f13011a;
        public static int Theme_MainActivity = 0x7f130221;
        public static int BottomSheet = 0x7f130119;
        public static int DefaultNumberPickerTheme = 0x7f13011e;


        private style() {}
    }
    public static final class string {
        public static int app_name = 0x7f12001c;
        public static int on_boarding_heading_3 = 0x7f120096;
        public static int on_boarding_heading_1 = 0x7f120094;
        public static int hello_blank_fragment = 0x7f12002d;
        public static int on_boarding_heading_2 = 0x7f120095;
        public static int on_boarding_heading_4 = 0x7f120097;

        private string() {}
    }

    public static final class mipmap {
        public static int background_clk = 0x7f0f0003;

        public static int close_icon = 0x7f0f0004;
        public static int ic_launcher = 0x7f0f000b;

        public static int ic_launcher_round = 0x7f0f000c;
        public static int gift_box_image = 0x7f0f0006;
        public static int ic_app_icon_launcher = 0x7f0f0008;
        public static int on_boarding_image_one = 0x7f0f0011;

        public static int on_boarding_image_two = 0x7f0f0013;
        public static int on_boarding_image_four = 0x7f0f0010;
        public static int on_boarding_image_three = 0x7f0f0012;

        public static int none_icon= 0x7f0f000f;

        public static int ic_app_icon_launcher_foreground = 0x7f0f0009;
        public static int timer_go_image = 0x7f0f0017;
        public static int couples_running = 0x7f0f0005;
        public static int progress_icon= 0x7f0f0015;
        public static int music_icon = 0x7f0f000e;
        public static int multiple_circular_progress_image = 0x7f0f000d;
        public static int athlete = 0x7f0f0001;
        public static int paywall_image = 0x7f0f0014;
        public static int greedom = 0x7f0f0007;
        public static int ic_app_icon_launcher_round = 0x7f0f000a;
        public static int random_timer_progress = 0x7f0f0016;
        public static int app_icon = 0x7f0f0000;
        public static int athlete_full= 0x7f0f0002;

        private mipmap() {}

    }

    public static final class xml{
        public static int data_extraction_rules = 0x7f150001;
        public static int backup_rules = 0x7f150000;

        private xml() {}
    }

}
