package com.evlerio.lkkm.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.evlerio.lkkm.db.ObjectBoxModel;
import com.tencent.bugly.crashreport.CrashReport;

import integration.MessageDispatcher;

import lifecycle.AppLifecycles;

import logger.DefaultLogAdapter;
import logger.FilterableLogAdapter;
import logger.Logger;

import monitor.Monitor;

import util.PresenterFactory;

import io.objectbox.BoxStore;

public class AppInitializer implements AppLifecycles {

    private boolean hasWeChat;
    private static Application application;

    private static BoxStore boxStore;

    @Override
    public void onCreate(@NonNull Application application) {
        AppInitializer.application = application;

        Utils.init(application);

        Logger.addLogAdapter(new DefaultLogAdapter());
        Logger.addLogAdapter(new FilterableLogAdapter() {

            @Override
            public boolean isLoggable(int level, @Nullable String tag) {
                return true;
            }
        });

        if (Monitor.isInMonitorProcess(application)) {
            return;
        }

        PresenterFactory.obtainComponent(application).getDispatcher().setHandleListener(AppInitializer::handleMessage);

        boxStore = ObjectBoxModel.createModel().a(application).d();
        Logger.log((Object) ("Using ObjectBox " + BoxStore.c() + " (" + BoxStore.d() + ")"));

        if (Monitor.isInMonitorProcess(application)) {
            return;
        }

        Monitor.install(getApplication());

        JPushInterface.setDebugMode(true);
        JPushInterface.init(application);
        JPushInterface.resumePush(application);

        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);

        hasWeChat = isWeChatInstalled();

    }

    private static void handleMessage(MessageDispatcher dispatcher, Message msg) {
        switch (msg.what) {
        }
        return;
    }

    private boolean isWeChatInstalled() {
        try {
            application.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public void attachBaseContext(@NonNull Context context) {

    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }

    public static Application getApplication() {
        return application;
    }
}
