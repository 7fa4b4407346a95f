// Stand-in for MVPArt's IRepositoryManager (me.jessyan.art.mvp.IRepositoryManager).
package me.jessyan.art.mvp;

public interface IRepositoryManager {
    /** The model of this class, made once with its (IRepositoryManager) constructor. */
    <T extends IModel> T createRepository(Class<T> repository);

    /** The Retrofit service of this interface, made once from the app's Retrofit. */
    <T> T createRetrofitService(Class<T> service);
}
