// Adapter: R8's minified name for androidx.room.util.CursorUtil (e = getColumnIndexOrThrow).
package s4;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class a_2 {
    private a_2() {
    }

    public static int e(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
