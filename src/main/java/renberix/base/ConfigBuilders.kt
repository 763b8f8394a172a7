/*
 * Builder adds no members to the empty Config.Builder interface.
 */
package renberix.base

object ConfigBuilders {
    class Builder : Config.Builder
}
