// Stand-in for MVPArt's AppComponent (me.jessyan.art.di.component.AppComponent).
package me.jessyan.art.di.component;

import android.app.Application;

import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The app-wide pieces made once from the {@link GlobalConfigModule}: the repository manager (Retrofit services and
 * models), the RxJava error handler and the app manager.
 */
public class AppComponent {
    /**
     * Unlike MVPArt's AppComponent, a Dagger interface, this stub exposes only these three pieces.
     */
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler;
    private final AppManager appManager = new AppManager();

    public AppComponent(Application application, GlobalConfigModule options) {
        repositoryManager = new RepositoryManager(options.buildRetrofit(application));
        rxErrorHandler = new RxErrorHandler(application, options.getResponseErrorListener());
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    public AppManager appManager() {
        return appManager;
    }
}
