// Adapter: R8's minified name for EndOfChain, the marker that ends the links of Compose's internal copy of kotlinx.collections.immutable's ordered set.
package l1

object c_2
