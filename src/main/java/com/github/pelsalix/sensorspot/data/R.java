package com.github.pelsalix.sensorspot.data;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int flare_24dp = 2131165318;
    }
}
