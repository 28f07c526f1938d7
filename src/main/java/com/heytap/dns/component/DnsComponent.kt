/*
 * Sums each address's weight from route reports in a concurrent map keyed by address text. weight
 * reads that sum, so only reports made before a lookup can change its order.
 */
package com.heytap.dns.component

import com.heytap.dns.sort.DnsStatus
import java.util.concurrent.ConcurrentHashMap

// Keeps the running weight of each address from the routes reported on it.
class DnsComponent {

    private val weights = ConcurrentHashMap<String, Int>()

    fun reportDns(host: String, ip: String, type: Int, success: Boolean, message: String?, status: DnsStatus) {
        // Each report adds its status weight: a success and then a timeout leave 1 + -2 = -1.
        weights.merge(ip, status.weight, Int::plus)
    }

    fun weight(ip: String): Int {
        // An address that was never reported weighs 0.
        return weights[ip] ?: 0
    }
}
