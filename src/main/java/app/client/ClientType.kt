package app.client

/**
 * The client types an event's "client" map may name ("type"); the platforms the SDK runs on, as
 * PlatformProvider names them.
 */
enum class ClientType(val value: String) {
    ANDROID("android"),
    AMAZON("amazon")
}
