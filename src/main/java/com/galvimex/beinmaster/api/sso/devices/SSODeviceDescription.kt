/*
 * A device model entry whose canDelete always returns false.
 */
package com.galvimex.beinmaster.api.sso.devices

class SSODeviceDescription : IDeviceModel {
    override fun canDelete(): Boolean {
        return false
    }
}
