/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.integration;

/** Hands out the app's Retrofit services. */
public interface IRepositoryManager {
    void injectRetrofitService(Class<?>... services);

    void injectCacheService(Class<?>... caches);

    <T> T obtainRetrofitService(Class<T> service);
}
