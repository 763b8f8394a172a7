// Adapter: R8's minified name for one of kotlin.collections' file-facade base classes (no members).
package tl;

class z_2 {
}
