package app.logging

/**
 * The SDK's logger under the name the app-side files import; the same interface as [logging.Logger].
 */
interface Logger : logging.Logger
