// Adapter: the decompiled code's name for dagger.internal.Factory; the decompiled factories keep only their static provide methods, so it asks for no get().
package rl;

public interface a_2 {
}
