/*
 * Finds the first non-loopback address of the requested IP family across the device's network
 * interfaces and returns it as an uppercased string.
 */
package com.galvimex.beinmaster.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtils {

    /**
     * Get IP address from first non-localhost interface
     *
     * @param useIPv4 true=return ipv4, false=return ipv6
     * @return address or empty string
     */

    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Interfaces and their addresses are scanned in enumeration order, and the first match
            // returns at once.
            for (NetworkInterface networkInterface : interfaces) {
                List<InetAddress> addrs = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress netAddress : addrs) {
                    if (!netAddress.isLoopbackAddress()) {
                        // Uppercasing only affects the hex letters of IPv6 addresses. For example,
                        // fe80::1%wlan0 becomes FE80::1%WLAN0 and is returned as FE80::1.
                        String ipAddress = netAddress.getHostAddress().toUpperCase();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(ipAddress);
                        if (useIPv4) {
                            if (isIPv4)
                                return ipAddress;
                        } else {
                            if (!isIPv4) {
                                int delim = ipAddress.indexOf('%'); // drop IPv6 zone suffix
                                return delim < 0 ? ipAddress : ipAddress.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } // exceptions are ignored
        // No matching address, or any exception while enumerating, yields the empty string.
        return "";
    }
}
