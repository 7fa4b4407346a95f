// Stand-in for MVPArt's IPresenter (me.jessyan.art.mvp.IPresenter).
package me.jessyan.art.mvp;

public interface IPresenter {
    void onDestroy();
}
