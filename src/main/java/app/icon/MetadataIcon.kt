package app.icon

import java.io.Serializable

/**
 * The icon of a response's metadata (`meta.icon`). Nothing reads its fields, so it declares none;
 * it is Serializable because the metadata that holds it is.
 */
class MetadataIcon : Serializable
