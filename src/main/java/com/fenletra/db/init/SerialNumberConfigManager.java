/*
 * Supplies worker and datacenter ids for a snowflake generator. Subclasses load a stored pair and
 * call getLastDatacenterId to advance it before use.
 */
package com.fenletra.db.init;

public abstract class SerialNumberConfigManager {

    /**
     * 获取流水号配置
     */
    public abstract SerialNumberConfig getSerialNumberConfig();

    /**
     * 获取下一个可用机器id，数据中心id
     */
    public void getLastDatacenterId(SerialNumberConfig serialNumberConfig) {
        // Worked cases: worker 5, datacenter 3 becomes worker 6; worker 31, datacenter 3 becomes
        // worker 1, datacenter 4; worker 31, datacenter 30 wraps to worker 1, datacenter 1.
        int dcId = serialNumberConfig.getDatacenterId();
        int woId = serialNumberConfig.getWorkerId();
        //判断机器id是否达到可用最大值
        if (woId >= 31) {
            //数据中心id加1后是否达到最大值
            if (++dcId >= 31) {
                //数据中心id重新指向1
                serialNumberConfig.setDatacenterId(1);
            } else {
                //加1数据中心id
                serialNumberConfig.setDatacenterId(dcId);
            }
            serialNumberConfig.setWorkerId(1);
        } else {
            serialNumberConfig.setWorkerId(woId + 1);
        }
    }
}
