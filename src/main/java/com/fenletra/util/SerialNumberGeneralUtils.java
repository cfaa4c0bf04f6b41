/*
 * Hands out snowflake ids. The first call makes the factory claim a worker/datacenter pair from
 * the database and build the shared generator.
 */
package com.fenletra.util;

import com.fenletra.db.init.SerialNumberManagerFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @desc:流水号基础工具类
 *
 */
@Component
public class SerialNumberGeneralUtils {

    @Autowired
    private SerialNumberManagerFactory serialNumberManagerFactory;

    /**
     * 获取下一个ID
     */
    public Long nextId() {
        return serialNumberManagerFactory.getSnowflakeIdFactory().nextId();
    }

}
