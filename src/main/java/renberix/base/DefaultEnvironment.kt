/*
 * One stateless Environment instance; the interface declares no members.
 */
package renberix.base

object DefaultEnvironment : Environment
