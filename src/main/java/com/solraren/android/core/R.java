package com.solraren.android.core;

public final class R {

    public static final class bool {

        public static final int solraren_isTablet = 0x7f050003;
    }

    private R() {
    }
}
