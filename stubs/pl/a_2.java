// Adapter: the decompiled code's name for dagger.hilt.internal.GeneratedComponent.
package pl;

public interface a_2 extends dagger.hilt.internal.GeneratedComponent {
}
