// Adapters: the decompiled code's names for androidx.compose.runtime (MutableState, ScopeUpdateScope, CompositionLocalMap, Applier), handing on to the real runtime.
@file:OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeRuntimeApi::class)
@file:Suppress("ClassName", "FunctionName", "UNCHECKED_CAST")

package f1

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.ExperimentalComposeRuntimeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer as RealComposer
import androidx.compose.runtime.CompositionLocalMap as RealCompositionLocalMap
import androidx.compose.runtime.MutableState as RealMutableState
import androidx.compose.runtime.ScopeUpdateScope as RealScopeUpdateScope

interface ScopeUpdateScope : RealScopeUpdateScope {
    fun a(block: Function2<*, *, *>)
}

interface l2_2 : ScopeUpdateScope

class ScopeAdapter(private val real: RealScopeUpdateScope) : l2_2 {
    override fun a(block: Function2<*, *, *>) {
        val restart = block as Function2<Any?, Any?, Any?>
        real.updateScope { composer, changed -> restart.invoke(Composer.wrap(composer), changed) }
    }

    override fun updateScope(block: (RealComposer, Int) -> Unit) = a(block as Function2<Any?, Any?, Any?>)
}

interface CompositionLocalMap : Wrapped {
    val real: RealCompositionLocalMap
    override fun unwrapped(): Any? = real
}

interface v_2 : CompositionLocalMap

class LocalMapAdapter(override val real: RealCompositionLocalMap) : v_2

interface Applier

class f_2(@JvmField val real: androidx.compose.runtime.Applier<*>) : Applier

/** MutableState under its decompiled name; getValue()/setValue() are the real ones (getValue_2 is the decompiler's second name for getValue). */
class k1_2<T>(@JvmField val real: RealMutableState<T>) : RealMutableState<T> by real {
    fun getValue_2(): T = real.value
}

/** State under its decompiled name. */
class l3_2<T>(@JvmField val real: androidx.compose.runtime.State<T>) : androidx.compose.runtime.State<T> by real
