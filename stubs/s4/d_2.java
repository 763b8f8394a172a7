// Adapter: R8's minified name for androidx.room.util.StringUtil (b = newStringBuilder, a = appendPlaceholders).
package s4;

import androidx.room.util.StringUtil;

public final class d_2 {
    private d_2() {
    }

    public static StringBuilder b() {
        return StringUtil.newStringBuilder();
    }

    public static void a(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
