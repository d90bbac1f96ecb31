package internetspeed.meter.colorpicker;

public final class R {

    public static final class array {
        public static final int color_choices = 2131558402;
    }

    public static final class attr {
        public static final int choices = 2130772177;
        public static final int itemLayout = 2130772176;
        public static final int numColumns = 2130772178;
    }

    public static final class color {
        public static final int background_holo_light = 2131623944;
    }

    public static final class id {
        public static final int color_grid = 2131689669;
        public static final int color_view = 2131689670;
    }

    public static final class layout {
        public static final int dash_dialog_colors = 2130968608;
        public static final int dash_grid_item_color = 2130968609;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427339;
        public static final int AppTheme = 2131427386;
    }

    public static final class styleable {
        public static final int ColorPreference_choices = 1;
        public static final int ColorPreference_itemLayout = 0;
        public static final int ColorPreference_numColumns = 2;
        public static final int[] ColorPreference = {R.attr.itemLayout, R.attr.choices, R.attr.numColumns};
    }
}
