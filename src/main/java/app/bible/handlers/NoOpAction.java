package app.bible.handlers;

/* Action that does nothing */
public final class NoOpAction extends o8.j_2 implements n8.a_2 {
    /**
     * One shared instance is enough, since the action holds no state.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object d() {
        return c8.j_2.a;
    }
}
