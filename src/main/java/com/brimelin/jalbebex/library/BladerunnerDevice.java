package com.brimelin.jalbebex.library;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brimelin.jalbebex.library.protocol.negotiation.MetaDataIncomingMessage;
import com.brimelin.jalbebex.library.protocol.setting.GetPairedDeviceListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BladerunnerDevice {
    private BluetoothDevice mBluetoothDevice;

    public static class PairedDevice implements Parcelable
    {
        private byte[] address;
        private String name;
        private Long classType;

        public PairedDevice(String name, byte[] address, Long classType)
        {
            this.name = name;
            this.address = address;
            this.classType = classType;
        }

        public String getName()
        {
            return name;
        }

        public byte[] getAddress() {
            return address;
        }

        public String getAddressString() {
            char[] hexArray = "0123456789ABCDEF".toCharArray();
            char[] hexChars = new char[address.length * 2];
            for ( int j = 0; j < address.length; j++ )
            {
                int v = address[j] & 0xFF;
                hexChars[(address.length-1 - j) * 2 + 0] = hexArray[v >>> 4];
                hexChars[(address.length-1 - j) * 2 + 1] = hexArray[v & 0x0F];
            }

            StringBuilder addressString = new StringBuilder(new String(hexChars));
            addressString.insert(2, ":");
            addressString.insert(5, ":");
            addressString.insert(8, ":");
            addressString.insert(11, ":");
            addressString.insert(14, ":");
            return addressString.toString();
        }

        public Long getClassType() {
            return classType;
        }

        @Override
        public String toString() {
            return getName().isEmpty() ? getAddressString() : getName();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeByteArray(this.address);
            dest.writeValue(this.classType);
        }

        protected PairedDevice(Parcel in) {
            this.name = in.readString();
            this.address = in.createByteArray();
            this.classType = (Long) in.readValue(Long.class.getClassLoader());
        }

        public static final Creator<PairedDevice> CREATOR = new Creator<PairedDevice>() {
            @Override
            public PairedDevice createFromParcel(Parcel source) {
                return new PairedDevice(source);
            }

            @Override
            public PairedDevice[] newArray(int size) {
                return new PairedDevice[size];
            }
        };
    }

    public static final Pattern PATTERN_LANGUAGE_CODE = Pattern.compile("[A-Z]{2}_[A-Z]{2}");
    public static final Pattern PATTERN_FIRMWARE_NUMBER = Pattern.compile("^.+:(\\d+\\.\\d+\\.\\d+)$");

    private Integer mPid;
    private String mFirmwareVersion;
    private FirmwareProvider mFirmwareProvider;
    private ArrayList<PairedDevice> mPairedDevices = new ArrayList<>();
    private String mColorCode;
    private MetaDataIncomingMessage mMetaData;
    private Integer mMinutesTalkTime;
    private boolean mIsChargerConnected;
    private boolean mIsHDAudioEnabled;
    private Boolean mMinutesTalkTimeIsHighEstimate;
    private byte[] mOwnBDAddress;
    private String mProductName;
    private Integer mSpokenLanguage;
    private Integer mBootMode;
    private String mHardwareCompatibility;
    private String mVoicePromptVersion;
    private String mVoicePromptCompatibility;
    private byte[] serialNr;
    private String mBuildCode;

    public static class Builder
    {
        private BladerunnerDevice bladerunnerDevice;

        public Builder() {
            this.bladerunnerDevice = new BladerunnerDevice();
        }

        public Builder setPid(Integer pid) {
            this.bladerunnerDevice.mPid = pid;
            return this;
        }

        public Builder setFirmwareVersion(String firmwareVersion) {
            this.bladerunnerDevice.mFirmwareVersion = firmwareVersion;
            return this;
        }

        public Builder setPairedDevices(ArrayList<PairedDevice> pairedDevices) {
            this.bladerunnerDevice.mPairedDevices = pairedDevices;
            return this;
        }

        public Builder setColorCode(String colorCode) {
            this.bladerunnerDevice.mColorCode = colorCode;
            return this;
        }

        public Builder setMetaData(MetaDataIncomingMessage metaData) {
            this.bladerunnerDevice.mMetaData = metaData;
            return this;
        }

        public Builder setMinutesTalkTime(Integer minutesTalkTime) {
            this.bladerunnerDevice.mMinutesTalkTime = minutesTalkTime;
            return this;
        }

        public Builder setHDAudioIsEnabled(boolean hdAudioIsEnabled) {
            this.bladerunnerDevice.mIsHDAudioEnabled = hdAudioIsEnabled;
            return this;
        }

        public Builder setProductName(String productName) {
            this.bladerunnerDevice.mProductName = productName;
            return this;
        }

        public Builder setOwnBDAddress(byte[] ownBDAddress) {
            this.bladerunnerDevice.mOwnBDAddress = ownBDAddress;
            return this;
        }

        public Builder setSpokenLanguage(Integer spokenLanguage) {
            this.bladerunnerDevice.mSpokenLanguage = spokenLanguage;
            return this;
        }

        public Builder setBluetoothDevice(BluetoothDevice bluetoothDevice) {
            this.bladerunnerDevice.mBluetoothDevice = bluetoothDevice;
            return this;
        }

        public Builder setActiveBootMode(Integer bootMode) {
            this.bladerunnerDevice.mBootMode = bootMode;
            return this;
        }

        public Builder setCompatibilityString(String compatibilityString) {
            this.bladerunnerDevice.mHardwareCompatibility = compatibilityString;
            return this;
        }

        public Builder setSerialNumber(byte[] serialNumber) {
            this.bladerunnerDevice.serialNr = serialNumber;
            return this;
        }

        public Builder setBuildCode(String buildCode) {
            this.bladerunnerDevice.mBuildCode = buildCode;
            return this;
        }

        public Builder setVoicePromptVersion(String voicePromptVersion) {
            this.bladerunnerDevice.mVoicePromptVersion = voicePromptVersion;
            return this;
        }

        public Builder setVoicePromptCompatibilityString(String voicePromptCompatibilityString) {
            this.bladerunnerDevice.mVoicePromptCompatibility = voicePromptCompatibilityString;
            return this;
        }

        public BladerunnerDevice build()
        {
            return this.bladerunnerDevice;
        }
    }

    /**
     * Removed the recently deleted objects from the tracked paired devices.
     * @param info The response to the deletion of a remote paired device to stay up to date with the paired device list on the headset.
     */
    public void removeDeletedPairedDevice(GetPairedDeviceListResponse info) {
        ArrayList<PairedDevice> deviceList = new ArrayList<>();
        for (int i = 0; i < info.getNumberOfPairedDevices(); i++) {
            // Each paired device address takes 6 bytes in the device list
            byte[] address = Arrays.copyOfRange(info.getDeviceList(), i * 6, i * 6 + 6);
            for (PairedDevice device : mPairedDevices) {
                if (Arrays.equals(device.address, address)) {
                    deviceList.add(device);
                }
            }
        }
        mPairedDevices = deviceList;
    }

    public MetaDataIncomingMessage getMetaData() {
        return mMetaData;
    }

    public Integer getPid() {
        return mPid;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    /**
     * Get the latest known firmware version.
     * @return The latest known firmware version when updates are available for the hardware compatibility, or null when no firmware update available.
     */
    public String getLatestFirmwareVersion(Context context) {
        String result = null;
        if (mFirmwareProvider == null) {
            FirmwareUpdateService.FIRMWARE firmware = FirmwareUpdateService.getFirmware(mHardwareCompatibility);
            if (firmware != null) {
                mFirmwareProvider = new FirmwareProvider(context, firmware.llResId, firmware.ulResId);
                mFirmwareProvider.initialize();
                result = mFirmwareProvider.getFirmwareVersionNumber();
            }
        } else {
            result = mFirmwareProvider.getFirmwareVersionNumber();
        }
        return result;
    }

    /**
     * Read the firmware version string as given from the headset and the latest firmware version.
     * Compare version numbers and return true if there is an update available for the current firmware.
     * @param context The application context to get the latest available firmware version.
     * @return True if a firmware update is available for the headset.
     */
    public boolean canFirmwareBeUpdated(Context context) {
        String latest = getLatestFirmwareVersion(context);
        if (latest != null) {
            Matcher firmwareMatcher = PATTERN_FIRMWARE_NUMBER.matcher(mFirmwareVersion);
            if (firmwareMatcher.matches() && firmwareMatcher.groupCount() == 1) {
                String device = firmwareMatcher.group(1);
                return compareVersionNumbers(device, latest) < 0;
            }
        }
        return false;
    }

    static int compareVersionNumbers(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int diff;
            try {
                diff = Long.valueOf(pa[i].trim()).compareTo(Long.valueOf(pb[i].trim()));
            } catch (NumberFormatException e) {
                diff = pa[i].compareTo(pb[i]);
            }
            if (diff != 0) {
                return diff;
            }
        }
        return Integer.valueOf(pa.length).compareTo(pb.length);
    }

    public ArrayList<PairedDevice> getPairedDevices() {
        return mPairedDevices;
    }

    public boolean isHDAudioEnabled() {
        return mIsHDAudioEnabled;
    }

    public void setHDAudioEnabled(boolean HDAudioEnabled) {
        this.mIsHDAudioEnabled = HDAudioEnabled;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getOwnBDAddress() {
    	return getAddressStringFromByte(mOwnBDAddress);
    }

    public byte[] getOwnBDAddressInBytes() {
    	return mOwnBDAddress;
    }

    public Integer getMinutesTalkTime() {
        return mMinutesTalkTime;
    }

    public void setMinutesTalkTime(Integer talkTime) {
        this.mMinutesTalkTime = talkTime;
    }

    public Boolean isMinutesTalkTimeIsHighEstimate() {
        return mMinutesTalkTimeIsHighEstimate;
    }

    public void setMinutesTalkTimeIsHighEstimate(Boolean minutesTalkTimeIsHighEstimate) {
        this.mMinutesTalkTimeIsHighEstimate = minutesTalkTimeIsHighEstimate;
    }

    public Integer getSpokenLanguage() {
        return mSpokenLanguage;
    }

    public Integer getActiveBootMode() {
    	return mBootMode;
    }

    public String getColorCode() {
    	return mColorCode;
    }

    public String getHardwareCompatibility() {
    	return mHardwareCompatibility;
    }

    public String getVoicePromptVersion() {
        return mVoicePromptVersion;
    }

    public String getVoicePromptCompatibilityString() {
        return mVoicePromptCompatibility;
    }

    public String getCurrentLanguageCode() {
        Matcher languageCodeMatcher = PATTERN_LANGUAGE_CODE.matcher(mVoicePromptVersion);
        if (languageCodeMatcher.find()) {
            return languageCodeMatcher.group();
        }
        return "US_EN";
    }

    /**
     * Get the language code from a voice prompt version. This will only work for voice prompt versions.
     * @param voicePromptVersion is a valid voice prompt version string
     * @return a language code string (e.g. "US_EN")
     */
    public static String getLanguageCode(final String voicePromptVersion) {
        Matcher languageCodeMatcher = PATTERN_LANGUAGE_CODE.matcher(voicePromptVersion);
        if (languageCodeMatcher.find()) {
            return languageCodeMatcher.group();
        }
        return "US_EN";
    }

    public String getSerialNumber() {
        return new String(serialNr).replace("\u0000", "");
    }

    public String getBuildCode() {
        return mBuildCode;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public static String getAddressStringFromByte(byte[] address) {
    	return getAddressStringFromByte(address, false);
    }

    public static String getAddressStringFromByte(byte[] address, boolean separateByColon) {
        if (address != null && address.length == 6) {
            if (separateByColon) {
                return String.format("%6$02X:%5$02X:%4$02X:%3$02X:%2$02X:%1$02X", address[0], address[1], address[2], address[3], address[4], address[5]);
            } else {
                return String.format("%6$02X%5$02X%4$02X%3$02X%2$02X%1$02X", address[0], address[1], address[2], address[3], address[4], address[5]);
            }
        }
        return null;
    }

    public void setChargerConnected(boolean chargerConnected) {
        this.mIsChargerConnected = chargerConnected;
    }

    public boolean isChargerConnected() {
        return mIsChargerConnected;
    }
}
