/*
 * Sends the j2.t_2 item's g() result and a position to stub.w, with the y0_2 holder's c_3 and the
 * call sequence. As a listener callback, c calls k on a b_2. holder must be a y0_2 and item a
 * j2.t_2, or b throws ClassCastException.
 */
package app.session;

import android.os.RemoteException;

import k4.y0_2;

import app.session.b_2;

public final class TrackPositionSetter implements m2.n_2.a_2, y0_2.c {
    public final long position;
    public final Object mediaItem;
    public final Object playerHolder;

    @Override
    public final void b(k4.k_2 stub, int sequence) throws RemoteException {
        long pos = position;
        stub.w(((y0_2) playerHolder).c_3, sequence, ((j2.t_2) mediaItem).g(), pos);
    }

    @Override
    public final void c(Object obj) {
        ((b_2) obj).k();
    }

    public TrackPositionSetter(long value, Object holder, Object item) {
        playerHolder = holder;
        mediaItem = item;
        position = value;
    }
}
