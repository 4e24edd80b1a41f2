package org.elvanor.audio;

public final class R$style {
    public static int AlbumTheme = 2132017153;
    public static int Caption2Style = 2132017392;
    public static int DefaultNumberPickerTheme = 2132017397;
    public static int HymnTheme = 2132017438;
    public static int SmallProgressBar = 2132017508;
    /**
     * In resources these style names use dots where the fields use underscores, e.g.
     * Theme.Phonograph.Notification.
     */
    public static int Theme_Phonograph_Notification = 2132017688;
    public static int Theme_Phonograph_Notification_Title = 2132017689;
    public static int songMineCountStyle = 2132018114;
    public static int songMineTitleStyle = 2132018115;

    private R$style() {
    }
}
