/*
 * Orders IP entries by weighted random draws without replacement, reordering the list in place. An
 * entry's weight is its score plus a caller-supplied value for its ip, floored at zero.
 */
@file:JvmName("IpShuffler")

package com.heytap.dns.sort

import dns.model.IpInfo
import java.util.Random
import kotlin.math.max

private fun IpInfo.weight(weightProvider: (String) -> Int): Int {
    return max(0, score + weightProvider(ip))
}

// Picks an entry at random by weight, moves it to [start] and repeats for the rest of the list.
private fun shuffleFrom(
    list: MutableList<IpInfo>,
    start: Int,
    totalWeight: Int,
    weightProvider: (String) -> Int,
): List<IpInfo> {
    val size = list.size
    if (start >= size) return list

    // random falls in 1..totalWeight. With weights [3,0,2] and random 4, index 0 reaches 3 and
    // index 2 reaches 5, so index 2 is picked. A zero total gives random 1, which no remaining
    // entry reaches, so their order is kept.
    val random = Random().nextInt(max(1, totalWeight)) + 1
    var cumulativeWeight = 0

    for (i in start until size) {
        val ipInfo = list[i]
        cumulativeWeight += ipInfo.weight(weightProvider)

        if (cumulativeWeight >= random) {
            list.removeAt(i)
            list.add(start, ipInfo)
            // The picked weight leaves the total, so later draws range over the remaining entries
            // only.
            return shuffleFrom(list, start + 1, totalWeight - ipInfo.weight(weightProvider), weightProvider)
        }
    }

    return list
}

fun shuffle(ipList: MutableList<IpInfo>, weightProvider: (String) -> Int = { 0 }): List<IpInfo> {
    if (ipList.isEmpty()) return arrayListOf()
    if (ipList.size == 1) return ipList

    var total = 0
    ipList.forEach { ip -> total += ip.weight(weightProvider) }

    return shuffleFrom(ipList, 0, total, weightProvider)
}
