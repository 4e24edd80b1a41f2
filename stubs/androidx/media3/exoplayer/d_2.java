package androidx.media3.exoplayer;

/**
 * Stand-in for media3's audio focus listener (its AudioFocusManager is package-private there;
 * machine-made names): b the focus manager it reports to. Nothing in the app makes one.
 */
public class d_2 {
    public FocusManager b;

    /** The focus state (b), what is done on losing focus (a) and the player control (c). */
    public static class FocusManager {
        public int state;
        public PlayerControl c;

        public void b(int focusState) {
            state = focusState;
        }

        public void a() {
        }
    }

    /** The player a focus change is reported to. */
    public static class PlayerControl {
        public Player a;
    }

    /** The player's play-when-ready update (s0) with its current setting (n). */
    public static class Player {
        public int playWhenReady;

        public void s0(int playWhenReadyChange, int command, int current) {
            playWhenReady = playWhenReadyChange;
        }

        public int n() {
            return playWhenReady;
        }
    }
}
