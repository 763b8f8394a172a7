// Adapter: a second decompiled name for dagger.hilt.internal.GeneratedComponentManagerHolder (n = generatedComponent), as pl.c_2.
package app.util2;

public interface c_2 extends pl.c_2 {
}
