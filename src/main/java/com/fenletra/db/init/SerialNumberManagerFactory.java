package com.fenletra.db.init;

import com.fenletra.util.SnowflakeIdFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @desc: 流水号管理工厂类 （单例实现）
 *
 */
@Component
public class SerialNumberManagerFactory {

    @Autowired
    private SerialNumberConfigManager serialNumberConfigManager;

    private volatile SnowflakeIdFactory snowflakeIdFactory;

    /**
     * 获取流水号工厂
     */
    public SnowflakeIdFactory getSnowflakeIdFactory() {
        // The config is fetched only on the first call, so the stored ids advance once per
        // instance of this bean.
        if (null == snowflakeIdFactory) {
            synchronized (this) {
                if (null == snowflakeIdFactory) {
                    /*
                     *  首次调用时初始化数据
                     */
                    SerialNumberConfig serialNumberConfig = serialNumberConfigManager.getSerialNumberConfig();
                    // The generator is keyed by the pair just claimed from the config manager, and
                    // published only once it is.
                    SnowflakeIdFactory.getInstance().setSnowflakeIdFactory(serialNumberConfig.getWorkerId(), serialNumberConfig.getDatacenterId());
                    snowflakeIdFactory = SnowflakeIdFactory.getInstance();
                }
            }
        }
        return snowflakeIdFactory;
    }

}
