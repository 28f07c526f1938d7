// Stand-in for the fork of OkHttp that the code imports: Dns and Request are OkHttp 4's own,
// Route and its Address are written small, since OkHttp's own carry no DNS type.
package com.heytap.nearx.okhttp3

import okhttp3.HttpUrl
import java.net.InetSocketAddress

typealias Dns = okhttp3.Dns
typealias Request = okhttp3.Request

class Address(private val url: HttpUrl) {
    fun url(): HttpUrl = url
}

class Route(private val address: Address, private val socketAddress: InetSocketAddress, val dnsType: Int) {
    fun address(): Address = address
    fun socketAddress(): InetSocketAddress = socketAddress
}
