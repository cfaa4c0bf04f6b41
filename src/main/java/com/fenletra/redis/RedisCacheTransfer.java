/*
 * Spring calls the autowired setter once while creating this bean. It hands the Jedis connection
 * factory to RedisCache's static setter, so RedisCache code can reach it without injection.
 */
package com.fenletra.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.stereotype.Component;

@Component
public class RedisCacheTransfer {

    @Autowired
    public void setJedisConnectionFactory(JedisConnectionFactory jedisConnectionFactory) {
        RedisCache.setJedisConnectionFactory(jedisConnectionFactory);
    }
}
