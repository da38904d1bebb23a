package com.tortatix.zhsqd2c.api.cache;

/**
 * description：缓存中心的范例
 */
public interface CommonCache {
}
