/*
 * Wires Redis into Spring with three beans. A Jedis connection factory is built from RedisConfig's
 * host, port and password. A String-keyed RedisTemplate runs on a connection factory, and a cache
 * manager stores Spring cache entries through that template.
 */
package com.fenletra.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

@Configuration
public class RedisCacheConfig extends CachingConfigurerSupport {

    @Autowired
    private RedisConfig redisConfig;

    @Bean
    public CacheManager cacheManager(RedisTemplate<?, ?> redisTemplate) {

        // The manager reads and writes through the injected template, so that template's
        // serializers decide how cache keys and values are stored.
        return new RedisCacheManager(redisTemplate);

    }

    @Bean
    public RedisTemplate<String, String> redisTemplate(RedisConnectionFactory factory) {

        // No serializers are set, so Spring Data Redis falls back to JDK serialization for keys
        // and values.
        RedisTemplate<String, String> redisTemplate = new RedisTemplate<String, String>();
        redisTemplate.setConnectionFactory(factory);
        return redisTemplate;
    }

    @Bean
    public JedisConnectionFactory jedisConnectionFactory() {

        JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory();
        jedisConnectionFactory.setPassword(redisConfig.getPassword());
        jedisConnectionFactory.setHostName(redisConfig.getHost());
        jedisConnectionFactory.setPort(redisConfig.getPort());
        return jedisConnectionFactory;
    }
}
