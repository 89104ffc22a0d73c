/*
 * Notifies a b_2 listener according to commandIndex: 0 calls m, and any other value calls C and
 * then C0.
 */
package app.session;

import app.session.b_2;

public final class CommandDispatcher implements m2.n_2.a_2 {
    public final int commandIndex;
    @Override
    public final void c(Object obj) {
        switch (commandIndex) {
            case 0:
                ((b_2) obj).m();
                return;
            default:
                b_2 listener = (b_2) obj;
                listener.C();
                listener.C0();
                return;
        }
    }

    /**
     * Only type is kept; source and value are dropped.
     */
    public CommandDispatcher(b_2.a_2 source, int value, int type) {
        commandIndex = type;
    }
}
