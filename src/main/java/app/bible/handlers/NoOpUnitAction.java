/*
 * A stateless zero-argument callback returning Unit; because it holds no state, the single
 * INSTANCE can be shared by all callers.
 */
package app.bible.handlers;

/* Action that does nothing */
public final class NoOpUnitAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public static final NoOpUnitAction INSTANCE = new NoOpUnitAction();

    public NoOpUnitAction() {
        super(0);
    }

    @Override
    public final kotlin.Unit invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
