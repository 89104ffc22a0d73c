/*
 * Calls b0 on a b_2 when eventType is 0 and Q for any other value; the constructor keeps only
 * type.
 */
package app.session;

import app.session.b_2;

public final class EventDispatcher implements m2.n_2.a_2 {
    public final int eventType;

    @Override
    public final void c(Object obj) {
        switch (eventType) {
            case 0:
                ((b_2) obj).b0();
                return;
            default:
                ((b_2) obj).Q();
                return;
        }
    }

    public EventDispatcher(b_2.a_2 source, y2.n_2 info, y2.q_2 state, int type) {
        eventType = type;
    }
}
