/*
 * A stateless zero-argument callback for callers that need a function value; the shared INSTANCE
 * can be reused anywhere.
 */
package app.bible.handlers;

/* Action that does nothing */
public final class NoOpAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final kotlin.Unit invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
