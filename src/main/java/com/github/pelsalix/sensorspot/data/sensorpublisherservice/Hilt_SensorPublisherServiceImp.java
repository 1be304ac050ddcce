/*
 * Gives SensorPublisherServiceImp its Hilt wiring: onCreate injects the service's fields from a
 * service component before the subclass's own onCreate code runs, and the component manager behind
 * that is created lazily and only once.
 */
package com.github.pelsalix.sensorspot.data.sensorpublisherservice;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of SensorPublisherServiceImp: fills its fields from a new service component before
 * onCreate runs.
 */
public abstract class Hilt_SensorPublisherServiceImp extends Service implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @CallSuper
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking on the volatile field: only the first callers take the lock, and
        // the second check keeps two threads from building two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // The flag keeps the fields from being injected twice when inject is reached again.
        if (!injected) {
            injected = true;
            ((SensorPublisherServiceImp_GeneratedInjector) this.generatedComponent()).injectSensorPublisherServiceImp(UnsafeCasts.<SensorPublisherServiceImp>unsafeCast(this));
        }
    }
}
