package com.belnolix.devicelib.base.control.entity;

import java.util.Locale;
import java.util.UUID;

/**
 * 一个 GATT 特征：所在服务的 UUID 和特征的 UUID（完整的 128 位字符串）。
 */
public class DeviceUUID {
    private final UUID serviceUUID;
    private final UUID characteristicUUID;

    public DeviceUUID(String serviceUUID, String characteristicUUID) {
        this.serviceUUID = UUID.fromString(serviceUUID);
        this.characteristicUUID = UUID.fromString(characteristicUUID);
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    /**
     * The channel name built from the 16-bit parts of both UUIDs, e.g. "ID_1816_2A5B".
     */
    public String getChannelName() {
        return ("ID_" + serviceUUID.toString().substring(4, 8) + "_"
                + characteristicUUID.toString().substring(4, 8)).toUpperCase(Locale.ROOT);
    }
}
