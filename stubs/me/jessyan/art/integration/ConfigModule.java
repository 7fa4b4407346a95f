// Stand-in for MVPArt's ConfigModule (me.jessyan.art.integration.ConfigModule).
package me.jessyan.art.integration;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.module.GlobalConfigModule;

/**
 * The app's configuration, named in the manifest meta-data with the value "ConfigModule"
 * and run by {@link me.jessyan.art.base.BaseApplication}.
 */
public interface ConfigModule {
    void configureGlobalOptions(Context context, GlobalConfigModule.Builder builder);

    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);

    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
