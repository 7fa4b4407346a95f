// Stand-in for MVPArt's RequestInterceptor (me.jessyan.art.http.log.RequestInterceptor).
package me.jessyan.art.http.log;

import java.io.IOException;

import me.jessyan.art.http.GlobalHttpHandler;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Logs the requests and responses at the chosen level and lets the app's {@link GlobalHttpHandler} see them.
 */
public class RequestInterceptor implements Interceptor {
    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    private final GlobalHttpHandler handler;
    private final Level level;

    public RequestInterceptor(GlobalHttpHandler handler, Level level) {
        this.handler = handler;
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (handler != null) {
            request = handler.onHttpRequestBefore(chain, request);
        }
        if (level == Level.REQUEST || level == Level.ALL) {
            // Only the method and URL are logged here, and below only the status code and URL;
            // MVPArt's interceptor also prints headers and bodies.
            Timber.tag("RequestInterceptor").d("%s %s", request.method(), request.url());
        }
        Response response = chain.proceed(request);
        if (level == Level.RESPONSE || level == Level.ALL) {
            Timber.tag("RequestInterceptor").d("%d %s", response.code(), request.url());
        }
        if (handler != null) {
            MediaType type = response.body() == null ? null : response.body().contentType();
            boolean text = type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
            String body = text ? response.peekBody(Long.MAX_VALUE).string() : null;
            response = handler.onHttpResultResponse(body, chain, response);
        }
        return response;
    }
}
