/*
 * Resolves each host named on the command line through a DnsStub wrapped around the system
 * resolver, and prints the DNS type and addresses. It then reports the last address of the first
 * host as reached and looks that host up again, so the printed order shows the report's effect.
 */
import com.heytap.client.dns.DnsStub
import com.heytap.dns.component.DnsComponent
import com.heytap.httpdns.HttpDnsResult
import com.heytap.nearx.okhttp3.Address
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import java.net.InetSocketAddress

fun main(args: Array<String>) {
    val dns = DnsStub.wrap(Dns.SYSTEM, HeyCenter(DnsComponent())) as DnsStub
    // Before resolving, each lookup configures the stub with the HTTPS port, 443, and a GET
    // request for the host's root.
    val lookup = { host: String ->
        val url = "https://$host/".toHttpUrl()
        dns.configure(url.port, Request.Builder().url(url).build())
        val addresses = dns.lookup(host)
        println("$host (type ${dns.getDnsType()}): ${addresses.map { it.hostAddress }}")
        addresses
    }
    // With no arguments, or an empty answer for the first host, the program ends here.
    val reached = args.map(lookup).firstOrNull()?.lastOrNull() ?: return
    val url = "https://${args[0]}/".toHttpUrl()
    // The route carries a success result and the DNS type that the stub gave after the last
    // lookup.
    dns.recordRoute(Route(Address(url), InetSocketAddress(reached, url.port), dns.getDnsType()), HttpDnsResult(true, "reached"))
    println("reported ${reached.hostAddress} as reached")
    lookup(args[0])
}
