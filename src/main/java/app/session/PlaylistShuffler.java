/*
 * Replaces a session's items with the stored list through session.m, and as a listener callback
 * calls a0 on a b_2.
 */
package app.session;

import java.util.List;

import k4.c2_2;
import k4.f2_2;
import k4.f3_2;

import app.session.b_2;

public final class PlaylistShuffler implements m2.n_2.a_2, f3_2.e_2 {
    public final Object items;
    public final boolean resetPosition;

    @Override
    public final void c(Object obj) {
        ((b_2) obj).a0();
    }

    @Override
    public final Object g(f2_2 session, c2_2.d_2 controller, int index) {
        List list = (List) items;
        int unused = f3_2.h;
        boolean reset = resetPosition;
        // With resetPosition true, index -1 and position Long.MIN_VALUE + 1 are passed. Otherwise
        // the current index from session.s.P() and the position from q0() are kept.
        int startIndex = reset ? -1 : session.s.P();
        return session.m(controller, list, startIndex, reset ? -9223372036854775807L : session.s.q0());
    }

    public PlaylistShuffler(Object list, boolean reset) {
        items = list;
        resetPosition = reset;
    }
}
