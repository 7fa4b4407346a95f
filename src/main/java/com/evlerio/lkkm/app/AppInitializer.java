/*
 * Runs the app's one-time startup work when the framework calls onCreate. It first stores the
 * Application in a static field and sets up the utility, event-bus and logging libraries. Then,
 * unless the process is the LeakCanary analyzer, it registers an app-manager message listener,
 * builds the ObjectBox store, and installs leak detection, push and crash reporting. The static
 * getters hand the Application and BoxStore to other code; both stay null until onCreate has run,
 * and the store also stays null in the analyzer process. attachBaseContext and onTerminate do
 * nothing.
 */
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

import me.jessyan.art.integration.AppManager;

import me.jessyan.art.base.delegate.AppLifecycles;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import com.squareup.leakcanary.LeakCanary;

import me.jessyan.art.utils.ArtUtils;

import io.objectbox.BoxStore;

import event.index.AppEventBusIndex;

import org.greenrobot.eventbus.EventBus;

public class AppInitializer implements AppLifecycles {

    /**
     * Set once at the end of onCreate from isWeChatInstalled; it stays false before that and in
     * the analyzer process, which returns early.
     */
    private boolean hasWeChat;
    private static Application application;

    private static BoxStore boxStore;

    @Override
    public void onCreate(@NonNull Application application) {
        // Stored first because isWeChatInstalled and getApplication read this static field rather
        // than the method parameter.
        AppInitializer.application = application;

        Utils.init(application);
        // Installs the default EventBus with the generated subscriber index, so every later
        // EventBus.getDefault() uses it; installDefaultEventBus throws if a default bus already
        // exists, so this must run once per process and before any getDefault call.
        EventBus.builder().addIndex(new AppEventBusIndex()).installDefaultEventBus();

        Logger.addLogAdapter(new AndroidLogAdapter());
        // This second adapter overrides isLoggable to return true for every level and tag, so each
        // Logger call is offered to both registered adapters.
        Logger.addLogAdapter(new AndroidLogAdapter() {

            @Override
            public boolean isLoggable(int level, @Nullable String tag) {
                return true;
            }
        });

        // The LeakCanary heap-analysis process also creates this Application, and returning here
        // skips everything below in it, including the database, push and crash setup.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return;
        }

        ArtUtils.obtainAppComponentFromContext(application).appManager().setHandleListener(AppInitializer::handleMessage);

        // Builds the single BoxStore kept in the static field; getBoxStore returns null to any
        // caller that runs before this line.
        boxStore = ObjectBoxModel.createModel().androidContext(application).build();
        Logger.d("Using ObjectBox " + BoxStore.getVersion() + " (" + BoxStore.getVersionNative() + ")");

        if (LeakCanary.isInAnalyzerProcess(application)) {
            return;
        }

        // getApplication returns the object stored at the top of onCreate, so this is the same
        // Application as the parameter.
        LeakCanary.install(getApplication());

        JPushInterface.setDebugMode(true);
        JPushInterface.init(application);
        JPushInterface.resumePush(application);

        // The third argument false turns off Bugly's debug mode.
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);

        hasWeChat = isWeChatInstalled();

    }

    /**
     * Listener handed to the framework's AppManager; the switch has no cases, so every message
     * falls through to the return.
     */
    private static void handleMessage(AppManager appManager, Message msg) {
        switch (msg.what) {
        }
        return;
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is installed, and
     * the catch turns that, or any other exception, into false.
     */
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
