package com.brimelin.jalbebex.library.model.network;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Holds 8 four-bit ports in 4 bytes, with position 0 in the high nibble of byte 0. For example,
 * ports 1, 2, 3 give bytes 0x12, 0x30, 0, 0, which prints as "12300000".
 */
public class BladeRunnerRoute implements Serializable {

    private static final int MAX_POSITION = 7;
    private static final long serialVersionUID = 1L;

    private byte[] mRoute;
    private int lastPositionUsed = 0;
    /***
     * Creates a new BladeRunner route variable. Each level is 4 bits so there are a total of 8 levels of subgroups
     */
    public BladeRunnerRoute() {
        mRoute = new byte[4];
    }

    /***
     * Create a new route from an existing route
     *
     * @param route the route to copy
     */
    public BladeRunnerRoute(BladeRunnerRoute route) {
        // Copies the bytes. lastPositionUsed starts again at 0 in the copy.
        mRoute = Arrays.copyOf(route.getRoute(), route.getRoute().length);
    }

    public BladeRunnerRoute(byte[] route) {
        // The array is used directly, not copied. It must hold at least 4 bytes, and clearing
        // position 7 below also changes the caller's array.
        mRoute = route;
        //do some error correction on the route, the right nibble is always 0;
        mRoute[MAX_POSITION / 2] = (byte) (mRoute[MAX_POSITION / 2] & 0xF0);
    }

    public byte[] getRoute() {
        return mRoute;
    }

    public void setRoute(byte[] route) {
        mRoute = route;
    }

    /***
     * Add a port to the next available position in the list position
     *
     * @param port the port number
     */
    public void addNextPort(int port) {
        // An even position overwrites the whole byte and clears its low nibble. An odd position
        // adds to that byte, so ports must be added in order. There is no bound: a ninth call
        // indexes byte 4.
        if (lastPositionUsed % 2 == 0) {
            //If lastPositionUsed is even this is on the left side so we shift it into the high nibble
            mRoute[lastPositionUsed / 2] = (byte) (port << 4);
        } else {
            //If lastPositionUsed is odd this is on the right side so we add it as the low nibble
            mRoute[lastPositionUsed / 2] = (byte) (mRoute[lastPositionUsed / 2] + (port & 0x0F));
        }
        lastPositionUsed += 1;
    }

    /***
     * Set the port at the position in the route
     *
     * @param port          the port number
     * @param positionInBit the position number
     */
    public void setPort(int port, int positionInBit) {
        // Same rules as addNextPort: set the even position of a pair before the odd one, or the
        // odd port is erased.
        if (positionInBit % 2 == 0) {
            //If positionInBit is even this is on the left side so we shift it into the high nibble
            mRoute[positionInBit / 2] = (byte) (port << 4);
        } else {
            //If positionInBit is odd this is on the right side so we add it as the low nibble
            mRoute[positionInBit / 2] = (byte) (mRoute[positionInBit / 2] + (port & 0x0F));
        }
    }

    /***
     * Get the port from the position in the route
     *
     * @param positionInBit the position number
     * @return the port number
     */
    public int getPort(int positionInBit) {
        int port;
        if (positionInBit % 2 == 0) {
            //If positionInBit is even this is on the left side so we take the high nibble
            port = (mRoute[positionInBit / 2] & 0xF0) >> 4;
        } else {
            //If positionInBit is odd this is on the right side so we take the low nibble
            port = mRoute[positionInBit / 2] & 0x0F;
        }
        return port;
    }

    /***
     * Formats the route in a readable string
     */
    public String toString() {
        StringBuilder returnString = new StringBuilder();

        // Always prints 8 decimal digits, one per position.
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                returnString.append((mRoute[i / 2] & 0xF0) >> 4);
            } else {
                returnString.append(mRoute[i / 2] & 0x0F);
            }
        }

        return returnString.toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof BladeRunnerRoute) {
            BladeRunnerRoute second = (BladeRunnerRoute) o;
            // Compares only the bytes. lastPositionUsed is ignored.
            equals = Arrays.equals(mRoute, second.getRoute());
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(mRoute);
    }

    public BladeRunnerRoute getParentRoute() {
        int parentRouteEnd = 0;
        for (int i = 0; i <= MAX_POSITION && getPort(i) != 0; i++) {
            parentRouteEnd = i + 1;
        }

        BladeRunnerRoute parentRoute = new BladeRunnerRoute();
        for (int i = 0; i < (parentRouteEnd - 1); i++) {
            parentRoute.setPort(getPort(i), i);
        }
        return parentRoute;
    }

}
