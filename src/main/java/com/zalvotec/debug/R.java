package com.zalvotec.debug;

public final class R {
    public static final class string {
        /** If the source code file will be prefixed or suffixed with the calling method */
        public static final int debug_call_location = 2131361905;
    }
}
