/*
 * Supplies the framework's global setup. configureGlobalOptions fills the builder with the base
 * URL, image loader, request hook and error listener. It also passes callbacks that tune Gson,
 * Retrofit, OkHttp and RxCache when the framework builds them. The inject methods add the app,
 * activity and fragment lifecycle observers. None of these methods does the work itself; the
 * framework calls them and later calls back into the referenced methods.
 */
package com.evlerio.lkkm.app;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.GsonBuilder;

import io.rx_cache2.internal.RxCache;

import me.jessyan.art.integration.ConfigModule;

import me.jessyan.art.base.delegate.AppLifecycles;

import me.jessyan.art.di.module.GlobalConfigModule;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.http.log.RequestInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void configureGlobalOptions(Context context, GlobalConfigModule.Builder builder) {
        // Level NONE turns off the framework's HTTP request and response logging.
        builder.logLevel(RequestInterceptor.Level.NONE);
        // The base URL can be overridden with the JVM system property lkkm.base.url; without it
        // the fallback literal is used.
        builder.baseUrl(System.getProperty("lkkm.base.url", "https://api.example"))
                .imageLoader(new me.jessyan.art.http.imageloader.glide.GlideImageLoaderStrategy())
                .httpHandler(new PassThroughInterceptor(context))
                .responseErrorListener(new ResponseErrorHandler())
                .gsonConfiguration(GlobalConfiguration::configureGson)
                .retrofitConfiguration(GlobalConfiguration::configureRetrofit)
                .okhttpConfiguration(this::configureOkHttp)
                .cacheConfiguration(GlobalConfiguration::configureCache);
    }

    private static void configureRetrofit(Context context, Retrofit.Builder builder) {
    }

    private static void configureGson(Context context, GsonBuilder builder) {
        // serializeNulls writes null fields as JSON nulls instead of dropping them;
        // enableComplexMapKeySerialization writes maps with object keys as arrays of key/value
        // pairs instead of calling toString on each key.
        builder.serializeNulls()
                .enableComplexMapKeySerialization();
    }

    private void configureOkHttp(Context context, OkHttpClient.Builder builder) {
        // Only the write timeout is set; connect and read timeouts keep OkHttp's defaults of 10
        // seconds each.
        builder.writeTimeout(10, TimeUnit.SECONDS);
    }

    private static RxCache configureCache(Context context, RxCache.Builder builder) {
        builder.setEnabled(true);

        return null;
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> initializers) {
        // Adding AppInitializer to this list is what makes its onCreate run at application start.
        initializers.add(new AppInitializer());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ToolbarActivityCallbacks());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Marks each created fragment as retained, so across a configuration change the
                // same instance is kept instead of being rebuilt.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            }
        });
    }
}
