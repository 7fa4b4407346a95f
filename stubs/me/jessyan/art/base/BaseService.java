// Stand-in for MVPArt's BaseService (me.jessyan.art.base.BaseService).
package me.jessyan.art.base;

import android.app.Service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.jessyan.art.integration.EventBusManager;

public abstract class BaseService extends Service {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusManager.register(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        mCompositeDisposable.clear();
    }

    /** Keeps the subscription so that it is disposed of with the service. */
    protected void addDispose(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public abstract void init();
}
