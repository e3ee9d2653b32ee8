package com.sydania.unity;

public final class R {
    public static final class string {
        public static final int app_name = 2131099648;
    }

    public static final class layout {
        public static final int button_layout = 2130968576;
        public static final int dialog_confirm = 0x7f040001;
    }

    public static final class id {
        public static final int buttonPanel = 2130903040;
        public static final int cancel = 0x7f030001;
        public static final int header = 0x7f030002;
        public static final int message = 2130903043;
        public static final int ok = 0x7f030004;
        public static final int option1 = 0x7f030005;
        public static final int option2 = 0x7f030006;
        public static final int option3 = 0x7f030007;
        public static final int optionGroup1 = 2130903048;
        public static final int optionGroup2 = 2130903049;
        public static final int optionGroup3 = 2130903050;
        public static final int radio1 = 0x7f03000b;
        public static final int radio2 = 0x7f03000c;
        public static final int radio3 = 0x7f03000d;
        public static final int title = 2130903054;
    }

    public static final class drawable {
        public static final int rounded_rect = 2130837504;
    }

    public static final class color {
        public static final int colorTextButton = 0x7f010000;
    }
}
