package org.elvanor.arch;

/**
 * Dimension ids. getDimension returns pixels as a float. getDimensionPixelSize rounds to an int
 * and keeps any nonzero size at least 1 pixel. getDimensionPixelOffset truncates. The three can
 * differ by a pixel, so pick the one the layout math expects.
 */
public final class R$dimen {
    private R$dimen() {
    }

    public static int audio_player_offset = 0x7f070053;
    public static int avatar_paddingLR = 0x7f070054;
    public static int avatar_wh = 0x7f070055;
    public static int body1 = 0x7f070056;
    public static int body2 = 0x7f070057;
    public static int caption1 = 0x7f07005b;
    public static int caption2 = 0x7f07005c;
    public static int caption3 = 0x7f07005d;
    public static int design_bottom_navigation_active_text_size = 0x7f0700ea;
    public static int design_bottom_navigation_text_size = 0x7f0700f3;
    public static int dp0_12_x = 0x7f070118;
    public static int dp0_16_x = 0x7f070119;
    public static int dp0_184_112 = 0x7f07011a;
    public static int dp0_24_x = 0x7f07011b;
    public static int dp0_32_x = 0x7f07011c;
    public static int dp0_36_x = 0x7f07011d;
    public static int dp0_48_40 = 0x7f07011e;
    public static int dp0_48_64 = 0x7f07011f;
    public static int dp0_48_x = 0x7f070120;
    public static int dp0_50_x = 0x7f070121;
    public static int dp0_52_x = 0x7f070122;
    public static int dp0_64_x = 0x7f070123;
    public static int dp0_6_x = 0x7f070124;
    public static int dp0_8_x = 0x7f070125;
    public static int dp0_96_56 = 0x7f070126;
    public static int dp10_12_x = 0x7f070127;
    public static int dp10_16_x = 0x7f070128;
    public static int dp10_18_x = 0x7f070129;
    public static int dp10_24_x = 0x7f07012a;
    public static int dp10_4_x = 0x7f07012b;
    public static int dp10_6_x = 0x7f07012c;
    public static int dp10_8_x = 0x7f07012d;
    public static int dp120_144_x = 0x7f07012e;
    public static int dp12_10_x = 0x7f07012f;
    public static int dp12_16_x = 0x7f070130;
    public static int dp12_20_x = 0x7f070131;
    public static int dp12_24_x = 0x7f070132;
    public static int dp12_36_x = 0x7f070133;
    public static int dp12_44_x = 0x7f070134;
    public static int dp12_8_x = 0x7f070135;
    public static int dp14_12_x = 0x7f070136;
    public static int dp14_16_x = 0x7f070137;
    public static int dp14_20_x = 0x7f070138;
    public static int dp16_0_x = 0x7f070139;
    public static int dp16_12_x = 0x7f07013a;
    public static int dp16_14_x = 0x7f07013b;
    public static int dp16_20_x = 0x7f07013c;
    public static int dp16_24_56 = 0x7f07013d;
    public static int dp16_24_x = 0x7f07013e;
    public static int dp16_32_x = 0x7f07013f;
    public static int dp16_36_x = 0x7f070140;
    public static int dp16_44_x = 0x7f070141;
    public static int dp16_48_x = 0x7f070142;
    public static int dp16_52_x = 0x7f070143;
    public static int dp16_64_136 = 0x7f070144;
    public static int dp16_64_x = 0x7f070145;
    public static int dp16_8_x = 0x7f070146;
    public static int dp16_96_x = 0x7f070147;
    public static int dp200_320_x = 0x7f070148;
    public static int dp200_360_x = 0x7f070149;
    public static int dp20_0_x = 0x7f07014a;
    public static int dp20_24_x = 0x7f07014b;
    public static int dp20_48_x = 0x7f07014c;
    public static int dp20_64_x = 0x7f07014d;
    public static int dp20_8_x = 0x7f07014e;
    public static int dp22_24_x = 0x7f07014f;
    public static int dp22_8_x = 0x7f070150;
    public static int dp24_104_x = 0x7f070151;
    public static int dp24_16_x = 0x7f070152;
    public static int dp24_32_x = 0x7f070153;
    public static int dp24_36_x = 0x7f070154;
    public static int dp24_40_x = 0x7f070155;
    public static int dp24_48_x = 0x7f070156;
    public static int dp24_56_x = 0x7f070157;
    public static int dp24_64_x = 0x7f070158;
    /**
     * Names sort as text, and '_' sorts after the digits. So dp2_12_x (0x7f070159) comes after
     * dp24_64_x (0x7f070158), and dp3_05_x after dp34_40_x.
     */
    public static int dp2_12_x = 0x7f070159;
    public static int dp2_8_x = 0x7f07015a;
    public static int dp32_28_x = 0x7f07015b;
    public static int dp32_40_x = 0x7f07015c;
    public static int dp32_64_x = 0x7f07015d;
    public static int dp34_40_x = 0x7f07015e;
    public static int dp3_05_x = 0x7f07015f;
    public static int dp40_36_x = 0x7f070160;
    public static int dp40_48_x = 0x7f070161;
    public static int dp42_60_x = 0x7f070162;
    public static int dp44_48_x = 0x7f070163;
    public static int dp48_52_x = 0x7f070164;
    public static int dp48_56_x = 0x7f070165;
    public static int dp48_60_x = 0x7f070166;
    /**
     * dp48_96 (0x7f070167) and dp48_96_x (0x7f070168) are two separate resources. Changing one
     * leaves the other as it was.
     */
    public static int dp48_96 = 0x7f070167;
    public static int dp48_96_x = 0x7f070168;
    public static int dp4_0_x = 0x7f070169;
    public static int dp4_12_x = 0x7f07016a;
    public static int dp4_24_x = 0x7f07016b;
    public static int dp4_36_x = 0x7f07016c;
    public static int dp4_48_x = 0x7f07016d;
    public static int dp4_50_x = 0x7f07016e;
    public static int dp4_8_x = 0x7f07016f;
    public static int dp50_65_x = 0x7f070170;
    public static int dp52_112_x = 0x7f070171;
    public static int dp52_48_x = 0x7f070172;
    public static int dp52_64_x = 0x7f070173;
    public static int dp56_128_64 = 0x7f070174;
    public static int dp56_52_x = 0x7f070175;
    public static int dp56_72_x = 0x7f070176;
    public static int dp62_136_72 = 0x7f070177;
    public static int dp62_70_x = 0x7f070178;
    public static int dp66_74_x = 0x7f070179;
    public static int dp6_0_x = 0x7f07017a;
    public static int dp6_12_x = 0x7f07017b;
    public static int dp6_16_x = 0x7f07017c;
    public static int dp72_104_x = 0x7f07017d;
    public static int dp72_80_x = 0x7f07017e;
    public static int dp7_47_x = 0x7f07017f;
    public static int dp80_56_x = 0x7f070180;
    public static int dp84_120_x = 0x7f070181;
    public static int dp8_10_x = 0x7f070182;
    public static int dp8_12_x = 0x7f070183;
    public static int dp8_16_x = 0x7f070184;
    public static int dp8_20_x = 0x7f070185;
    public static int dp8_24_x = 0x7f070186;
    public static int dp8_32_x = 0x7f070187;
    public static int dp8_36_x = 0x7f070188;
    public static int dp8_38_x = 0x7f070189;
    public static int dp8_48_x = 0x7f07018a;
    public static int dp8_4_x = 0x7f07018b;
    public static int dp96_104_x = 0x7f07018c;
    public static int dp96_116_x = 0x7f07018d;
    public static int dpx_10_22 = 0x7f07018e;
    public static int dpx_148_200 = 0x7f07018f;
    public static int dpx_320_400 = 0x7f070190;
    public static int login_btn_elevation = 0x7f0701c7;
    public static int nothing_icon_width = 0x7f0702e5;
    public static int nothing_paddingB = 0x7f0702e6;
    public static int notification_big_image_size = 0x7f0702ea;
    public static int number1 = 0x7f0702f7;
    public static int number2 = 0x7f0702f8;
    public static int number3 = 0x7f0702f9;
    public static int number4 = 0x7f0702fa;
    public static int number5 = 0x7f0702fb;
    public static int s_48_60 = 0x7f0702fd;
    public static int s_8_24 = 0x7f0702fe;
    /**
     * This is a dimension read from Resources. R$attr.search_height is an attribute with its own
     * id (0x7f04046a), read from a TypedArray.
     */
    public static int search_height = 0x7f0702ff;
    public static int status_bar_paddingT = 0x7f070301;
    public static int title1 = 0x7f07030e;
    public static int title2 = 0x7f07030f;
    public static int title3 = 0x7f070310;
    public static int title4 = 0x7f070311;
    public static int toolbar_height = 0x7f070312;
    public static int transparent_offset = 0x7f07031b;
    public static int user_pop_radius = 0x7f07031c;
    public static int video_time_pd = 0x7f07031d;
}
