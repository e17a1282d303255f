/*
 * Static helpers: a blank-string test, a scan of bonded Bluetooth devices for those offering the
 * library's GO service UUID, and a lookup of a voice-prompt language from the suffix of a version
 * string.
 */
package com.jalbebex.connectivityswitcher;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import com.brimelin.jalbebex.library.JalbebexService;
import com.jalbebex.connectivityswitcher.helpers.GeneralHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class Utils {
    public static final String TAG = Utils.class.getSimpleName();

    public static boolean isNullOrEmpty(String string) {
        // Whitespace-only strings count as empty, so "   " gives true.
        return (string == null) || (string.trim().isEmpty());
    }

    /**
     * Returns an empty list when Bluetooth is off; otherwise each bonded device appears at most
     * once.
     */
    public static ArrayList<BluetoothDevice> getCapableDevices() {
        ArrayList<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt.isEnabled()) {
            UUID[] serviceUuids = {
                    JalbebexService.GO_SERVICE_UUID,
            };

            Set<BluetoothDevice> boundedDevices = bt.getBondedDevices();
            for (BluetoothDevice device : boundedDevices) {
                Log.d(TAG, "GetUuids Bonded device: " + device.getAddress() + " name: " + device.getName());

                try {
                    // getUuids is looked up and called by reflection; any exception for one device
                    // is logged and the scan goes on with the next device.
                    Method m = device.getClass().getDeclaredMethod("getUuids");
                    m.setAccessible(true);
                    Log.d(TAG, "GetUuids Bluetooth device name is " + device.getName());
                    Log.d(TAG, "GetUuids Bluetooth address is: " + device.getAddress());

                    ParcelUuid[] uuids = (ParcelUuid[]) m.invoke(device);
                    // A null or empty UUID array just skips the device.
                    if (uuids == null || uuids.length == 0) {
                        Log.d(TAG, "GetUuids Device uuids fetch failed, or no uuids: " + device.getAddress());
                    } else {

                        uuidLoop:
                        for (ParcelUuid uuid : uuids) {
                            for (UUID serviceUuid : serviceUuids) {
                                Log.d(TAG, "GetUuids Checking uuid (" + serviceUuid + ") " + uuid + " for device: " + device.getName());
                                if (GeneralHelper.checkUuid(serviceUuid, uuid.getUuid())) {
                                    Log.d(TAG, "GetUuids BladeRunner capable device found: " + device.getName() + ". Address: " + device.getAddress());
                                    devices.add(device);

                                    // Leaves both loops on the first match, so a device with
                                    // several matching UUIDs is added only once.
                                    break uuidLoop;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "GetUuids Error while getting known device info: " + device, e);
                }
            }
        }
        return devices;
    }

    public static LanguageConst getLanguageFromVoicePromptVersion(String voicePromptVersion) {
        if (voicePromptVersion == null) {
            return null;
        }
        String voicePromptVersionLanguage = null;
        // Splits at the first underscore only, so "1_en_US" gives "en_US" as the language part,
        // while a string with no underscore returns null.
        String[] parts = voicePromptVersion.split("_", 2);
        if (parts.length >= 2) {
            voicePromptVersionLanguage = parts[1];
        } else {
            return null;
        }
        // Exact, case-sensitive match against each entry's iso; no match returns null.
        for (LanguageConst lc : Consts.VOICE_PROMPT_LANGUAGES) {
            if (lc.iso.equals(voicePromptVersionLanguage)) {
                return lc;
            }
        }
        return null;
    }
}
