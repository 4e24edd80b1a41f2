package org.elvanor.audio;

/**
 * Each int[] lists attribute ids in ascending order. Each Name_attr constant is the index of that
 * attribute in the array and in a TypedArray obtained with it.
 */
public final class R$styleable {
    public static int AudioPlayer_colorIcon = 0;
    public static int AudioPlayer_colorNormal = 1;
    public static int AudioPlayer_colorTitle = 2;
    /**
     * colorIcon, colorNormal and colorTitle sit at indexes 0, 1 and 2. Editing the array or the
     * indexes alone misaligns the reads.
     */
    public static int[] AudioPlayer = new int[]{2130969032, 2130969033, 2130969049};
    public static int EqualizerView_stopDrawable = 0;
    public static int EqualizerView_tintColor = 1;
    public static int[] EqualizerView = new int[]{2130969881, 2130970003};
    public static int SongLrcView_lrcAnimationDuration = 0;
    public static int SongLrcView_lrcCurrentTextColor = 1;
    public static int SongLrcView_lrcDividerHeight = 2;
    public static int SongLrcView_lrcDrawSize = 3;
    public static int SongLrcView_lrcLabel = 4;
    public static int SongLrcView_lrcNormalTextColor = 5;
    public static int SongLrcView_lrcPadding = 6;
    public static int SongLrcView_lrcPlayDrawable = 7;
    public static int SongLrcView_lrcTextSize = 8;
    public static int SongLrcView_lrcTimeTextColor = 9;
    public static int SongLrcView_lrcTimeTextSize = 10;
    public static int SongLrcView_lrcTimelineColor = 11;
    public static int SongLrcView_lrcTimelineHeight = 12;
    public static int SongLrcView_lrcTimelineTextColor = 13;
    /**
     * For example, position 8 holds 2130969487, lrcTextSize, matching SongLrcView_lrcTextSize = 8.
     */
    public static int[] SongLrcView = new int[]{2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492};
    public static int VerticalSeekBar_seekBarRotation = 0;
    public static int[] VerticalSeekBar = new int[]{2130969722};

    private R$styleable() {
    }
}
