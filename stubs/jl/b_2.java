// Adapter: the decompiled code's name for HiltViewModelFactory's activity entry point; the decompiled retained component implements none of its methods (view-model factories come from getHiltInternalFactoryFactory), so it asks for none.
package jl;

public interface b_2 {
}
