package com.jalbebex.connectivityswitcher.helpers;

import java.util.UUID;

/**
 * The library's general helpers (the phone's battery level) and a service UUID check.
 */
public class GeneralHelper extends com.brimelin.jalbebex.library.GeneralHelper {

    /**
     * Tells whether a UUID a device reports is the given service UUID.
     */
    public static boolean checkUuid(UUID serviceUuid, UUID uuid) {
        return serviceUuid.equals(uuid);
    }
}
