/*
 * Both hooks return the object they receive, so each request and response passes through the
 * framework's HTTP handling unchanged; the Context is kept from construction.
 */
package com.evlerio.lkkm.app;

import android.content.Context;

import me.jessyan.art.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PassThroughInterceptor implements GlobalHttpHandler {
    private Context context;


    public PassThroughInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }

    @Override
    public Response onHttpResultResponse(String path, Interceptor.Chain chain, Response httpContent) {
        return httpContent;
    }
}
