package com.evvebex.widgets;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int scc_angle_start = 2130969199;
        public static final int scc_angle_sweep = 2130969200;
        public static final int scc_animate_alpha = 2130969201;
        public static final int scc_animate_translation = 2130969202;
        public static final int scc_bottom = 2130969203;
        public static final int scc_duration = 2130969204;
        public static final int scc_fill_area = 2130969205;
        public static final int scc_fill_mode = 2130969206;
        public static final int scc_halo_size = 2130969207;
        public static final int scc_handle_size = 2130969208;
        public static final int scc_hide_onclose = 2130969209;
        public static final int scc_layout = 2130969210;
        public static final int scc_left = 2130969211;
        public static final int scc_max_height = 2130969212;
        public static final int scc_max_width = 2130969213;
        public static final int scc_notches = 2130969214;
        public static final int scc_notches_color = 2130969215;
        public static final int scc_notches_colors = 2130969216;
        public static final int scc_notches_colors_mode = 2130969217;
        public static final int scc_notches_length = 2130969218;
        public static final int scc_notches_position = 2130969219;
        public static final int scc_notches_size = 2130969220;
        public static final int scc_offset = 2130969221;
        public static final int scc_orientation = 2130969222;
        public static final int scc_path_touchable = 2130969223;
        public static final int scc_pointer_color = 2130969224;
        public static final int scc_pointer_colors = 2130969225;
        public static final int scc_pointer_colors_mode = 2130969226;
        public static final int scc_pointer_radius = 2130969227;
        public static final int scc_progress_color = 2130969228;
        public static final int scc_progress_colors = 2130969229;
        public static final int scc_progress_colors_mode = 2130969230;
        public static final int scc_progress_size = 2130969231;
        public static final int scc_right = 2130969232;
        public static final int scc_rounded_line = 2130969233;
        public static final int scc_snap_to_notches = 2130969234;
        public static final int scc_start_open = 2130969235;
        public static final int scc_stroke_color = 2130969236;
        public static final int scc_stroke_colors = 2130969237;
        public static final int scc_stroke_colors_mode = 2130969238;
        public static final int scc_stroke_size = 2130969239;
        public static final int scc_text_align = 2130969240;
        public static final int scc_text_color = 2130969241;
        public static final int scc_text_colors = 2130969242;
        public static final int scc_text_colors_mode = 2130969243;
        public static final int scc_text_position = 2130969244;
        public static final int scc_text_size = 2130969245;
        public static final int scc_text_tokens = 2130969246;
        public static final int scc_text_unbend = 2130969247;
        public static final int scc_toggle_ontouch = 2130969248;
        public static final int scc_top = 2130969249;
        public static final int scc_value = 2130969250;

        private attr() {
        }
    }

    public static final class id {
        public static final int both = 2131296423;
        public static final int center = 2131296457;
        public static final int custom = 2131296509;
        public static final int draw = 2131296541;
        public static final int gradient = 2131296616;
        public static final int horizontal = 2131296625;
        public static final int inside = 2131296662;
        public static final int left = 2131296750;
        public static final int middle = 2131296842;
        public static final int none = 2131296862;
        public static final int outside = 2131296882;
        public static final int right = 2131296956;
        public static final int solid = 2131297038;
        public static final int stretch = 2131297060;
        public static final int vertical = 2131297346;

        private id() {
        }
    }

    public static final class styleable {
        public static final int EvveBex_scc_angle_start = 0;
        public static final int EvveBex_scc_angle_sweep = 1;
        public static final int EvveBex_scc_animate_alpha = 2;
        public static final int EvveBex_scc_animate_translation = 3;
        public static final int EvveBex_scc_bottom = 4;
        public static final int EvveBex_scc_duration = 5;
        public static final int EvveBex_scc_fill_area = 6;
        public static final int EvveBex_scc_fill_mode = 7;
        public static final int EvveBex_scc_halo_size = 8;
        public static final int EvveBex_scc_handle_size = 9;
        public static final int EvveBex_scc_hide_onclose = 10;
        public static final int EvveBex_scc_layout = 11;
        public static final int EvveBex_scc_left = 12;
        public static final int EvveBex_scc_max_height = 13;
        public static final int EvveBex_scc_max_width = 14;
        public static final int EvveBex_scc_notches = 15;
        public static final int EvveBex_scc_notches_color = 16;
        public static final int EvveBex_scc_notches_colors = 17;
        public static final int EvveBex_scc_notches_colors_mode = 18;
        public static final int EvveBex_scc_notches_length = 19;
        public static final int EvveBex_scc_notches_position = 20;
        public static final int EvveBex_scc_notches_size = 21;
        public static final int EvveBex_scc_offset = 22;
        public static final int EvveBex_scc_orientation = 23;
        public static final int EvveBex_scc_path_touchable = 24;
        public static final int EvveBex_scc_pointer_color = 25;
        public static final int EvveBex_scc_pointer_colors = 26;
        public static final int EvveBex_scc_pointer_colors_mode = 27;
        public static final int EvveBex_scc_pointer_radius = 28;
        public static final int EvveBex_scc_progress_color = 29;
        public static final int EvveBex_scc_progress_colors = 30;
        public static final int EvveBex_scc_progress_colors_mode = 31;
        public static final int EvveBex_scc_progress_size = 32;
        public static final int EvveBex_scc_right = 33;
        public static final int EvveBex_scc_rounded_line = 34;
        public static final int EvveBex_scc_snap_to_notches = 35;
        public static final int EvveBex_scc_start_open = 36;
        public static final int EvveBex_scc_stroke_color = 37;
        public static final int EvveBex_scc_stroke_colors = 38;
        public static final int EvveBex_scc_stroke_colors_mode = 39;
        public static final int EvveBex_scc_stroke_size = 40;
        public static final int EvveBex_scc_text_align = 41;
        public static final int EvveBex_scc_text_color = 42;
        public static final int EvveBex_scc_text_colors = 43;
        public static final int EvveBex_scc_text_colors_mode = 44;
        public static final int EvveBex_scc_text_position = 45;
        public static final int EvveBex_scc_text_size = 46;
        public static final int EvveBex_scc_text_tokens = 47;
        public static final int EvveBex_scc_text_unbend = 48;
        public static final int EvveBex_scc_toggle_ontouch = 49;
        public static final int EvveBex_scc_top = 50;
        public static final int EvveBex_scc_value = 51;
        public static final int[] EvveBex = {R.attr.scc_angle_start, R.attr.scc_angle_sweep, R.attr.scc_animate_alpha, R.attr.scc_animate_translation, R.attr.scc_bottom, R.attr.scc_duration, R.attr.scc_fill_area, R.attr.scc_fill_mode, R.attr.scc_halo_size, R.attr.scc_handle_size, R.attr.scc_hide_onclose, R.attr.scc_layout, R.attr.scc_left, R.attr.scc_max_height, R.attr.scc_max_width, R.attr.scc_notches, R.attr.scc_notches_color, R.attr.scc_notches_colors, R.attr.scc_notches_colors_mode, R.attr.scc_notches_length, R.attr.scc_notches_position, R.attr.scc_notches_size, R.attr.scc_offset, R.attr.scc_orientation, R.attr.scc_path_touchable, R.attr.scc_pointer_color, R.attr.scc_pointer_colors, R.attr.scc_pointer_colors_mode, R.attr.scc_pointer_radius, R.attr.scc_progress_color, R.attr.scc_progress_colors, R.attr.scc_progress_colors_mode, R.attr.scc_progress_size, R.attr.scc_right, R.attr.scc_rounded_line, R.attr.scc_snap_to_notches, R.attr.scc_start_open, R.attr.scc_stroke_color, R.attr.scc_stroke_colors, R.attr.scc_stroke_colors_mode, R.attr.scc_stroke_size, R.attr.scc_text_align, R.attr.scc_text_color, R.attr.scc_text_colors, R.attr.scc_text_colors_mode, R.attr.scc_text_position, R.attr.scc_text_size, R.attr.scc_text_tokens, R.attr.scc_text_unbend, R.attr.scc_toggle_ontouch, R.attr.scc_top, R.attr.scc_value};

        private styleable() {
        }
    }
}
