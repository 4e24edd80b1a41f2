package com.github.teldenor.library;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * These attribute ids must match the entries of the TickView array in R.styleable.
     */
    public static final class attr {
        public static int check_base_color = 2130968954;
        public static int check_tick_color = 2130968955;
        public static int clickable = 2130969005;
        public static int radius = 2130969653;
        public static int rate = 2130969655;
        public static int uncheck_base_color = 2130970084;

        private attr() {
        }
    }

    /**
     * Colour resource ids. The fields are not final, so the compiler does not inline their values.
     */
    public static final class color {
        public static int tick_gray = 2131100343;
        public static int tick_white = 2131100344;
        public static int tick_yellow = 2131100345;

        private color() {
        }
    }

    /**
     * View id constants. The private constructor prevents instantiation.
     */
    public static final class id {
        public static int fast = 2131427791;
        public static int normal = 2131428199;
        public static int slow = 2131428385;

        private id() {
        }
    }

    /**
     * Holds the string resource id. The private constructor means the class is never instantiated.
     */
    public static final class string {
        public static int app_name = 2131951676;

        private string() {
        }
    }

    public static final class styleable {
        /**
         * Left unset, so it takes Java's default value 0, which is its position in TickView.
         */
        public static int TickView_check_base_color;
        public static int TickView_check_tick_color = 1;
        public static int TickView_clickable = 2;
        public static int TickView_radius = 3;
        public static int TickView_rate = 4;
        public static int TickView_uncheck_base_color = 5;
        /**
         * The index constants above point into this array, so reorder both together.
         */
        public static int[] TickView = {2130968954, 2130968955, 2130969005, 2130969653, 2130969655, 2130970084};

        private styleable() {
        }
    }
}
