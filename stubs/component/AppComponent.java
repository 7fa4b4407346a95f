// Stand-in for MVPArt's AppComponent (me.jessyan.art.di.component.AppComponent), renamed in this app.
package component;

import android.app.Application;

import integration.MessageDispatcher;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import module.GlobalOptions;

/**
 * The app-wide pieces made once from the {@link GlobalOptions}: the repository manager (Retrofit services and
 * models), the RxJava error handler and the message dispatcher.
 */
public class AppComponent {
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler;
    private final MessageDispatcher dispatcher = new MessageDispatcher();

    public AppComponent(Application application, GlobalOptions options) {
        repositoryManager = new RepositoryManager(options.buildRetrofit(application));
        rxErrorHandler = new RxErrorHandler(application, options.getResponseErrorListener());
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    public MessageDispatcher getDispatcher() {
        return dispatcher;
    }
}
