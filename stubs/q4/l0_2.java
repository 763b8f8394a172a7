// Adapter: R8's minified name for androidx.room.Room (a = databaseBuilder).
package q4;

import android.content.Context;

import androidx.room.Room;

public final class l0_2 {
    private l0_2() {
    }

    public static <T extends m0_2> m0_2.a_2<T> a(Context context, Class<T> klass, String name) {
        return new m0_2.a_2<>(Room.databaseBuilder(context, klass, name));
    }
}
