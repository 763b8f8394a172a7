// Adapter: the decompiled code's name for dagger.hilt.internal.GeneratedComponentManagerHolder (n = generatedComponent); Hilt's runtime sees it as a GeneratedComponentManager.
package pl;

public interface c_2 extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    Object n();

    @Override
    default Object generatedComponent() {
        return n();
    }
}
