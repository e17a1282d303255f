/*
 * Checks how BladeRunnerRoute packs ports as 4-bit nibbles, high nibble first. Ports 1, 2, 3 fill
 * 0x12 then 0x30 in a four-byte route, and getPort counts from 0. When a route is built from
 * bytes, the last nibble reads 0, while port 6 (the high nibble of 0x45) reads 4.
 */
package com.brimelin.jalbebex.library.model.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BladeRunnerRouteTest {

    @Test
    public void portsArePackedAsNibblesInOrder() {
        BladeRunnerRoute route = new BladeRunnerRoute();
        route.addNextPort(1);
        route.addNextPort(2);
        route.addNextPort(3);
        assertArrayEquals(new byte[]{0x12, 0x30, 0, 0}, route.getRoute());
        assertEquals(2, route.getPort(1));
        assertEquals(3, route.getPort(2));
    }

    @Test
    public void routeFromBytesClearsTheLastNibble() {
        BladeRunnerRoute route = new BladeRunnerRoute(new byte[]{0x10, 0, 0, 0x45});
        assertEquals(4, route.getPort(6));
        assertEquals(0, route.getPort(7));
    }
}
