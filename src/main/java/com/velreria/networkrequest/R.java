package com.velreria.networkrequest;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int util_code_provider_paths = 2131886086;
    }

    public static final class style {
        private style() {
        }

        public static final int ActivityTranslucent = 2131755008;
        public static final int DialogTransparent = 2131755212;
    }

    public static final class string {
        private string() {
        }

        public static final int network_version_too_low = 2131690194;
    }
}
