package com.rd.pageindicatorview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int piv_animationDuration = 2130969108;
        public static final int piv_animationType = 2130969109;
        public static final int piv_autoVisibility = 2130969110;
        public static final int piv_count = 2130969111;
        public static final int piv_dynamicCount = 2130969112;
        public static final int piv_interactiveAnimation = 2130969113;
        public static final int piv_orientation = 2130969114;
        public static final int piv_padding = 2130969115;
        public static final int piv_radius = 2130969116;
        public static final int piv_rtl_mode = 2130969117;
        public static final int piv_scaleFactor = 2130969118;
        public static final int piv_select = 2130969119;
        public static final int piv_selectedColor = 2130969120;
        public static final int piv_strokeWidth = 2130969121;
        public static final int piv_unselectedColor = 2130969122;
        public static final int piv_viewPager = 2130969123;

        private attr() {
        }
    }

    public static final class id {
        public static final int auto = 2131296385;
        public static final int color = 2131296481;
        public static final int drop = 2131296543;
        public static final int fill = 2131296594;
        public static final int horizontal = 2131296625;
        public static final int none = 2131296862;
        public static final int off = 2131296871;
        public static final int on = 2131296873;
        public static final int scale = 2131296991;
        public static final int slide = 2131297028;
        public static final int swap = 2131297065;
        public static final int thinWorm = 2131297134;
        public static final int vertical = 2131297346;
        public static final int worm = 2131297381;

        private id() {
        }
    }

    public static final class styleable {
        public static final int PageIndicatorView_pi_DotSize = 0;
        public static final int PageIndicatorView_pi_Margin = 1;
        public static final int PageIndicatorView_pi_NormalBackground = 2;
        public static final int PageIndicatorView_pi_SelectedBackground = 3;
        public static final int PageIndicatorView_piv_animationDuration = 4;
        public static final int PageIndicatorView_piv_animationType = 5;
        public static final int PageIndicatorView_piv_autoVisibility = 6;
        public static final int PageIndicatorView_piv_count = 7;
        public static final int PageIndicatorView_piv_dynamicCount = 8;
        public static final int PageIndicatorView_piv_interactiveAnimation = 9;
        public static final int PageIndicatorView_piv_orientation = 10;
        public static final int PageIndicatorView_piv_padding = 11;
        public static final int PageIndicatorView_piv_radius = 12;
        public static final int PageIndicatorView_piv_rtl_mode = 13;
        public static final int PageIndicatorView_piv_scaleFactor = 14;
        public static final int PageIndicatorView_piv_select = 15;
        public static final int PageIndicatorView_piv_selectedColor = 16;
        public static final int PageIndicatorView_piv_strokeWidth = 17;
        public static final int PageIndicatorView_piv_unselectedColor = 18;
        public static final int PageIndicatorView_piv_viewPager = 19;
        public static final int[] PageIndicatorView = {2130969098, 2130969099, 2130969100, 2130969101, R.attr.piv_animationDuration, R.attr.piv_animationType, R.attr.piv_autoVisibility, R.attr.piv_count, R.attr.piv_dynamicCount, R.attr.piv_interactiveAnimation, R.attr.piv_orientation, R.attr.piv_padding, R.attr.piv_radius, R.attr.piv_rtl_mode, R.attr.piv_scaleFactor, R.attr.piv_select, R.attr.piv_selectedColor, R.attr.piv_strokeWidth, R.attr.piv_unselectedColor, R.attr.piv_viewPager};

        private styleable() {
        }
    }
}
