/*
 * Combines a listener callback and a session command. c calls L and then f on a b_2 for kind 0, or
 * W for any other kind. g sets the session's items to the single j2.t_2 in holder through
 * session.m.
 */
package app.session;

import k4.c2_2;
import k4.f2_2;
import k4.f3_2;

import n7.k0_2;

import app.session.b_2;

public final class ShuffleFlagRunner implements m2.n_2.a_2, f3_2.e_2 {
    public final int kind;
    public final Object holder;
    public final boolean resetPosition;

    @Override
    public final void c(Object obj) {
        switch (kind) {
            case 0:
                b_2 listener = (b_2) obj;
                listener.L();
                listener.f();
                return;
            default:
                ((b_2) obj).W();
                return;
        }
    }

    @Override
    public final Object g(f2_2 session, c2_2.d_2 controller, int index) {
        j2.t_2 mediaItem = (j2.t_2) holder;
        int unused = f3_2.h;
        k0_2 items = n7.v_2.v(mediaItem);
        boolean reset = resetPosition;
        // resetPosition true passes index -1 and position Long.MIN_VALUE + 1. False keeps the
        // current index and position read from session.s, so the new item list is applied without
        // moving playback.
        int startIndex = reset ? -1 : session.s.P();
        return session.m(controller, items, startIndex, reset ? -9223372036854775807L : session.s.q0());
    }

    public ShuffleFlagRunner(int type, Object target, boolean reset) {
        kind = type;
        holder = target;
        resetPosition = reset;
    }
}
