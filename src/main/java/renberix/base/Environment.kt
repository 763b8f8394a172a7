package renberix.base

/**
 * Where the Renberix SDK runs.
 */
interface Environment
