package org.elvanor.arch;

/**
 * Style field names replace the dots of XML style names with underscores, so AppTheme_Base_V21 is
 * AppTheme.Base.V21 in XML. A theme set through setTheme affects only views inflated after the
 * call.
 */
public final class R$style {
    private R$style() {
    }

    /**
     * Theme
     */
    public static int TransparentTheme = 0x7f140251;
    public static int FullScreenTheme = 0x7f14011b;
    public static int WhiteTheme = 0x7f140252;

    public static int DividerStyle = 0x7f1400f8;

    public static int AppTheme = 0x7f14000a;
    public static int AppTheme_Base = 0x7f14000b;
    public static int AppTheme_Base_V21 = 0x7f14000c;
    public static int DialogAnimationStyle = 0x7f1400f7;

    public static int AppTheme_Base_V23 = 0x7f14000d;
    public static int AudioToolbarShadowStyle = 0x7f14000e;
    public static int BeigeTheme = 0x7f1400eb;
    public static int BookTabLayoutStyle = 0x7f1400ed;
    public static int BottomBarTextStyle = 0x7f1400ee;
    public static int BrownTheme = 0x7f1400ef;
    public static int CarbonRadioButtonStyle = 0x7f1400f1;
    public static int DialogActivity = 0x7f1400f6;
    public static int GrayBtnStyle = 0x7f14011c;
    public static int GreenTheme = 0x7f14011d;
    public static int Input_Activity = 0x7f14011f;
    public static int Input_DialogActivity = 0x7f140120;
    public static int MainBtnStyle = 0x7f140121;
    public static int MoreContentStyle = 0x7f14012c;
    public static int NightTheme = 0x7f14012d;
    public static int NoAnimationStyle = 0x7f14012e;
    public static int ProgressDialog = 0x7f14013d;
    public static int SplashTheme = 0x7f140165;
    public static int TabLayoutStyle = 0x7f140166;
    public static int TilErrorTextAppearance = 0x7f14024c;
    public static int ToolbarNavStyle = 0x7f14024d;
    public static int ToolbarShadowStyle = 0x7f14024e;
    public static int ToolbarStyle = 0x7f14024f;
    public static int ToolbarTitleStyle = 0x7f140250;
}
