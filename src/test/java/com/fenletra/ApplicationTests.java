/*
 * Boots the full Spring context against a local HTTP server that answers like the WeChat API. The
 * tests then check the token fetched at startup, user lookup, the claimed snowflake pair, id
 * ordering, Redis caching, request validation and the bound flags. storedPair reads the pair
 * straight from snowflake_params, so the manager and the generator can be compared with the
 * database.
 */
package com.fenletra;

import static org.assertj.core.api.Assertions.assertThat;

import com.fenletra.common.api.request.CommonRequest;
import com.fenletra.config.ValidationConfig;
import com.fenletra.db.init.SerialNumberConfig;
import com.fenletra.db.init.SerialNumberConfigManager;
import com.fenletra.task.WXAccessTask;
import com.fenletra.util.RequestUtil;
import com.fenletra.util.SerialNumberGeneralUtils;
import com.fenletra.weixin.WeiXinClient;
import com.fenletra.weixin.WeiXinUser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class ApplicationTests {

    /**
     * The /token handler echoes its query with each & and = turned into -, so this matches only if
     * the request carried grant_type=client_credential&appid=test-app&secret=test-secret in that
     * order; grant_type is not set below, so client_credential must come from the application's
     * own settings.
     */
    private static final String TOKEN = "grant_type-client_credential-appid-test-app-secret-test-secret";

    // The context fetches the WeChat token as it starts, so a WeChat API stand-in answers first.
    // Its token is the query it was sent, so it tells the names and order of the parameters.
    static {
        try {
            // Port 0 makes the system pick a free port, which is read back after start to build
            // the URLs.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/token", exchange -> answer(exchange, "{\"access_token\":\""
                    + exchange.getRequestURI().getQuery().replaceAll("[&=]", "-") + "\",\"expires_in\":7200}"));
            // Only the exact query access_token=TOKEN&openid=openid-1 gets the profile; any other
            // token, openid or parameter order gets errcode 40001, so a passing lookup proves the
            // client used the startup token and the configured order.
            server.createContext("/user", exchange -> answer(exchange,
                    !exchange.getRequestURI().getQuery().equals("access_token=" + TOKEN + "&openid=openid-1")
                    ? "{\"errcode\":40001}" : "{\"openid\":\"openid-1\",\"nickname\":\"张三\",\"sex\":1,"
                    + "\"province\":\"广东\",\"city\":\"广州\",\"country\":\"中国\",\"headimgurl\":\"http://img/1\"}"));
            server.start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Spring Boot ranks system properties above application property files, so these
            // replace any weixin.* values the app configures.
            System.setProperty("weixin.appId", "test-app");
            System.setProperty("weixin.appSecret", "test-secret");
            System.setProperty("weixin.tokenUrl", base + "/token?grant_type=%s&appid=%s&secret=%s");
            System.setProperty("weixin.baseUserUrl", base + "/user?access_token=%s&openid=%s");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    private WeiXinClient weiXinClient;

    @Autowired
    private SerialNumberConfigManager serialNumberConfigManager;

    @Autowired
    private SerialNumberGeneralUtils serialNumberGeneralUtils;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Autowired
    private Validator validator;

    @Autowired
    private ValidationConfig validationConfig;

    @Test
    public void tokenIsFetchedAtStartWithConfiguredCredentials() {
        assertThat(WXAccessTask.getAccessToken().getAccess_token()).isEqualTo(TOKEN);
        assertThat(WXAccessTask.getAccessToken().getExpires_in()).isEqualTo(7200);
    }

    @Test
    public void userInfoIsFetchedWithCurrentToken() {
        WeiXinUser user = weiXinClient.getUserInfo("openid-1");
        assertThat(user).extracting("openid", "nickname", "sex", "province", "city", "country", "headimgurl")
                .containsExactly("openid-1", "张三", 1, "广东", "广州", "中国", "http://img/1");
    }

    @Test
    public void claimReturnsAndStoresThePairAfterTheStoredOne() {
        // Advancing the stored pair locally gives the pair a claim is expected to hand out and
        // save.
        SerialNumberConfig expected = storedPair();
        serialNumberConfigManager.getLastDatacenterId(expected);

        SerialNumberConfig claimed = serialNumberConfigManager.getSerialNumberConfig();

        assertThat(claimed).isEqualToComparingFieldByField(expected);
        assertThat(storedPair()).isEqualToComparingFieldByField(expected);
    }

    @Test
    public void nextIdsIncreaseAndCarryTheClaimedPair() {
        long first = serialNumberGeneralUtils.nextId();
        SerialNumberConfig claimed = storedPair();
        // Bits 17 to 21 hold the datacenter id and bits 12 to 16 the worker id, so a shift and a
        // mask of 31 recover each one.
        assertThat((first >> 17) & 31).isEqualTo(claimed.getDatacenterId());
        assertThat((first >> 12) & 31).isEqualTo(claimed.getWorkerId());
        // More ids than one millisecond's 4096 sequence numbers, so the wait for the next one runs
        long previous = first;
        for (int i = 0; i < 10000; i++) {
            long next = serialNumberGeneralUtils.nextId();
            // Strict increase is checked across every sequence wrap and every wait for the next
            // millisecond.
            assertThat(next).isGreaterThan(previous);
            previous = next;
        }
    }

    @Test
    public void cachedValueIsReadBackFromRedis() {
        // Writing through the context's manager and reading through a new RedisCacheManager on the
        // same template means a hit can only come from the entry stored in Redis.
        cacheManager.getCache("fenletra-test").put("key", "value");
        try {
            RedisCacheManager second = new RedisCacheManager(redisTemplate);
            // Cache.get gives null on a miss, so a missing entry fails with a NullPointerException
            // instead of an assertion message.
            assertThat(second.getCache("fenletra-test").get("key").get()).isEqualTo("value");
        } finally {
            cacheManager.getCache("fenletra-test").clear();
        }
    }

    @Test
    public void requestWithoutInitiationIdIsRejected() {
        CommonRequest request = new CommonRequest();
        // Each blank form must give exactly one violation with this message, so no other field of
        // an otherwise empty request may be constrained.
        for (String blank : new String[]{null, "", "   "}) {
            request.setInitiationID(blank);
            Set<ConstraintViolation<CommonRequest>> violations = validator.validate(request);
            assertThat(violations).extracting("message").containsExactly("initiationID不能为空");
        }
        request.setInitiationID(RequestUtil.createInitiationID());
        assertThat(request.getInitiationID()).matches("[0-9a-f]{32}");
        assertThat(validator.validate(request)).isEmpty();
    }

    @Test
    public void validationFlagsAreBoundFromSettings() {
        assertThat(validationConfig.isGeneral()).isTrue();
        assertThat(validationConfig.isDictionary()).isFalse();
    }

    private SerialNumberConfig storedPair() {
        // queryForObject throws unless exactly one row comes back, so snowflake_params must hold a
        // single current pair.
        return jdbcTemplate.queryForObject("select workid, datacenterid from snowflake_params", (rs, i) -> {
            SerialNumberConfig config = new SerialNumberConfig();
            config.setWorkerId(rs.getInt("workid"));
            config.setDatacenterId(rs.getInt("datacenterid"));
            return config;
        });
    }

    /**
     * Every answer, errors included, goes out with status 200, and the length is counted in UTF-8
     * bytes, which matters for the Chinese profile text.
     */
    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
