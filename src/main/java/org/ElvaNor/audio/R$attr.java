package org.elvanor.audio;

/**
 * Attribute ids. The colorIcon, colorNormal and colorTitle values, the lrc* group,
 * seekBarRotation, stopDrawable and tintColor reappear as entries of the R$styleable arrays.
 */
public final class R$attr {
    public static int colorIcon = 2130969032;
    public static int colorNormal = 2130969033;
    public static int colorTitle = 2130969049;
    /**
     * The lrc* ids run consecutively from 2130969479 to 2130969492, in the same order as the
     * SongLrcView array.
     */
    public static int lrcAnimationDuration = 2130969479;
    public static int lrcCurrentTextColor = 2130969480;
    public static int lrcDividerHeight = 2130969481;
    public static int lrcDrawSize = 2130969482;
    public static int lrcLabel = 2130969483;
    public static int lrcNormalTextColor = 2130969484;
    public static int lrcPadding = 2130969485;
    public static int lrcPlayDrawable = 2130969486;
    public static int lrcTextSize = 2130969487;
    public static int lrcTimeTextColor = 2130969488;
    public static int lrcTimeTextSize = 2130969489;
    public static int lrcTimelineColor = 2130969490;
    public static int lrcTimelineHeight = 2130969491;
    public static int lrcTimelineTextColor = 2130969492;
    public static int seekBarRotation = 2130969722;
    public static int stopDrawable = 2130969881;
    public static int tintColor = 2130970003;

    private R$attr() {
    }
}
