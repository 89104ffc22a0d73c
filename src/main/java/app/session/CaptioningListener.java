/*
 * Sends a captioning-enabled flag to listeners in two ways. accept casts the stored listener to
 * h1_2.c and calls x on each target with a p3_2 and a Bundle holding the flag. c only calls n on a
 * b_2.
 */
package app.session;

import android.os.Bundle;

import k4.h1_2;
import k4.p3_2;

import app.session.b_2;

public final class CaptioningListener implements m2.n_2.a_2, m2.f_2 {
    public final boolean captioningEnabled;
    public final Object listener;

    @Override
    public final void accept(Object obj) {
        final h1_2.c callback = (h1_2.c) listener;
        final k4.q_2.b_2 target = (k4.q_2.b_2) obj;
        callback.getClass();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("androidx.media3.session.ARGUMENT_CAPTIONING_ENABLED", captioningEnabled);
        // The p3_2 gets an empty extras Bundle, so the flag is carried only in the separate
        // argument bundle built above.
        target.x(callback.this$0.b, new p3_2(Bundle.EMPTY, "androidx.media3.session.SESSION_COMMAND_ON_CAPTIONING_ENABLED_CHANGED"), bundle);
    }

    @Override
    public final void c(Object obj) {
        ((b_2) obj).n();
    }

    public CaptioningListener(b_2.a_2 source, boolean enabled) {
        this.listener = source;
        this.captioningEnabled = enabled;
    }
}
