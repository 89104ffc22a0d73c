/*
 * Sends two ints to stub.v along with the y0_2 holder's c_3 and the call sequence, firstArg before
 * secondArg. As a listener callback, c calls R on a b_2.
 */
package app.session;

import android.os.RemoteException;

import k4.y0_2;

import app.session.b_2;

public final class ParameterSender implements m2.n_2.a_2, y0_2.c {
    public final int firstArg;
    public final Object playerHolder;
    public final int secondArg;

    @Override
    public final void b(k4.k_2 stub, int sequence) throws RemoteException {
        stub.v(((y0_2) playerHolder).c_3, sequence, firstArg, secondArg);
    }

    @Override
    public final void c(Object obj) {
        ((b_2) obj).R();
    }

    /**
     * The constructor takes first, then holder, then second, which is not the order they reach
     * stub.v.
     */
    public ParameterSender(int first, Object holder, int second) {
        playerHolder = holder;
        firstArg = first;
        secondArg = second;
    }
}
