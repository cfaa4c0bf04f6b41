/*
 * Builds 64-bit ids from one shared instance; each synchronized nextId call packs the milliseconds
 * since EPOCH, the datacenter id, the worker id and a per-millisecond counter, and both ids stay 0
 * until setSnowflakeIdFactory is called.
 */
package com.fenletra.util;

/**
 * @desc: 雪花算法id生成器（单例）
 * id = 自EPOCH起的毫秒数 | 5位数据中心id | 5位机器id | 12位毫秒内序列号
 */
public class SnowflakeIdFactory {

    private static final SnowflakeIdFactory INSTANCE = new SnowflakeIdFactory();

    //起始时间 2020-01-01 00:00:00 UTC
    private static final long EPOCH = 1577836800000L;

    private static final long SEQUENCE_MASK = 0xFFF;

    private long workerId;

    private long datacenterId;

    private long sequence;

    private long lastTimestamp = -1L;

    private SnowflakeIdFactory() {
    }

    public static SnowflakeIdFactory getInstance() {
        return INSTANCE;
    }

    public void setSnowflakeIdFactory(long workerId, long datacenterId) {
        this.workerId = workerId;
        this.datacenterId = datacenterId;
    }

    public synchronized long nextId() {
        // Taking the larger of the clock and lastTimestamp means a clock that steps back reuses
        // the last millisecond and keeps counting its sequence, so the ids still rise.
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                //本毫秒内序列号用尽，等待下一毫秒
                while ((timestamp = System.currentTimeMillis()) <= lastTimestamp) {
                    Thread.yield();
                }
            }
        } else {
            sequence = 0;
        }
        lastTimestamp = timestamp;
        // Example: timestamp EPOCH+1, datacenter 2, worker 3 and sequence 0 give 4194304 | 262144
        // | 12288 = 4468736.
        return ((timestamp - EPOCH) << 22) | (datacenterId << 17) | (workerId << 12) | sequence;
    }
}
