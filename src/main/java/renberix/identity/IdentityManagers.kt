/*
 * One stateless IdentityManager instance; the interface declares no members.
 */
package renberix.identity

object IdentityManagers : IdentityManager
