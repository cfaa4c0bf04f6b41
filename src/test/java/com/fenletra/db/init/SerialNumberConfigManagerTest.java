/*
 * Traces how getLastDatacenterId advances a pair in place on a bare
 * SerialNumberConfigManagerDatabaseImpl: the worker rises by one up to 31, then returns to 1 and
 * moves the datacenter on.
 */
package com.fenletra.db.init;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.Test;

public class SerialNumberConfigManagerTest {

    @Test
    public void advancesWorkerThenDatacenterAndWraps() {
        assertThat(advance(0, 1)).containsExactly(1, 1);
        assertThat(advance(30, 5)).containsExactly(31, 5);
        assertThat(advance(31, 3)).containsExactly(1, 4);
        assertThat(advance(31, 29)).containsExactly(1, 30);
        // The datacenter tops out at 30, so (31, 30) wraps both ids to (1, 1).
        assertThat(advance(31, 30)).containsExactly(1, 1);
    }

    private static int[] advance(int workerId, int datacenterId) {
        SerialNumberConfig config = new SerialNumberConfig();
        config.setWorkerId(workerId);
        config.setDatacenterId(datacenterId);
        new SerialNumberConfigManagerDatabaseImpl().getLastDatacenterId(config);
        return new int[]{config.getWorkerId(), config.getDatacenterId()};
    }
}
