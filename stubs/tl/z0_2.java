// Adapter: R8's minified name for kotlin.collections.State, the states of AbstractIterator.
package tl;

enum z0_2 {
    Ready,
    NotReady,
    Done,
    Failed
}
