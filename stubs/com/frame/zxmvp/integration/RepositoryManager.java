/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.integration;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/** Creates each Retrofit service once. Caches are not kept: the app's cache interface is empty. */
public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public RepositoryManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public synchronized void injectRetrofitService(Class<?>... classes) {
        for (Class<?> service : classes) {
            if (!services.containsKey(service)) {
                services.put(service, retrofit.create(service));
            }
        }
    }

    @Override
    public void injectCacheService(Class<?>... caches) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        injectRetrofitService(service);
        return (T) services.get(service);
    }
}
