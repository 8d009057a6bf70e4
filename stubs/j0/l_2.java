// Stand-in for androidx.compose.runtime.Composer under its minified name: a wrapper that IS a Composer, forwards
// every method to the real one and adds the minified members that the Java composables call.
package j0;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.tooling.CompositionData;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class l_2 implements androidx.compose.runtime.Composer {
    /** Composer.Companion: a() and getEmpty() are Composer.Empty. */
    public static final class Companion {
        public Object a() {
            return androidx.compose.runtime.Composer.Companion.getEmpty();
        }

        public Object getEmpty() {
            return a();
        }
    }

    public static final Companion a = new Companion();
    public static final Companion Companion = a;

    final androidx.compose.runtime.Composer c;

    l_2(androidx.compose.runtime.Composer c) {
        this.c = c;
    }

    /** The composer itself when it is already a wrapper, else a wrapper of it; every wrapper is a j0.Composer. */
    public static l_2 of(androidx.compose.runtime.Composer c) {
        // A composer that is already a wrapper comes back as is, so it is never wrapped twice; a
        // bare runtime composer gets a new j0.Composer each time.
        return c instanceof l_2 ? (l_2) c : new Composer(c);
    }

    /** A content lambda written in Java (it casts its composer to l_2), as the real runtime calls it. */
    public static Function2<androidx.compose.runtime.Composer, Integer, Unit> content(Function2 block) {
        return (composer, changed) -> {
            // The runtime passes its own composer, so it is wrapped here because the Java block
            // casts its argument to l_2.
            block.invoke(of(composer), changed);
            return Unit.INSTANCE;
        };
    }

    /** startRestartGroup */
    public l_2 A(int key) {
        androidx.compose.runtime.Composer r = c.startRestartGroup(key);
        // If the runtime hands back the same composer, the wrapper returns itself, so the Java
        // caller keeps a wrapper rather than the runtime's own composer.
        return r == c ? this : of(r);
    }

    /** endRestartGroup */
    public ScopeUpdateScope R() {
        androidx.compose.runtime.ScopeUpdateScope scope = c.endRestartGroup();
        // Unlike the runtime, this returns a new wrapper on each call instead of the runtime's own
        // scope; a null scope stays null.
        return scope == null ? null : new ScopeUpdateScope(scope);
    }

    /** shouldExecute */
    public boolean j(boolean parametersChanged, int flags) {
        return c.shouldExecute(parametersChanged, flags);
    }

    /** skipToGroupEnd */
    public void f() {
        c.skipToGroupEnd();
    }

    /** changed(Object) */
    public boolean O(Object value) {
        return c.changed(value);
    }

    /** changed(boolean) */
    public boolean d(boolean value) {
        return c.changed(value);
    }

    /** changed(float) */
    public boolean l(float value) {
        return c.changed(value);
    }

    /** changed(int) */
    public boolean m(int value) {
        return c.changed(value);
    }

    /** changed(long) */
    public boolean n(long value) {
        return c.changed(value);
    }

    /** changedInstance */
    public boolean q(Object value) {
        return c.changedInstance(value);
    }

    /** rememberedValue */
    public Object k() {
        return c.rememberedValue();
    }

    /** updateRememberedValue */
    public void C(Object value) {
        c.updateRememberedValue(value);
    }

    /** startReplaceGroup */
    public void P(int key) {
        c.startReplaceGroup(key);
    }

    /** endReplaceGroup */
    public void B() {
        c.endReplaceGroup();
    }

    /** startDefaults */
    public void z() {
        c.startDefaults();
    }

    /** getDefaultsInvalid */
    public boolean v() {
        return c.getDefaultsInvalid();
    }

    /** endDefaults */
    public void L() {
        c.endDefaults();
    }

    /** consume */
    public <T> T p(CompositionLocal<T> local) {
        return c.consume(local);
    }

    /** consume, for a local held by the h2_2 stand-in */
    public Object p(h2_2 local) {
        return c.consume(local.local);
    }

    /** getCurrentCompositionLocalMap */
    public y_2 u() {
        // This gives a new wrapper on each call, unlike the getCurrentCompositionLocalMap override
        // below, which returns the runtime's map unwrapped.
        return new CompositionLocalMap(c.getCurrentCompositionLocalMap());
    }

    /** getApplier */
    public Applier<?> M() {
        return c.getApplier();
    }

    /** startReusableNode */
    public void D() {
        c.startReusableNode();
    }

    /** getInserting */
    public boolean s() {
        return c.getInserting();
    }

    /** createNode */
    public void F(Function0<?> factory) {
        c.createNode(factory);
    }

    /** useNode */
    public void w() {
        c.useNode();
    }

    /** endNode */
    public void K() {
        c.endNode();
    }

    /** apply */
    public void i(Object value, Function2 block) {
        c.apply(value, block);
    }

    // Every Composer method, handed on.

    @Override public Applier<?> getApplier() { return c.getApplier(); }
    @Override public boolean getInserting() { return c.getInserting(); }
    @Override public boolean getSkipping() { return c.getSkipping(); }
    @Override public boolean getDefaultsInvalid() { return c.getDefaultsInvalid(); }
    @Override public RecomposeScope getRecomposeScope() { return c.getRecomposeScope(); }
    @Override public Object getRecomposeScopeIdentity() { return c.getRecomposeScopeIdentity(); }
    @Override public int getCompoundKeyHash() { return c.getCompoundKeyHash(); }
    @Override public long getCompositeKeyHashCode() { return c.getCompositeKeyHashCode(); }
    @Override public void startReplaceableGroup(int a) { c.startReplaceableGroup(a); }
    @Override public void endReplaceableGroup() { c.endReplaceableGroup(); }
    @Override public void startReplaceGroup(int a) { c.startReplaceGroup(a); }
    @Override public void endReplaceGroup() { c.endReplaceGroup(); }
    @Override public void startMovableGroup(int a, Object b) { c.startMovableGroup(a, b); }
    @Override public void endMovableGroup() { c.endMovableGroup(); }
    @Override public void startDefaults() { c.startDefaults(); }
    @Override public void endDefaults() { c.endDefaults(); }
    /**
     * Unlike the other overrides, the restart-group pair goes through the wrappers, so Kotlin
     * callers also receive wrapped results.
     */
    @Override public l_2 startRestartGroup(int a) { return A(a); }
    @Override public ScopeUpdateScope endRestartGroup() { return R(); }
    @Override public void insertMovableContent(MovableContent<?> a, Object b) { c.insertMovableContent(a, b); }
    @Override public void insertMovableContentReferences(
            java.util.List<kotlin.Pair<MovableContentStateReference, MovableContentStateReference>> a) {
        c.insertMovableContentReferences(a);
    }
    @Override public void sourceInformation(String a) { c.sourceInformation(a); }
    @Override public void sourceInformationMarkerStart(int a, String b) { c.sourceInformationMarkerStart(a, b); }
    @Override public void sourceInformationMarkerEnd() { c.sourceInformationMarkerEnd(); }
    @Override public void skipToGroupEnd() { c.skipToGroupEnd(); }
    @Override public void deactivateToEndGroup(boolean a) { c.deactivateToEndGroup(a); }
    @Override public void skipCurrentGroup() { c.skipCurrentGroup(); }
    @Override public void startNode() { c.startNode(); }
    @Override public void startReusableNode() { c.startReusableNode(); }
    @Override public <T> void createNode(Function0<? extends T> a) { c.createNode(a); }
    @Override public void useNode() { c.useNode(); }
    @Override public void endNode() { c.endNode(); }
    @Override public void startReusableGroup(int a, Object b) { c.startReusableGroup(a, b); }
    @Override public void endReusableGroup() { c.endReusableGroup(); }
    @Override public void disableReusing() { c.disableReusing(); }
    @Override public void enableReusing() { c.enableReusing(); }
    @Override public int getCurrentMarker() { return c.getCurrentMarker(); }
    @Override public void endToMarker(int a) { c.endToMarker(a); }
    @Override public <V, T> void apply(V a, Function2<? super T, ? super V, Unit> b) { c.apply(a, b); }
    @Override public Object joinKey(Object a, Object b) { return c.joinKey(a, b); }
    @Override public Object rememberedValue() { return c.rememberedValue(); }
    @Override public void updateRememberedValue(Object a) { c.updateRememberedValue(a); }
    @Override public boolean changed(Object a) { return c.changed(a); }
    @Override public boolean changed(boolean a) { return c.changed(a); }
    @Override public boolean changed(char a) { return c.changed(a); }
    @Override public boolean changed(byte a) { return c.changed(a); }
    @Override public boolean changed(short a) { return c.changed(a); }
    @Override public boolean changed(int a) { return c.changed(a); }
    @Override public boolean changed(float a) { return c.changed(a); }
    @Override public boolean changed(long a) { return c.changed(a); }
    @Override public boolean changed(double a) { return c.changed(a); }
    @Override public boolean changedInstance(Object a) { return c.changedInstance(a); }
    @Override public void recordUsed(RecomposeScope a) { c.recordUsed(a); }
    @Override public boolean shouldExecute(boolean a, int b) { return c.shouldExecute(a, b); }
    @Override public void recordSideEffect(Function0<Unit> a) { c.recordSideEffect(a); }
    @Override public androidx.compose.runtime.CompositionLocalMap getCurrentCompositionLocalMap() {
        return c.getCurrentCompositionLocalMap();
    }
    @Override public <T> T consume(CompositionLocal<T> a) { return c.consume(a); }
    @Override public void startProviders(ProvidedValue<?>[] a) { c.startProviders(a); }
    @Override public void endProviders() { c.endProviders(); }
    @Override public void startProvider(ProvidedValue<?> a) { c.startProvider(a); }
    @Override public void endProvider() { c.endProvider(); }
    @Override public CompositionData getCompositionData() { return c.getCompositionData(); }
    @Override public void collectParameterInformation() { c.collectParameterInformation(); }
    @Override public CancellationHandle scheduleFrameEndCallback(Function0<Unit> a) {
        return c.scheduleFrameEndCallback(a);
    }
    @Override public CompositionContext buildContext() { return c.buildContext(); }
    @Override public CoroutineContext getApplyCoroutineContext() { return c.getApplyCoroutineContext(); }
    @Override public ControlledComposition getComposition() { return c.getComposition(); }
    @Override public void disableSourceInformation() { c.disableSourceInformation(); }
}
