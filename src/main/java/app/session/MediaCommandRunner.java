/*
 * Bundles three untyped values and a kind code, which three interfaces read in different ways.
 * accept builds a p3_2 from commandName and passes it with args to x. apply hands a y2.u_2 built
 * from the fields and the incoming list to m2.d0_2.H with the session's handler, then returns the
 * r7.r_2. c notifies a b_2 listener according to kind.
 */
package app.session;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import k4.c2_2;
import k4.f2_2;
import k4.f3_2;
import k4.h1_2;
import k4.p3_2;
import k4.s3_2;

import app.session.b_2;

public final class MediaCommandRunner implements m2.n_2.a_2, m2.f_2, r7.d_2 {
    /**
     * kind selects only the branch in c; accept and apply ignore it.
     */
    public final int kind;
    public final Object holder;
    public final Object commandName;
    public final Object args;

    @Override
    public final void accept(Object obj) {
        h1_2.c callback = (h1_2.c) holder;
        String name = (String) commandName;
        Bundle bundle = (Bundle) args;
        ((k4.q_2.b_2) obj).x(callback.this$0.b, new p3_2(Bundle.EMPTY, name), bundle);
    }

    @Override
    public final r7.n_2 apply(Object obj) {
        // apply needs holder to be an f2_2, commandName an f3_2.c and args a c2_2.d_2, or the
        // casts throw ClassCastException.
        f2_2 session = (f2_2) holder;
        f3_2.c command = (f3_2.c) commandName;
        c2_2.d_2 controller = (c2_2.d_2) args;
        List list = (List) obj;
        int unused = f3_2.h;
        Handler handler = session.l;
        y2.u_2 commands = new y2.u_2(session, command, controller, list, 5);
        s3_2 fallback = new s3_2(0);
        r7.r_2 future = new r7.r_2();
        // Runs the commands on the session's handler and completes the returned future
        m2.d0_2.H(handler, new m2.c0_2(future, commands, fallback, 0));
        return future;
    }

    @Override
    public final void c(Object obj) {
        switch (kind) {
            case 0:
                ((b_2) obj).Z();
                return;
            // Any kind other than 0 calls j, T and s0 on the same listener, in that order.
            default:
                b_2 listener = (b_2) obj;
                listener.j();
                listener.T();
                listener.s0();
                return;
        }
    }

    public MediaCommandRunner(Object first, Object second, Object third, int type) {
        kind = type;
        holder = first;
        commandName = second;
        args = third;
    }
}
