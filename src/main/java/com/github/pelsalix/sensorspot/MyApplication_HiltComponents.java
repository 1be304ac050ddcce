/*
 * Defines the Dagger component tree for the app and wires each level to the next. SingletonC is
 * the root component, and its modules list ActivityRetainedC and ServiceC as subcomponents.
 * ActivityRetainedC in turn owns ActivityC and ViewModelC, ActivityC owns FragmentC and ViewC, and
 * FragmentC owns ViewWithFragmentC. Each small builder module registers a child subcomponent and
 * also @Binds that child's nested Builder to the matching Hilt builder interface, so lookup code
 * that only knows the Hilt interface gets the right child. The entry-point interfaces each
 * component implements are how code outside the graph reaches those builders and the injectors.
 */
package com.github.pelsalix.sensorspot;

import com.github.pelsalix.sensorspot.data.injection.DispatchersModule;
import com.github.pelsalix.sensorspot.data.injection.RepositoryModule;
import com.github.pelsalix.sensorspot.data.injection.SensorPublisherModule;
import com.github.pelsalix.sensorspot.data.injection.UtilModule;
import com.github.pelsalix.sensorspot.data.sensorpublisherservice.SensorPublisherServiceImp_GeneratedInjector;
import com.github.pelsalix.sensorspot.ui.screens.publish.PublishScreenViewModel_HiltModules;
import com.github.pelsalix.sensorspot.ui.screens.sensors.SensorScreenViewModel_HiltModules;
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class MyApplication_HiltComponents {
    /**
     * Private constructor, so the class cannot be instantiated from outside; it only groups the
     * nested types.
     */
    private MyApplication_HiltComponents() {
    }

    /**
     * Registers ViewWithFragmentC as a child of whichever component installs this module, which
     * here is FragmentC.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
    )
    interface ViewWithFragmentCBuilderModule {
        /**
         * Lets code asking for the generic ViewWithFragmentComponentBuilder receive
         * ViewWithFragmentC's own builder without a hand-written provider.
         */
        @Binds
        ViewWithFragmentComponentBuilder bind(MyApplication_HiltComponents.ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC, which makes FragmentC its child and exposes FragmentC's builder as
     * FragmentComponentBuilder.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.FragmentC.class
    )
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(MyApplication_HiltComponents.FragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC alongside the fragment module, so ViewC and FragmentC are siblings
     * under the activity component.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ViewC.class
    )
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(MyApplication_HiltComponents.ViewC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, so each ViewModelC is created from the retained component
     * rather than from ActivityC.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ViewModelC.class
    )
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(MyApplication_HiltComponents.ViewModelC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, so ActivityC is a child of the retained component. The
     * retained component's ActivityComponentBuilderEntryPoint is what hands out this builder.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ActivityC.class
    )
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(MyApplication_HiltComponents.ActivityC.Builder builder);
    }

    /**
     * Installed in SingletonC, which places the retained component directly under the
     * application-wide root.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
    )
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(MyApplication_HiltComponents.ActivityRetainedC.Builder builder);
    }

    /**
     * Installed in SingletonC, so ServiceC sits beside ActivityRetainedC and sees none of the
     * bindings installed in that branch.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ServiceC.class
    )
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(MyApplication_HiltComponents.ServiceC.Builder builder);
    }

    /**
     * Leaf component for views tied to a fragment. It installs no modules and has no children, so
     * it sees only bindings inherited from FragmentC and above.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Fragment-level component. Besides its child builder module, it implements FragmentEntryPoint
     * for default view-model factories and exposes ViewWithFragmentC's builder through its entry
     * point.
     */
    @Subcomponent(
            modules = {MyApplication_HiltComponents.ViewWithFragmentCBuilderModule.class}
    )
    @FragmentScoped
    public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    @Subcomponent
    @ViewScoped
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * View-model component. The three screen BindsModule classes and UtilModule are installed only
     * here, so UtilModule's bindings are reachable from view models created through this
     * component.
     */
    @Subcomponent(
            modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, PublishScreenViewModel_HiltModules.BindsModule.class, SensorScreenViewModel_HiltModules.BindsModule.class, SettingsScreenViewModel_HiltModules.BindsModule.class, UtilModule.class}
    )
    @ViewModelScoped
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Activity component. Implementing MainActivity_GeneratedInjector is what lets it inject
     * MainActivity. Its builder entry points let the fragment and view managers create FragmentC
     * and ViewC from it.
     */
    @Subcomponent(
            modules = {HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentCBuilderModule.class, ViewCBuilderModule.class}
    )
    @ActivityScoped
    public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Parent of both ActivityC and ViewModelC. It holds the three screen KeyModule classes and the
     * SavedStateHandle module, while the matching BindsModule classes sit in ViewModelC.
     */
    @Subcomponent(
            modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HiltWrapper_ActivitySavedStateHandleModule.class, MyApplication_HiltComponents.ActivityCBuilderModule.class, ViewModelCBuilderModule.class, PublishScreenViewModel_HiltModules.KeyModule.class, SensorScreenViewModel_HiltModules.KeyModule.class, SettingsScreenViewModel_HiltModules.KeyModule.class}
    )
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Service component. SensorPublisherModule is installed only here, so the SensorPublisher and
     * the scope it is built with are resolved within ServiceC. Implementing
     * SensorPublisherServiceImp_GeneratedInjector lets it inject that service.
     */
    @Subcomponent(
            modules = {SensorPublisherModule.class}
    )
    @ServiceScoped
    public abstract static class ServiceC implements SensorPublisherServiceImp_GeneratedInjector, ServiceComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Root component whose ApplicationContextModule, DispatchersModule and RepositoryModule
     * bindings are visible to every descendant. It carries both the jakarta and javax Singleton
     * annotations, so bindings scoped with either one are accepted here.
     */
    @Singleton
    @Component(
            modules = {ApplicationContextModule.class, DispatchersModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, MyApplication_HiltComponents.ActivityRetainedCBuilderModule.class, MyApplication_HiltComponents.ServiceCBuilderModule.class, RepositoryModule.class}
    )
    @javax.inject.Singleton
    public abstract static class SingletonC implements MyApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }
}
