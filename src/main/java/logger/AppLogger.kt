package logger

/**
 * The same logger under the package some callers import.
 */
typealias AppLogger = logging.AppLogger
