/*
 * Another device model entry that never allows deletion.
 */
package com.galvimex.beinmaster.api.sso.devices

class SSODeviceMax : IDeviceModel {
    override fun canDelete(): Boolean {
        return false
    }
}
