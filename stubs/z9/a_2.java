// Adapter: R8's minified name for accompanist flowlayout's FlowCrossAxisAlignment; z9.b_2 reads the constant's name.
package z9;

public enum a_2 {
    Start, Center, End
}
