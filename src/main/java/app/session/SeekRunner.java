/*
 * Forwards the stored listener, window index and position to j0 on each b_2; the constructor drops
 * its fourth argument.
 */
package app.session;

import app.session.b_2;

public final class SeekRunner implements m2.n_2.a_2 {
    public final b_2.a_2 listener;
    public final int index;
    public final long positionMs;

    @Override
    public final void c(Object obj) {
        final long positionMs = this.positionMs;
        ((b_2) obj).j0(listener, index, positionMs);
    }

    public SeekRunner(b_2.a_2 source, int windowIndex, long position, long other) {
        listener = source;
        index = windowIndex;
        positionMs = position;
    }
}
