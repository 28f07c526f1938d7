/*
 * Treats a request as encrypted exactly when its URL scheme is HTTPS.
 */
package com.heytap.nearx.tap

import com.heytap.nearx.okhttp3.Request

object RequestHelper {
    @JvmStatic
    fun isEncrypted(request: Request): Boolean {
        return request.isHttps
    }
}
