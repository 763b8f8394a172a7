// Adapter: R8's minified name for kotlin.jvm.internal.markers.KMappedMarker.
package fm;

public interface a_2 extends kotlin.jvm.internal.markers.KMappedMarker {
}
