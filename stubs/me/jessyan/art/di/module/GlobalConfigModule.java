// Stand-in for MVPArt's GlobalConfigModule (me.jessyan.art.di.module.GlobalConfigModule).
package me.jessyan.art.di.module;

import android.content.Context;

import com.google.gson.GsonBuilder;

import io.rx_cache2.internal.RxCache;
import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.imageloader.glide.GlideImageLoaderStrategy;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The options a {@link me.jessyan.art.integration.ConfigModule} sets; builds the app's Retrofit from them.
 */
public class GlobalConfigModule {
    private final Builder options;

    private GlobalConfigModule(Builder options) {
        this.options = options;
    }

    public ResponseErrorListener getResponseErrorListener() {
        return options.responseErrorListener;
    }

    public Retrofit buildRetrofit(Context context) {
        OkHttpClient.Builder okhttp = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(options.httpHandler, options.logLevel));
        if (options.okhttpConfiguration != null) {
            options.okhttpConfiguration.configOkhttp(context, okhttp);
        }
        GsonBuilder gson = new GsonBuilder();
        if (options.gsonConfiguration != null) {
            options.gsonConfiguration.configGson(context, gson);
        }
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(options.baseUrl)
                .client(okhttp.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson.create()));
        if (options.retrofitConfiguration != null) {
            options.retrofitConfiguration.configRetrofit(context, retrofit);
        }
        return retrofit.build();
    }

    public static class Builder {
        private RequestInterceptor.Level logLevel = RequestInterceptor.Level.ALL;
        private String baseUrl;
        private GlobalHttpHandler httpHandler;
        private ResponseErrorListener responseErrorListener;
        private GsonConfiguration gsonConfiguration;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpConfiguration;

        public Builder logLevel(RequestInterceptor.Level logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * The strategy argument is dropped in this stub; MVPArt's builder keeps it as the app's
         * image loader strategy.
         */
        public Builder imageLoader(GlideImageLoaderStrategy imageLoader) {
            return this;
        }

        public Builder httpHandler(GlobalHttpHandler httpHandler) {
            this.httpHandler = httpHandler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener responseErrorListener) {
            this.responseErrorListener = responseErrorListener;
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        /**
         * The configuration is dropped in this stub, so no RxCache is ever built; MVPArt's builder
         * keeps it for configuring its RxCache.
         */
        public Builder cacheConfiguration(CacheConfiguration cacheConfiguration) {
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }

    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }

    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public interface CacheConfiguration {
        RxCache configCache(Context context, RxCache.Builder builder);
    }
}
