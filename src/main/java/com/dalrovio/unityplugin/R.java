package com.dalrovio.unityplugin;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_key_manifest_not_found = 0x7f050000;
        public static final int app_key_not_found = 0x7f050001;
        public static final int app_name = 0x7f050002;

        private string() {
        }
    }
}
