/*
 * Adapts an OkHttp-style Dns so lookups go through a HeyCenter when one is given, and straight to
 * the wrapped delegate when it is null. configure stores the port, request url and encrypted flag
 * that lookup passes on to the center. lookup then records the type of the first result, which
 * getDnsType returns. reset restores the defaults, and recordRoute reports a route's outcome to
 * the center's DnsComponent.
 */
package com.heytap.client.dns

import dns.model.IpInfo
import com.heytap.dns.common.CommonConstants.TYPE_LOCAL
import com.heytap.dns.component.DnsComponent
import com.heytap.dns.sort.toDnsStatus
import com.heytap.httpdns.HttpDnsResult
import com.heytap.nearx.okhttp3.Dns
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.tap.RequestHelper
import com.heytap.nearx.taphttp.core.HeyCenter
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class DnsStub(
    private val center: HeyCenter?,
    private val delegate: Dns
) : Dns {

    private var dnsType: Int = TYPE_LOCAL.value
    private var port: Int = 80
    private var encrypted: Boolean = false
    private var url: String = ""

    fun getDelegate(): Dns {
        return delegate
    }

    fun getDnsType(): Int {
        return dnsType
    }

    /**
     * Each call sets dnsType back to local; a null request leaves url and encrypted as an earlier
     * configure set them.
     */
    fun configure(port: Int, request: Request?) {
        this.port = port
        this.dnsType = TYPE_LOCAL.value
        if (request != null) {
            url = request.url.toString()
            encrypted = RequestHelper.isEncrypted(request)
        }
    }

    fun recordRoute(route: Route, result: HttpDnsResult) {
        val host = route.address().url().toString()
        val ip = route.socketAddress().address?.hostAddress ?: ""
        val type = route.dnsType
        center?.getComponent(DnsComponent::class.java)?.reportDns(
            host,
            ip,
            type,
            result.success,
            result.message,
            result.error.toDnsStatus()
        )
    }

    fun reset() {
        dnsType = TYPE_LOCAL.value
        port = 80
        encrypted = false
        url = ""
    }

    override fun lookup(hostname: String): List<InetAddress> {
        if (center == null) {
            return delegate.lookup(hostname)
        }

        // The lambda is the resolver handed to the center: each delegate address becomes its own
        // local-typed IpInfo, tagged with the original hostname rather than the host argument.
        val lookupList = center.lookup(hostname, port, encrypted, url) { host: String ->
            delegate.lookup(host).map {
                IpInfo(
                    host = hostname,
                    type = TYPE_LOCAL.value,
                    ipList = CopyOnWriteArrayList(listOf(it)),
                    currentIp = it
                )
            }
        }

        // A null or empty result returns an empty list instead of throwing, and dnsType keeps its
        // previous value.
        if (lookupList.isNullOrEmpty()) {
            center.logger.e("DnsStub", "hey dns lookup is empty")
            return arrayListOf()
        }
        // Only the first entry's type is kept; entries typed [A, local] leave dnsType as A.
        dnsType = lookupList.firstOrNull()?.type ?: TYPE_LOCAL.value

        val list = arrayListOf<InetAddress>()
        // Flattens every entry's ipList in order; an entry with a null ipList adds nothing.
        lookupList.forEach {
            it.ipList?.forEach { inetAddress ->
                list.add(inetAddress)
            }
        }
        return list
    }

    companion object {
        @JvmStatic
        fun wrap(base: Dns, center: HeyCenter?): Dns {
            return if (base is DnsStub) {
                DnsStub(center, base.delegate)
            } else {
                DnsStub(center, base)
            }
        }
    }

}
