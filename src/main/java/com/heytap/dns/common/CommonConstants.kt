/*
 * Holds DNS type codes; the local resolver's type is 0.
 */
package com.heytap.dns.common

object CommonConstants {
    // An address that the local resolver gave.
    object TYPE_LOCAL {
        const val value = 0
    }
}
