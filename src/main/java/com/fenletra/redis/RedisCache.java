/*
 * Keeps a JedisConnectionFactory in a static field, so one factory is shared across the class, and
 * each call to the static setter replaces the earlier one.
 */
package com.fenletra.redis;

import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;

/**
 * Holds the JedisConnectionFactory that RedisCacheTransfer hands over.
 */
public class RedisCache {

    private static JedisConnectionFactory jedisConnectionFactory;

    public static void setJedisConnectionFactory(JedisConnectionFactory jedisConnectionFactory) {
        RedisCache.jedisConnectionFactory = jedisConnectionFactory;
    }
}
