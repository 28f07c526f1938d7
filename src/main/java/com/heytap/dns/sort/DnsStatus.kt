/*
 * Maps a route's error to a status whose weight joins the address's running total: no error gives
 * success (+1), a socket timeout gives -2, and any other error gives -1.
 */
package com.heytap.dns.sort

import java.net.SocketTimeoutException

// The outcome of a route; each report of it adds its weight to the address's running weight.
enum class DnsStatus(val weight: Int) {
    SUCCESS(1),
    FAILURE(-1),
    TIMEOUT(-2)
}

fun Throwable?.toDnsStatus(): DnsStatus {
    return when (this) {
        null -> DnsStatus.SUCCESS
        is SocketTimeoutException -> DnsStatus.TIMEOUT
        else -> DnsStatus.FAILURE
    }
}
