package org.elvanor.more;

public final class R$styleable {

    private R$styleable() {
    }

    /**
     * Array order sets the index constants below. PlatformView_size is 1, which selects
     * 2130969773, the value of R$attr.size.
     */
    public static int[] PlatformView = {
            2130969289, 2130969773, 2130970094
    };
    public static int PlatformView_horiSpacing = 0;
    public static int PlatformView_size = 1;
    public static int PlatformView_vertSpacing = 2;
    /**
     * VerifyCodeView_count is 1 and selects 2130969104, the same number as R$attr.count.
     */
    public static int[] VerifyCodeView = {
            2130968682, 2130969104, 2130969327
    };
    public static int VerifyCodeView_bgInputField = 0;
    public static int VerifyCodeView_count = 1;
    public static int VerifyCodeView_inputFieldWidth = 2;
}
