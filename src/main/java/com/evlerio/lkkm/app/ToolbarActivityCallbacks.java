/*
 * Logs each activity lifecycle event through Timber and, on the first onActivityStarted of each
 * activity, wires up a shared title bar. The setup copies the activity title into the title text
 * view and makes the left title image act as back. An extra on the activity's Intent marks the
 * setup as done so later starts skip it, and onActivityDestroyed removes that mark.
 */
package com.evlerio.lkkm.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlerio.lkkm.R;

import timber.log.Timber;

public class ToolbarActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.i(activity + " - onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.i(activity + " - onActivityStarted");

        final Intent intent = activity.getIntent();

        // onActivityStarted runs on every return to the foreground; this flag keeps the title text
        // and click listener from being set again.
        if (intent.getBooleanExtra("isInitToolbar", false)) {
            return;
        }

        // The mark is set before the views are looked up, so an activity whose layout lacks them
        // is still marked and is not checked again.
        intent.putExtra("isInitToolbar", true);

        // findViewById returns null when the layout has no such view, and that view is then
        // skipped.
        if (activity.findViewById(R.id.tv_title_text) != null) {
            ((TextView) activity.findViewById(R.id.tv_title_text)).setText(activity.getTitle());
        }

        if (activity.findViewById(R.id.img_title_left) != null) {
            activity.findViewById(R.id.img_title_left).setOnClickListener(view -> onBackClicked(activity, view));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.i(activity + " - onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i(activity + " - onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.i(activity + " - onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.i(activity + " - onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.i(activity + " - onActivityDestroyed");
        // Removes the mark set in onActivityStarted from this activity's Intent.
        activity.getIntent().removeExtra("isInitToolbar");
    }

    /**
     * Delegates to the activity's own back handling, so the left title image behaves like the
     * system back key; the clicked view is not used.
     */
    private static void onBackClicked(Activity activity, View view) {
        activity.onBackPressed();
    }
}
