/*
 * Application-wide singleton Dagger component: the factory binds the Application instance, and the
 * component exposes it along with the ServiceManager.
 */
package com.evratix.thinksnsplus.base;

import android.app.Application;

import com.evratix.thinksnsplus.data.source.remote.ServiceManager;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

@Singleton
@Component
public interface AppComponent {

    Application Application();

    ServiceManager serviceManager();

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Application application);
    }
}
