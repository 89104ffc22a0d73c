/*
 * Forwards c to D0 on a b_2; the constructor keeps none of its arguments.
 */
package app.session;

import app.session.b_2;

public final class EmptyActionRunner implements m2.n_2.a_2 {
    @Override
    public final void c(Object obj) {
        ((b_2) obj).D0();
    }

    public EmptyActionRunner(b_2.a_2 source, int index, long first, long second) {
    }
}
