/*
 * Passes the stored y2.q_2 state to F0 on each b_2 listener; the constructor keeps only state and
 * drops its other four arguments.
 */
package app.session;

import java.io.IOException;

import app.session.b_2;

public final class PlaybackStateUpdater implements m2.n_2.a_2 {
    public final y2.q_2 playerState;

    @Override
    public final void c(Object obj) {
        y2.q_2 state = playerState;
        ((b_2) obj).F0(state);
    }

    public PlaybackStateUpdater(b_2.a_2 source, y2.n_2 info, y2.q_2 state, IOException error, boolean flag) {
        playerState = state;
    }
}
