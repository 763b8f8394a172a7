/*
 * Serializes Binding values through a JSON tree. Decoding reads a JsonElement and hands it to
 * PatternParser.parse. Encoding turns the value into a tree with StateJsonEncoder.toJsonTree and
 * writes that tree. The single INSTANCE is the only way to get one, since the constructor is
 * private.
 */
package app.limit;

public final class GroupSerializer implements kotlinx.serialization.KSerializer<app.limit.Binding> {
    public static final app.limit.GroupSerializer INSTANCE = new app.limit.GroupSerializer();
    /**
     * The descriptor is named for Binding but reuses the JsonElement descriptor, so formats treat
     * a Binding as arbitrary JSON.
     */
    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor = kotlinx.serialization.descriptors.SerialDescriptorsKt.SerialDescriptor("app.limit.Binding", kotlinx.serialization.json.JsonElement.Companion.serializer().getDescriptor());

    @Override
    public app.limit.Binding deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        // The whole element is decoded before parsing, so the parser always works on a complete
        // tree.
        return app.limit.PatternParser.parse(decoder.decodeSerializableValue(kotlinx.serialization.json.JsonElement.Companion.serializer()));
    }

    @Override
    public void serialize(kotlinx.serialization.encoding.Encoder encoder, app.limit.Binding value) {
        kotlinx.serialization.json.JsonElement jsonElementJsonTree = app.limit.StateJsonEncoder.toJsonTree(value);
        encoder.encodeSerializableValue(kotlinx.serialization.json.JsonElement.Companion.serializer(), jsonElementJsonTree);
    }

    private GroupSerializer() {
    }

    @Override
    public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

}
