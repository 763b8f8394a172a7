package events

/**
 * The kind of a Renberix event. No kind is defined yet: RenberixEvent never sets one.
 */
enum class EventType
