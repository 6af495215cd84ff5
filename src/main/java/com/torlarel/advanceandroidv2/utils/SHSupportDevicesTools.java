package com.torlarel.advanceandroidv2.utils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The BLE services and characteristics the supported controllers offer, as SHBLEUtils picks them
 * by device name (getUuid_service, getUuid_notify):
 * - app mode: service FF10 with characteristic FF11 (most models); service ...1910 with
 *   characteristic ...2B11 ("80GG", "82CE", "81HB-X/D/W", "81HF01"); the FlipPad service
 *   ab7de9be-... with characteristic c765a961-...;
 * - boot mode: service FF20 with characteristic FF21.
 * The FlipPad write characteristic 649d4ac9-... is not listed: SHBLEUtils writes to it by name
 * and it must never be taken for the notify characteristic.
 */
public class SHSupportDevicesTools {

    private static final UUID SERVICE_APP = UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB");
    private static final UUID SERVICE_APP_CY = UUID.fromString("00010203-0405-0607-0809-0A0B0C0D1910");
    private static final UUID SERVICE_FLIPPAD = UUID.fromString("ab7de9be-89fe-49ad-828f-118f09df7fd0");
    private static final UUID SERVICE_BOOT = UUID.fromString("0000FF20-0000-1000-8000-00805F9B34FB");

    private static final UUID CHARACTERISTIC_APP = UUID.fromString("0000FF11-0000-1000-8000-00805F9B34FB");
    private static final UUID CHARACTERISTIC_APP_CY = UUID.fromString("00010203-0405-0607-0809-0A0B0C0D2B11");
    private static final UUID CHARACTERISTIC_FLIPPAD = UUID.fromString("c765a961-d9d8-4d36-a20a-5315b111836a");
    private static final UUID CHARACTERISTIC_BOOT = UUID.fromString("0000FF21-0000-1000-8000-00805F9B34FB");

    private static final List<UUID> services = Arrays.asList(SERVICE_APP, SERVICE_APP_CY, SERVICE_FLIPPAD, SERVICE_BOOT);
    private static final List<UUID> characteristics_apps = Arrays.asList(CHARACTERISTIC_APP, CHARACTERISTIC_APP_CY, CHARACTERISTIC_FLIPPAD);
    private static final List<UUID> characteristics_boots = Arrays.asList(CHARACTERISTIC_BOOT);
    private static final List<UUID> characteristics = Arrays.asList(CHARACTERISTIC_APP, CHARACTERISTIC_APP_CY, CHARACTERISTIC_FLIPPAD, CHARACTERISTIC_BOOT);

    public static List<UUID> getSupportService_UUIDS() {
        return services;
    }

    public static List<UUID> getSupportCharacteristics_UUIDS() {
        return characteristics;
    }

    public static List<UUID> getCharacteristicsUUIDS_String_APPS() {
        return characteristics_apps;
    }

    public static List<UUID> getCharacteristicsUUIDS_String_BOOTS() {
        return characteristics_boots;
    }

    /**
     * True when the characteristic is an app-mode one; false means the device is in boot mode.
     */
    public static boolean isAPPCharacteristics(UUID uuid) {
        return characteristics_apps.contains(uuid);
    }

    /**
     * The HIDChannel gamepad type of an app-mode characteristic (either case of hex digits). The
     * ...2B11 characteristic is the CY type; the lashen BLE models are given the CY type by
     * SHBLEUtils whatever they offer.
     */
    public static int getGamepadAppType(String uuid) {
        if (UUID.fromString(uuid).equals(CHARACTERISTIC_APP_CY)) {
            return HIDChannel.gamepad_type_pro2_CY;
        }
        return HIDChannel.gamepad_type_pro2;
    }

    /**
     * The gamepad type from the boot table, which SHBLEUtils uses for "8bt" and for the "83DC"
     * receivers: the FF11 characteristic there is the USB RR 2.4G receiver's.
     */
    public static int getGamepadBootType(String uuid) {
        if (UUID.fromString(uuid).equals(CHARACTERISTIC_APP)) {
            return HIDChannel.gamepad_type_USBRR2G_CY;
        }
        return HIDChannel.gamepad_type_pro2;
    }

    /**
     * For the wired lashen model, opened over USB without any BLE characteristic: gives the link
     * the app-mode type the lashen BLE models get in SHBLEUtils.setServiceUUIDAndCharacteristicUUID.
     */
    public static void setAPPCharacteristics() {
        HIDChannel.setGamepadType(HIDChannel.gamepad_type_pro2_CY);
    }
}
