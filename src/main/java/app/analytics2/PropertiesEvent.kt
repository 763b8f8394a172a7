package app.analytics2

import eh.g_2

/**
 * User properties for the Renberix backend; AnalyticsInitializer.logScreen identifies the user
 * with them.
 */
data class PropertiesEvent(val map: Map<g_2, String>)
