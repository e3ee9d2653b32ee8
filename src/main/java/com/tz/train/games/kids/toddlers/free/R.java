package com.tz.train.games.kids.toddlers.free;

public final class R {

    public static final class color {
        public static final int colorTextButton = 0x7f010000;
    }

    public static final class drawable {
        public static final int rounded_rect = 0x7f020000;
    }

    public static final class id {
        public static final int buttonPanel = 0x7f030000;
        public static final int cancel = 0x7f030001;
        public static final int header = 0x7f030002;
        public static final int message = 0x7f030003;
        public static final int ok = 0x7f030004;
        public static final int option1 = 0x7f030005;
        public static final int option2 = 0x7f030006;
        public static final int option3 = 0x7f030007;
        public static final int optionGroup1 = 0x7f030008;
        public static final int optionGroup2 = 0x7f030009;
        public static final int optionGroup3 = 0x7f03000a;
        public static final int radio1 = 0x7f03000b;
        public static final int radio2 = 0x7f03000c;
        public static final int radio3 = 0x7f03000d;
        public static final int title = 0x7f03000e;
    }

    public static final class layout {
        public static final int button_layout = 0x7f040000;
        public static final int dialog_confirm = 0x7f040001;
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f050000;
        public static final int app_icon_round = 0x7f050001;
        public static final int ic_launcher_background = 0x7f050002;
        public static final int ic_launcher_foreground = 0x7f050003;
    }

    public static final class string {
        public static final int app_name = 0x7f060000;
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f070000;
        public static final int UnityThemeSelector = 0x7f070001;
        public static final int UnityThemeSelector_Translucent = 0x7f070002;
    }
}
