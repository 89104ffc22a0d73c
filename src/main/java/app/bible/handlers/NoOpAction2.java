/*
 * A zero-argument callback that does nothing and returns Unit. Its static instance can be shared
 * wherever an empty action is expected.
 */
package app.bible.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction2 extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction2 instance = new NoOpAction2();
    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
    public NoOpAction2() {
        super(0);
    }
}
