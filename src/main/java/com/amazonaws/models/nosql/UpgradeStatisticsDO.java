/*
 * Bean that the DynamoDB mapper turns into one item of the UpgradeStatistics table and back. The
 * annotated getters name each attribute, and the mapper sets values through the setter of the same
 * property. serialNumber is the hash key, so saving again for one headset addresses the same item.
 * The three upgrade counters sit beside the same device and firmware description fields that the
 * headset statistics record carries.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * One headset's firmware upgrade counts, keyed by its serial number.
 */
@DynamoDBTable(tableName = "UpgradeStatistics")
public class UpgradeStatisticsDO {
    /**
     * Hash key; without it the mapper cannot address the item on save or load.
     */
    private String serialNumber;
    /**
     * Timestamps are free text here; the class applies no format or ordering rule.
     */
    private String createdAt;
    private String updatedAt;
    private String androidDeviceModel;
    private String androidVersion;
    private String timeZone;
    /**
     * Firmware and hardware compatibility versions are kept as strings exactly as given, with no
     * parsing or comparison.
     */
    private String firmwareVersion;
    private String hardwareCompatibilityVersion;
    /**
     * The counters are boxed Integers, so an unset count reads as null rather than 0 and must be
     * checked before arithmetic; a plain int would unbox it and throw. Each count tops out at
     * 2147483647, below the Long counters of the headset record.
     */
    private Integer upgradesFailed;
    private Integer upgradesStarted;
    private Integer upgradesSuccessful;

    /**
     * The mapper takes the key from this getter's annotation, so the annotation belongs here and
     * not on the setter.
     */
    @DynamoDBHashKey(attributeName = "serialNumber")
    @DynamoDBAttribute(attributeName = "serialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @DynamoDBAttribute(attributeName = "createdAt")
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(final String createdAt) {
        this.createdAt = createdAt;
    }

    @DynamoDBAttribute(attributeName = "updatedAt")
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(final String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @DynamoDBAttribute(attributeName = "androidDeviceModel")
    public String getAndroidDeviceModel() {
        return androidDeviceModel;
    }

    public void setAndroidDeviceModel(final String androidDeviceModel) {
        this.androidDeviceModel = androidDeviceModel;
    }

    @DynamoDBAttribute(attributeName = "androidVersion")
    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(final String androidVersion) {
        this.androidVersion = androidVersion;
    }

    @DynamoDBAttribute(attributeName = "timeZone")
    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

    @DynamoDBAttribute(attributeName = "firmwareVersion")
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(final String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @DynamoDBAttribute(attributeName = "hardwareCompatibilityVersion")
    public String getHardwareCompatibilityVersion() {
        return hardwareCompatibilityVersion;
    }

    public void setHardwareCompatibilityVersion(final String hardwareCompatibilityVersion) {
        this.hardwareCompatibilityVersion = hardwareCompatibilityVersion;
    }

    @DynamoDBAttribute(attributeName = "upgradesFailed")
    public Integer getUpgradesFailed() {
        return upgradesFailed;
    }

    public void setUpgradesFailed(final Integer upgradesFailed) {
        this.upgradesFailed = upgradesFailed;
    }

    @DynamoDBAttribute(attributeName = "upgradesStarted")
    public Integer getUpgradesStarted() {
        return upgradesStarted;
    }

    public void setUpgradesStarted(final Integer upgradesStarted) {
        this.upgradesStarted = upgradesStarted;
    }

    @DynamoDBAttribute(attributeName = "upgradesSuccessful")
    public Integer getUpgradesSuccessful() {
        return upgradesSuccessful;
    }

    public void setUpgradesSuccessful(final Integer upgradesSuccessful) {
        this.upgradesSuccessful = upgradesSuccessful;
    }
}
