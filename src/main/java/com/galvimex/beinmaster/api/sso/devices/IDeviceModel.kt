package com.galvimex.beinmaster.api.sso.devices

/**
 * Lets device lists mix real devices with non-device rows and ask each whether it may be removed.
 */
interface IDeviceModel {
    /**
     * Check that the device can be deleted
     *
     * @return Boolean whether the device can be deleted
     */
    fun canDelete(): Boolean
}
