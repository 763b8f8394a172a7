package feed

/**
 * A city-guide entry of a mixed feed; FeedTypeDeserializer picks it by its type name.
 */
class CityGuide : FeedType()
