package renberix.identity

/**
 * Keeps who the Renberix SDK reports events for.
 */
interface IdentityManager
