/*
 * Carries one object and a position, used three ways. b passes the y0_2 holder's c_3, the sequence
 * and positionMs to stub.u0. g wraps the holder as a one-item list through n7.v_2.v and passes it
 * to session.m with index 0 and the same position. c calls v0 on a b_2. The holder must therefore
 * be a y0_2 for b and a j2.t_2 for g.
 */
package app.session;

import android.os.RemoteException;

import k4.c2_2;
import k4.f2_2;
import k4.f3_2;
import k4.y0_2;

import app.session.b_2;

public final class MediaItemPositioner implements m2.n_2.a_2, y0_2.c, f3_2.e_2 {
    public final Object mediaItemHolder;

    public final long positionMs;

    @Override
    public final void b(k4.k_2 stub, int sequence) throws RemoteException {
        stub.u0(((y0_2) mediaItemHolder).c_3, sequence, positionMs);
    }

    @Override
    public final void c(Object obj) {
        ((b_2) obj).v0();
    }

    @Override
    public final Object g(f2_2 session, c2_2.d_2 controller, int index) {
        j2.t_2 mediaItem = (j2.t_2) mediaItemHolder;
        long position = positionMs;
        int unused = f3_2.h;
        return session.m(controller, n7.v_2.v(mediaItem), 0, position);
    }

    public MediaItemPositioner(long position, Object holder) {
        mediaItemHolder = holder;
        positionMs = position;
    }
}
