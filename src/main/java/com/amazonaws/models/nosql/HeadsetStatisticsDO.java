/*
 * Bean that the DynamoDB mapper turns into one item of the HeadsetStatistics table and back. The
 * mapper finds each attribute through an annotated getter and fills it back through the setter of
 * the same property, so a getter and its setter must be renamed together. serialNumber is the hash
 * key, so two records with one serial address the same item. All values except the counter map are
 * plain strings, and the class checks none of them.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.Map;

/**
 * One headset's diagnostics: its event data and statistics counters, keyed by its serial.
 */
@DynamoDBTable(tableName = "HeadsetStatistics")
public class HeadsetStatisticsDO {
    /**
     * Hash key; the mapper needs it set before it can save or load the item.
     */
    private String serialNumber;
    /**
     * Both timestamps are stored as text in whatever format the writer chose; string comparison
     * orders them only if every writer uses the same sortable format.
     */
    private String createdAt;
    private String updatedAt;
    private String androidDeviceModel;
    private String androidVersion;
    private String timeZone;
    private String firmwareVersion;
    private String hardwareCompatibilityVersion;
    /**
     * Stored as one string attribute; any structure inside it is up to whoever writes and reads
     * it.
     */
    private String eventData;
    /**
     * Counter name to count, kept as one attribute; the values are boxed Longs, so a reader must
     * check for null before unboxing.
     */
    private Map<String, Long> headsetStatistics;

    /**
     * The mapper reads the key and attribute names from getters, so these annotations must stay on
     * the getter and not move to the setter.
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

    @DynamoDBAttribute(attributeName = "eventData")
    public String getEventData() {
        return eventData;
    }

    public void setEventData(final String eventData) {
        this.eventData = eventData;
    }

    @DynamoDBAttribute(attributeName = "headsetStatistics")
    public Map<String, Long> getHeadsetStatistics() {
        return headsetStatistics;
    }

    public void setHeadsetStatistics(final Map<String, Long> headsetStatistics) {
        this.headsetStatistics = headsetStatistics;
    }
}
