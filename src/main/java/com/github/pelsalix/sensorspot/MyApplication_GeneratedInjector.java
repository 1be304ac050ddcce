/*
 * Hook for filling MyApplication's injected members; SingletonC implements it.
 */
package com.github.pelsalix.sensorspot;

public interface MyApplication_GeneratedInjector {
    void injectMyApplication(MyApplication myApplication);
}
