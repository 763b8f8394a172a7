// Adapter: the decompiled code's name for androidx.compose.runtime.Composer; wraps the real composer and is itself a real Composer.
package f1;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.tooling.CompositionData;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class Composer implements androidx.compose.runtime.Composer {
    /** Composer.Companion: a() is the empty-slot marker. */
    public static final l_2.a_2 a = new l_2.a_2();

    public final androidx.compose.runtime.Composer real;

    Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
    }

    public static l_2 wrap(androidx.compose.runtime.Composer composer) {
        if (composer instanceof l_2) {
            return (l_2) composer;
        }
        return new l_2(composer instanceof Composer ? ((Composer) composer).real : composer);
    }

    // --- the decompiled code's names

    /** startRestartGroup */
    public l_2 s(int key) {
        // The real call's result comes back inside a new l_2 wrapper, not as this object; the
        // library's startRestartGroup returns the same composer it was called on.
        return wrap(real.startRestartGroup(key));
    }

    /** endRestartGroup */
    public l2_2 A() {
        androidx.compose.runtime.ScopeUpdateScope scope = real.endRestartGroup();
        // The real scope is handed back inside a new ScopeAdapter rather than as the library's own
        // object; a null scope stays null.
        return scope == null ? null : new ScopeAdapter(scope);
    }

    /** startReplaceableGroup */
    public void e(int key) {
        real.startReplaceableGroup(key);
    }

    /** endReplaceableGroup */
    public void N() {
        real.endReplaceableGroup();
    }

    /** rememberedValue */
    public Object f() {
        return real.rememberedValue();
    }

    /** updateRememberedValue */
    public void J(Object value) {
        real.updateRememberedValue(value);
    }

    /** getCurrentCompositionLocalMap */
    public v_2 G() {
        // Each call builds a new LocalMapAdapter around the real map instead of returning the
        // library's map object.
        return new LocalMapAdapter(real.getCurrentCompositionLocalMap());
    }

    /** getApplier */
    public Object y() {
        // The real Applier comes back inside an f_2, which does not implement the library's
        // Applier interface, so a caller cannot cast the result to one.
        return new f_2(real.getApplier());
    }

    /** startReusableNode */
    public void u() {
        real.startReusableNode();
    }

    /** getInserting */
    public boolean o() {
        return real.getInserting();
    }

    /** createNode */
    public <T> void n(Function0<? extends T> factory) {
        real.createNode(factory);
    }

    /** useNode */
    public void I() {
        real.useNode();
    }

    /** endNode */
    public void O() {
        real.endNode();
    }

    /** consume */
    public <T> T l(CompositionLocal<T> key) {
        return real.consume(key);
    }

    /** consume, for a local the decompiled code reads under an adapter type */
    public <T> T l(MappedLocal<T> key) {
        // The underlying CompositionLocal is read and its value passed through the wrap function,
        // so the caller gets the adapter type, not the library value.
        return key.wrap.invoke(real.consume(key.real));
    }

    /** changed(Object) */
    public boolean Q(Object value) {
        return real.changed(value);
    }

    /** changed(Object), as called for lambdas */
    public boolean m(Object value) {
        return real.changed(value);
    }

    /** changed(boolean) */
    public boolean c(boolean value) {
        return real.changed(value);
    }

    /** changed(long) */
    public boolean j(long value) {
        return real.changed(value);
    }

    /** startMovableGroup */
    public void t(int key, Object dataKey) {
        real.startMovableGroup(key, dataKey);
    }

    /** endMovableGroup */
    public void M() {
        real.endMovableGroup();
    }

    /** startDefaults */
    public void r() {
        real.startDefaults();
    }

    /** getDefaultsInvalid */
    public boolean H() {
        return real.getDefaultsInvalid();
    }

    /** endDefaults */
    public void P() {
        real.endDefaults();
    }

    /** changed(int) */
    public boolean i(int value) {
        return real.changed(value);
    }

    /** skipToGroupEnd */
    public void C() {
        real.skipToGroupEnd();
    }

    /** getSkipping */
    public boolean v() {
        return real.getSkipping();
    }

    // --- androidx.compose.runtime.Composer, handed on

    @Override public Applier<?> getApplier() { return real.getApplier(); }
    @Override public boolean getInserting() { return real.getInserting(); }
    @Override public boolean getSkipping() { return real.getSkipping(); }
    @Override public boolean getDefaultsInvalid() { return real.getDefaultsInvalid(); }
    @Override public RecomposeScope getRecomposeScope() { return real.getRecomposeScope(); }
    @Override public Object getRecomposeScopeIdentity() { return real.getRecomposeScopeIdentity(); }
    @Override public int getCompoundKeyHash() { return real.getCompoundKeyHash(); }
    @Override public void startReplaceableGroup(int key) { real.startReplaceableGroup(key); }
    @Override public void endReplaceableGroup() { real.endReplaceableGroup(); }
    @Override public void startReplaceGroup(int key) { real.startReplaceGroup(key); }
    @Override public void endReplaceGroup() { real.endReplaceGroup(); }
    @Override public void startMovableGroup(int key, Object dataKey) { real.startMovableGroup(key, dataKey); }
    @Override public void endMovableGroup() { real.endMovableGroup(); }
    @Override public void startDefaults() { real.startDefaults(); }
    @Override public void endDefaults() { real.endDefaults(); }
    @Override public l_2 startRestartGroup(int key) { return s(key); }
    @Override public l2_2 endRestartGroup() { return A(); }
    @Override public void insertMovableContent(MovableContent<?> value, Object parameter) { real.insertMovableContent(value, parameter); }
    @Override public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> references) { real.insertMovableContentReferences(references); }
    @Override public void sourceInformation(String sourceInformation) { real.sourceInformation(sourceInformation); }
    @Override public void sourceInformationMarkerStart(int key, String sourceInformation) { real.sourceInformationMarkerStart(key, sourceInformation); }
    @Override public void sourceInformationMarkerEnd() { real.sourceInformationMarkerEnd(); }
    @Override public void skipToGroupEnd() { real.skipToGroupEnd(); }
    @Override public void deactivateToEndGroup(boolean changed) { real.deactivateToEndGroup(changed); }
    @Override public void skipCurrentGroup() { real.skipCurrentGroup(); }
    @Override public void startNode() { real.startNode(); }
    @Override public void startReusableNode() { real.startReusableNode(); }
    @Override public <T> void createNode(Function0<? extends T> factory) { real.createNode(factory); }
    @Override public void useNode() { real.useNode(); }
    @Override public void endNode() { real.endNode(); }
    @Override public void startReusableGroup(int key, Object dataKey) { real.startReusableGroup(key, dataKey); }
    @Override public void endReusableGroup() { real.endReusableGroup(); }
    @Override public void disableReusing() { real.disableReusing(); }
    @Override public void enableReusing() { real.enableReusing(); }
    @Override public int getCurrentMarker() { return real.getCurrentMarker(); }
    @Override public void endToMarker(int marker) { real.endToMarker(marker); }
    @Override public <V, T> void apply(V value, Function2<? super T, ? super V, Unit> block) { real.apply(value, block); }
    @Override public Object joinKey(Object left, Object right) { return real.joinKey(left, right); }
    @Override public Object rememberedValue() { return real.rememberedValue(); }
    @Override public void updateRememberedValue(Object value) { real.updateRememberedValue(value); }
    @Override public boolean changed(Object value) { return real.changed(value); }
    @Override public boolean changed(boolean value) { return real.changed(value); }
    @Override public boolean changed(int value) { return real.changed(value); }
    @Override public boolean changed(long value) { return real.changed(value); }
    @Override public boolean changed(float value) { return real.changed(value); }
    @Override public boolean changedInstance(Object value) { return real.changedInstance(value); }
    @Override public void recordUsed(RecomposeScope scope) { real.recordUsed(scope); }
    @Override public void recordSideEffect(Function0<Unit> effect) { real.recordSideEffect(effect); }
    @Override public androidx.compose.runtime.CompositionLocalMap getCurrentCompositionLocalMap() { return real.getCurrentCompositionLocalMap(); }
    @Override public <T> T consume(CompositionLocal<T> key) { return real.consume(key); }
    @Override public void startProviders(ProvidedValue<?>[] values) { real.startProviders(values); }
    @Override public void endProviders() { real.endProviders(); }
    @Override public void startProvider(ProvidedValue<?> value) { real.startProvider(value); }
    @Override public void endProvider() { real.endProvider(); }
    @Override public CompositionData getCompositionData() { return real.getCompositionData(); }
    @Override public void collectParameterInformation() { real.collectParameterInformation(); }
    @Override public CompositionContext buildContext() { return real.buildContext(); }
    @Override public CoroutineContext getApplyCoroutineContext() { return real.getApplyCoroutineContext(); }
    @Override public ControlledComposition getComposition() { return real.getComposition(); }
    @Override public void disableSourceInformation() { real.disableSourceInformation(); }
}
