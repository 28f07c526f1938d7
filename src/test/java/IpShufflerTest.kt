/*
 * Checks how shuffle orders IpInfo entries by their score and a per-address weight, and how errors
 * map to DnsStatus.
 */
import com.heytap.dns.sort.DnsStatus
import com.heytap.dns.sort.shuffle
import com.heytap.dns.sort.toDnsStatus
import dns.model.IpInfo
import java.net.SocketTimeoutException
import kotlin.test.Test
import kotlin.test.assertEquals

class IpShufflerTest {

    /**
     * Entry i gets the address text "ip" followed by i and the i-th score. Every weight is 0
     * unless a provider is given, and the result lists the addresses in their new order.
     */
    private fun shuffled(vararg scores: Int, weightProvider: (String) -> Int = { 0 }): List<String> {
        val list = scores.mapIndexed { i, score -> IpInfo("h", 0, null, null, "ip$i", score) }
        // shuffle takes a mutable list, hence the copy.
        return shuffle(list.toMutableList(), weightProvider).map { it.ip }
    }

    @Test
    fun shuffle() {
        // The weighted entry goes first; the rest, with a total of 0, keep their order.
        assertEquals(listOf("ip2", "ip0", "ip1", "ip3"), shuffled(0, 0, 0, 0) { if (it == "ip2") 5 else 0 })
        // A negative sum counts as 0 rather than taking from the total.
        assertEquals(listOf("ip1", "ip0"), shuffled(-5, 2))
        // An empty input gives an empty output.
        assertEquals(emptyList(), shuffled())
    }

    @Test
    fun toDnsStatus() {
        // No error counts as a success, only a socket timeout counts as a timeout, and any other
        // error counts as a failure.
        assertEquals(DnsStatus.SUCCESS, null.toDnsStatus())
        assertEquals(DnsStatus.TIMEOUT, SocketTimeoutException().toDnsStatus())
        assertEquals(DnsStatus.FAILURE, IllegalStateException().toDnsStatus())
    }
}
