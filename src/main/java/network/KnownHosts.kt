package network

import api.ApiClient

/**
 * True for a host of ApiClient's allow-list or a subdomain of one ("www.hbx.com").
 */
fun String.isKnownHost(): Boolean =
    ApiClient.knownHosts.any { this == it || endsWith(".$it") }
