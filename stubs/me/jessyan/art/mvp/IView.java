// Stand-in for MVPArt's IView (me.jessyan.art.mvp.IView).
package me.jessyan.art.mvp;

import androidx.annotation.NonNull;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    void handleMessage(@NonNull Message message);
}
