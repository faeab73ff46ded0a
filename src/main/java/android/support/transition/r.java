package android.support.transition;

public final class r {

    public static final class a_2 {
        public static final int action_container = 2131296274;
        public static final int action_divider = 2131296276;
        public static final int action_image = 2131296277;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296290;
        public static final int blocking = 2131296303;
        public static final int chronometer = 2131296338;
        public static final int forever = 2131296409;
        public static final int ghost_view = 2131296424;
        public static final int icon = 2131296429;
        public static final int icon_group = 2131296430;
        public static final int info = 2131296435;
        public static final int italic = 2131296437;
        public static final int line1 = 2131296446;
        public static final int line3 = 2131296447;
        public static final int normal = 2131296473;
        public static final int notification_background = 2131296474;
        public static final int notification_main_column = 2131296475;
        public static final int notification_main_column_container = 2131296476;
        public static final int parent_matrix = 2131296487;
        public static final int right_icon = 2131296502;
        public static final int right_side = 2131296503;
        public static final int save_image_matrix = 2131296522;
        public static final int save_non_transition_alpha;
        public static final int save_scale_type = 2131296524;
        public static final int tag_transition_group = 2131296568;
        public static final int text = 2131296569;
        public static final int text2 = 2131296570;
        public static final int time = 2131296581;
        public static final int title = 2131296582;
        public static final int transition_current_scene;
        public static final int transition_layout_save;
        public static final int transition_position = 2131296592;
        public static final int transition_scene_layoutid_cache = 2131296593;
        public static final int transition_transform = 2131296594;

        static {
            save_non_transition_alpha = 2131296523;
            transition_current_scene = 2131296590;
            transition_layout_save = 2131296591;
        }
    }
}
