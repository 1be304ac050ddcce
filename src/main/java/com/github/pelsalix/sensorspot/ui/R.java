package com.github.pelsalix.sensorspot.ui;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int mode_off_on_24dp = 2131165360;

        private drawable() {
        }
    }
}
