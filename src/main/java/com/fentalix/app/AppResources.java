/*
 * Groups integer resource identifiers by resource type into nested static classes. Each class,
 * like the outer one, has only a private constructor, so none can be instantiated and values are
 * read only through static fields.
 */
package com.fentalix.app;

/**
 * Uygulamanın kaynak kimliği sabitleri.
 */
public final class AppResources {
    private AppResources(){}

    public static final class drawable {
        private drawable(){}

        public static int ic_launcher_background = 0x7f050059;
        public static int ic_launcher_foreground = 0x7f05005a;
    }

    public static final class id {
        private id(){}

        /**
         * The same name, reel_player_view, appears in layout with a different value, so the
         * enclosing class decides which identifier a caller gets.
         */
        public static int reel_player_view = 0x7f070083;
    }

    public static final class layout {
        private layout(){}

        public static int reel_player_view = 0x7f09001c;
    }

    public static final class mipmap {
        private mipmap(){}

        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_round = 0x7f0a0001;
    }

    public static final class string {
        private string(){}

        public static int app_name = 0x7f0c0001;
    }

    public static final class style {
        private style(){}

        public static int Theme_Fentalix = 0x7f0d002f;
    }
}
