// Adapter: R8's minified name for accompanist flowlayout's MainAxisAlignment; z9.b_2 reads the constant's name.
package constraints;

public enum d_2 {
    Start, Center, End, SpaceEvenly, SpaceBetween, SpaceAround
}
