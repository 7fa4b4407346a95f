// Stand-in for MVPArt's ArtUtils.obtainAppComponentFromContext (me.jessyan.art.utils.ArtUtils), renamed in this app.
package component;

import android.content.Context;

import me.jessyan.art.base.BaseApplication;

public final class PresenterFactory {
    private PresenterFactory() {
    }

    /** The app's {@link AppComponent}, from which the screens build their presenters. */
    public static AppComponent obtainAppComponent(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getAppComponent();
    }
}
