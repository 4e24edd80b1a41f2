package org.elvanor.home;

/**
 * Layout IDs for the home screens and list items. Each value is an identifier, not a size or
 * count, and passing it to an inflater loads the matching layout.
 */
public final class R$layout {

    private R$layout() {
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
