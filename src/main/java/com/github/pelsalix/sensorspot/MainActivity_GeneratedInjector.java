/*
 * Hook for filling a MainActivity's injected members; ActivityC implements it.
 */
package com.github.pelsalix.sensorspot;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
