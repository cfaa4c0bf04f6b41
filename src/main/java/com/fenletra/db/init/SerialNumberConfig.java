/*
 * Mutable worker id and datacenter id pair; the config manager advances it in place, and generated
 * ids carry each value in five bits.
 */
package com.fenletra.db.init;

/**
 * 流水号配置：机器id与数据中心id
 */
public class SerialNumberConfig {

    private int workerId;

    private int datacenterId;

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public int getDatacenterId() {
        return datacenterId;
    }

    public void setDatacenterId(int datacenterId) {
        this.datacenterId = datacenterId;
    }
}
