package org.elvanor.home;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * Resource ID for the book elevation dimension; it must match the packaged resource table.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int home_book_elevation = 2131165631;
    }

    /**
     * Drawable resource IDs; each number must match the packaged resources or the lookup fails.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int banner_mask = 2131230813;
        public static int bg_banner_default = 2131230820;
        public static int bg_banner_tag = 2131230821;
        public static int bg_gospel_quiz = 2131230827;
        public static int bg_story_list = 2131230850;
        public static int ic_placeholder_16_9 = 0x7f0801e3;
        public static int ic_video_default = 0x7f080222;
    }

    /**
     * View IDs for the home module. Where a name also appears in org.elvanor.more.R.id, the
     * number is the same there: tv_title is 2131428724 in both, so either constant finds the same
     * view.
     */
    public static final class id {
        private id() {
        }

        /**
         * These fields are static but not final, so reassigning one at runtime changes every later
         * lookup that reads it.
         */
        public static int app_bar = 2131427432;
        public static int banner = 2131427448;
        public static int banner_image = 2131427449;
        public static int book_state = 2131427467;
        public static int cl_book_case_parent = 2131427604;
        public static int cl_container = 2131427609;
        public static int cl_thumbnail = 2131427613;
        public static int collapsing_toolbar = 2131427624;
        public static int coordinator_layout = 2131427649;
        public static int guideline = 2131427844;
        public static int item_loading_layout = 2131427877;
        public static int iv_backdrop = 2131427894;
        public static int iv_background = 2131427895;
        public static int iv_cover = 2131427912;
        public static int iv_icon = 2131427935;
        public static int iv_navigation = 2131427970;
        public static int iv_q = 2131427994;
        public static int iv_thumbnail = 2131428010;
        public static int iv_video_thumbnail = 2131428015;
        public static int ll_tab = 2131428077;
        public static int loading_layout = 2131428081;
        public static int refresh_layout = 2131428269;
        public static int rv_list = 2131428314;
        public static int tab_layout = 2131428448;
        public static int toolbar = 2131428512;
        public static int tv_banner_date = 2131428560;
        public static int tv_banner_tag = 2131428561;
        public static int tv_banner_title = 2131428562;
        public static int tv_count = 2131428576;
        public static int tv_current_tag = 2131428582;
        public static int tv_image_num = 2131428611;
        public static int tv_mode_title = 2131428623;
        public static int tv_number = 2131428645;
        public static int tv_publish_date = 2131428679;
        public static int tv_read_more = 2131428682;
        public static int tv_summary = 2131428718;
        public static int tv_tag = 2131428719;
        public static int tv_tag_title = 2131428720;
        public static int tv_title = 2131428724;
        public static int tv_title2 = 2131428725;
        public static int view_divider = 2131428770;
        public static int view_pager = 2131428776;
    }

    public static final class integer {
        private integer() {
        }

        /**
         * This is an integer resource ID, not the count itself; read the value through resources.
         */
        public static int home_twenty_truth_lines = 2131492883;
    }

    /**
     * Layout IDs for the home screens and list items. Each value is an identifier, not a size or
     * count, and passing it to an inflater loads the matching layout.
     */
    public static final class layout {
        private layout() {
        }

        /**
         * Callers refer to these names directly, so renaming a field here also requires changing every
         * reference to it.
         */
        public static int activity_aticle_list = 2131623967;
        public static int activity_gospel_true_list = 2131623996;
        public static int activity_life_witness_list = 2131624000;
        public static int activity_life_witness_tag_list = 2131624001;
        public static int activity_multiple_list = 2131624004;
        public static int activity_story_list = 2131624015;
        public static int fragment_home = 2131624126;
        public static int fragment_home_page = 2131624127;
        public static int home_mode_book = 2131624149;
        public static int home_mode_recycler_view = 2131624150;
        public static int item_banner = 2131624166;
        public static int item_bible_story_header = 2131624167;
        public static int item_gospel_qa_page = 2131624179;
        public static int item_home_book_case = 2131624180;
        public static int item_home_gospel_quiz = 2131624181;
        public static int item_image_banner = 2131624184;
        public static int item_image_title_lr = 2131624185;
        public static int item_image_title_tb = 2131624186;
        public static int item_life_witness_tag = 2131624189;
        public static int item_number_title = 2131624192;
        public static int item_number_title_2 = 2131624193;
        public static int item_qa_category = 2131624215;
        public static int item_thumbnail_title = 2131624225;
        public static int item_thumbnail_title_date_header_lr = 2131624226;
        public static int item_thumbnail_title_date_lr = 2131624227;
        public static int item_thumbnail_title_date_tb = 2131624229;
        public static int item_video_pad = 2131624236;
        public static int item_video_tb = 2131624238;
        public static int news_mode_banner = 2131624366;
        public static int viewpager_xrefresh_list = 2131624430;
    }
}
