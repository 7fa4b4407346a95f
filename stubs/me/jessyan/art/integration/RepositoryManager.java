// Stand-in for MVPArt's RepositoryManager (me.jessyan.art.integration.RepositoryManager).
package me.jessyan.art.integration;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    /**
     * These maps never evict an entry in this stub; MVPArt's manager holds services and
     * repositories in its own size-bounded caches.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<Class<?>, IModel> repositories = new HashMap<>();

    public RepositoryManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public synchronized <T extends IModel> T createRepository(Class<T> repository) {
        IModel model = repositories.get(repository);
        if (model == null) {
            try {
                model = repository.getConstructor(IRepositoryManager.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + repository.getName(), e);
            }
            repositories.put(repository, model);
        }
        return repository.cast(model);
    }

    @Override
    public synchronized <T> T createRetrofitService(Class<T> service) {
        Object retrofitService = services.get(service);
        if (retrofitService == null) {
            retrofitService = retrofit.create(service);
            services.put(service, retrofitService);
        }
        return service.cast(retrofitService);
    }
}
