/*
 * Holds two untyped values, set by either constructor. c forwards to e0 on a b_2. d parses extras
 * into an l1_2 through l1_2.n.g when it is non-null.
 */
package app.session;

import android.os.Bundle;

import k4.k1_2;
import k4.l1_2;
import k4.y0_2;

import app.session.b_2;

public final class ConnectionCallback implements m2.n_2.a_2, k1_2.a_2 {
    public final Object extras;
    public final Object sessionId;

    @Override
    public final void c(Object obj) {
        ((b_2) obj).e0();
    }

    @Override
    public final void d(y0_2 controller) {
        l1_2 sessionInfo;
        Bundle bundle = (Bundle) extras;
        // The cast requires the controller to be a k4.o_2 at run time, or a ClassCastException is
        // thrown.
        y0_2 connectedController = (k4.o_2) controller;
        int unused = k1_2.c;
        if (bundle != null) {
            sessionInfo = (l1_2) l1_2.n.g(bundle);
        } else {
            sessionInfo = null;
        }
        if (connectedController.isConnected()) {
            throw null;
        }
    }

    /**
     * This form puts the media item in extras and the source in sessionId; index is dropped.
     */
    public ConnectionCallback(b_2.a_2 source, j2.t_2 mediaItem, int index) {
        sessionId = source;
        extras = mediaItem;
    }

    public ConnectionCallback(String id, int usageFilter, Bundle bundle) {
        sessionId = id;
        extras = bundle;
    }
}
