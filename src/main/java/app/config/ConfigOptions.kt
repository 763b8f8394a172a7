package app.config

/**
 * Options for reading the configuration; [Default] is the shared instance.
 */
open class ConfigOptions {
    var limit: Int = 0

    object Default : ConfigOptions()
}
