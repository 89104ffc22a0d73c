/*
 * Sends the stored float volume to stub.k0 with the y0_2 holder's c_3 and the call sequence, and
 * as a listener callback calls q0 on a b_2.
 */
package app.session;

import android.os.RemoteException;

import k4.y0_2;

import app.session.b_2;

public final class VolumeSetter implements m2.n_2.a_2, y0_2.c {
    public final Object holder;
    public final float volume;

    @Override
    public final void b(k4.k_2 stub, int sequence) throws RemoteException {
        stub.k0(((y0_2) holder).c_3, sequence, volume);
    }

    @Override
    public final void c(Object obj) {
        ((b_2) obj).q0();
    }

    public VolumeSetter(float value, Object target) {
        holder = target;
        volume = value;
    }
}
