package ad.tracking

/**
 * How the server answered a call recorded in the debug view: [SuccessResponse] or [ErrorResponse].
 */
interface ServerResponse
