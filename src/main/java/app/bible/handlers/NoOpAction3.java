/*
 * A zero-argument Kotlin function that does nothing and returns Unit; callers share the single
 * INSTANCE instead of allocating new ones.
 */
package app.bible.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction3 extends Lambda implements Function0 {
	public static final NoOpAction3 INSTANCE = new NoOpAction3();
	
	public NoOpAction3() {
		super(0);
	}
	
	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}
}
