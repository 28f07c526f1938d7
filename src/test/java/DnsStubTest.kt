/*
 * Checks DnsStub against a fake Dns that answers only "many". Plain lookups pass the answer
 * through, route reports reorder later lookups, and wrapping twice keeps the first delegate.
 */
import com.heytap.client.dns.DnsStub
import com.heytap.dns.component.DnsComponent
import com.heytap.httpdns.HttpDnsResult
import com.heytap.nearx.okhttp3.Address
import com.heytap.nearx.okhttp3.Dns
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class DnsStubTest {

    private val ips = (1..3).map { InetAddress.getByName("127.0.0.$it") }
    private val delegate = object : Dns {
        override fun lookup(hostname: String) = if (hostname == "many") ips else emptyList()
    }
    /**
     * The HeyCenter holds a fresh DnsComponent, so reports made through this field start from
     * weight 0.
     */
    private val stub = DnsStub.wrap(delegate, HeyCenter(DnsComponent())) as DnsStub

    private fun report(error: Throwable?) {
        // Every report concerns ips[2] on port 80 with DNS type 0.
        val route = Route(Address("http://many/".toHttpUrl()), InetSocketAddress(ips[2], 80), 0)
        // The success flag is true exactly when there is no error.
        stub.recordRoute(route, HttpDnsResult(error == null, null, error))
    }

    @Test
    fun resolve() {
        assertEquals(ips, stub.lookup("many"))
        assertEquals(emptyList(), stub.lookup("none"))
        // Without a HeyCenter, the wrapper is expected to hand back the delegate's very list.
        assertSame(ips, DnsStub.wrap(delegate, null).lookup("many"))
    }

    @Test
    fun reportsWeighTheNextLookup() {
        report(null)
        // One success gives ips[2] a weight of 1, so it leads while the others, at 0, keep their
        // order.
        assertEquals(listOf(ips[2], ips[0], ips[1]), stub.lookup("many"))
        report(IllegalStateException())
        // A failure adds -1, which brings ips[2] back to 0 and restores the original order.
        assertEquals(ips, stub.lookup("many"))
        // A running weight: the timeout outweighs the success after it.
        report(SocketTimeoutException())
        report(null)
        // ips[2] now weighs 0 - 2 + 1 = -1, so it no longer leads.
        assertEquals(ips, stub.lookup("many"))
    }

    @Test
    fun wrapKeepsTheFirstDelegate() {
        // Wrapping an existing DnsStub is expected to reuse its delegate rather than nest the
        // stub.
        assertSame(delegate, (DnsStub.wrap(stub, null) as DnsStub).getDelegate())
    }
}
