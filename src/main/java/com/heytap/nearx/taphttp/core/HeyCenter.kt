/*
 * Holds components that are looked up by class. It orders a host's local DNS answer by the running
 * weights of the first DnsComponent it holds.
 */
package com.heytap.nearx.taphttp.core

import com.heytap.dns.component.DnsComponent
import com.heytap.dns.sort.shuffle
import dns.model.IpInfo

class HeyCenter(private vararg val components: Any) {

    val logger = Logger()

    fun <T> getComponent(clazz: Class<T>): T? {
        // Subclasses match too; the first match in constructor order wins, and no match gives
        // null.
        return components.filterIsInstance(clazz).firstOrNull()
    }

    // Orders the local answer by the weight that the DnsComponent holds for each address.
    fun lookup(
        host: String,
        port: Int,
        encrypted: Boolean,
        url: String,
        localDns: (String) -> List<IpInfo>
    ): List<IpInfo> {
        val dnsComponent = getComponent(DnsComponent::class.java)
        // The local answer is copied into a mutable list before ordering; without a DnsComponent
        // every address weighs 0.
        return shuffle(localDns(host).toMutableList()) { dnsComponent?.weight(it) ?: 0 }
    }

    class Logger {
        fun e(tag: String, message: String) {
            // Errors go to standard error as "tag: message".
            System.err.println("$tag: $message")
        }
    }
}
