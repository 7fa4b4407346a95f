// Stand-in for MVPArt's ArtUtils.obtainAppComponentFromContext (me.jessyan.art.utils.ArtUtils).
package me.jessyan.art.utils;

import android.content.Context;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.di.component.AppComponent;

public final class ArtUtils {
    private ArtUtils() {
    }

    /** The app's {@link AppComponent}, from which the screens build their presenters. */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getAppComponent();
    }
}
