/*
 * One resolved address of a host, with its type, candidate addresses and score; ip defaults to the
 * text form of currentIp.
 */
package dns.model

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

data class IpInfo(
    val host: String,
    val type: Int,
    val ipList: CopyOnWriteArrayList<InetAddress>?,
    val currentIp: InetAddress?,
    val ip: String = currentIp?.hostAddress ?: "",
    val score: Int = 0
)
