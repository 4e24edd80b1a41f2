package com.google.android.material;

/**
 * Stand-in for the R class that the Android build generates for the Material Components library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int dayInvalidStyle = 0x7f040627;
        public static int daySelectedStyle = 0x7f040628;
        public static int dayStyle = 0x7f040629;
        public static int dayTodayStyle = 0x7f04062a;
        public static int rangeFillColor = 0x7f04062b;
        public static int yearSelectedStyle = 0x7f04062c;
        public static int yearStyle = 0x7f04062d;
        public static int yearTodayStyle = 0x7f04062e;
        public static int materialCalendarStyle = 0x7f040637;
        public static int textInputStyle = 0x7f040638;
    }

    public static final class styleable {
        public static int[] MaterialCalendar = {2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158};
        public static int MaterialCalendar_dayInvalidStyle = 0;
        public static int MaterialCalendar_daySelectedStyle = 1;
        public static int MaterialCalendar_dayStyle = 2;
        public static int MaterialCalendar_dayTodayStyle = 3;
        public static int MaterialCalendar_rangeFillColor = 4;
        public static int MaterialCalendar_yearSelectedStyle = 5;
        public static int MaterialCalendar_yearStyle = 6;
        public static int MaterialCalendar_yearTodayStyle = 7;
    }

    public static final class drawable {
        public static int mtrl_ic_cancel = 0x7f080252;
    }

    public static final class id {
        public static int design_bottom_sheet = 0x7f0b05e8;
        public static int navigation_bar_item_large_label_view = 0x7f0b05e9;
        public static int navigation_bar_item_small_label_view = 0x7f0b05ea;
    }

    public static final class layout {
        public static int design_text_input_end_icon = 0x7f0e0091;
    }
}
