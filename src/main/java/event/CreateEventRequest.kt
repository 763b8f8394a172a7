/*
 * Describes a POST to client/events/ with JSON headers, a fixed revision, the device user agent
 * and the configured company id as the query; only status 202 counts as success.
 */
package event

import renberix.config.RenberixRegistry
import device.DeviceProperties

/**
 * Creates an event.
 */
class CreateEventRequest(id: Long? = null, name: String? = null) : NetworkRequest("client/events/", RequestMethod.POST, id, name) {
    private var title = "Create Event"

    private var headers: Map<String, String> = mapOf(
      "Content-Type" to "application/json",
      "Accept" to "application/json",
      "Revision" to "2023-07-15",
      "User-Agent" to DeviceProperties.userAgent()
    )
    /**
     * Read from the registry once, at construction, so later config changes do not reach this
     * request unless setQuery replaces the map.
     */
    private var defaultParams: Map<String, String> = mapOf("company_id" to RenberixRegistry.getConfig().companyId())

    override fun type(): String {
        return title
    }

    override fun headers(): Map<String, String> {
        return headers
    }

    override fun query(): Map<String, String> {
        return defaultParams
    }

    override fun successCodes(): IntRange {
        return IntRange(202, 202)
    }

    /**
     * Replaces the whole map, which drops the default headers.
     */
    override fun setHeaders(value: Map<String, String>) {
        headers = value
    }

    override fun setQuery(value: Map<String, String>) {
        defaultParams = value
    }
}
