/*
 * Carries a route's outcome: a success flag, an optional message and an optional error that
 * defaults to none.
 */
package com.heytap.httpdns

class HttpDnsResult(val success: Boolean, val message: String?, val error: Throwable? = null)
