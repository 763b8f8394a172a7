/*
 * Kinds of widget item that dispatchEvent tells apart when logging analytics.
 */
package analytics.events;

public enum ItemType {
    PRODUCT,
    ARTICLE;
}
