package app.limit;

public final class GroupSerializer implements um.b_2<app.limit.Binding> {
    public static final app.limit.GroupSerializer INSTANCE = new app.limit.GroupSerializer();
    private static final wm.f_2 descriptor = wm.i_2.b("", kotlinx.serialization.json.JsonElement.Companion.serializer().a());

    @Override
    public app.limit.Binding e(xm.e_2 decoder) {
        return app.limit.PatternParser.parse(decoder.e(kotlinx.serialization.json.JsonElement.Companion.serializer()));
    }

    @Override
    public void d(xm.f_2 encoder, app.limit.Binding value) {
        kotlinx.serialization.json.JsonElement jsonElementJsonTree = app.limit.StateJsonEncoder.toJsonTree(value);
        encoder.r(kotlinx.serialization.json.JsonElement.Companion.serializer(), jsonElementJsonTree);
    }

    private GroupSerializer() {
    }

    @Override
    public wm.f_2 a() {
        return descriptor;
    }

}
