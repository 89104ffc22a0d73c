package app.bible.handlers;

/* Action that does nothing */
public final class NoOpUnitAction extends o8.j_2 implements n8.a_2 {
    /**
     * One shared instance is enough, since the action has no fields.
     */
    public static final NoOpUnitAction INSTANCE = new NoOpUnitAction();

    public NoOpUnitAction() {
        super(0);
    }

    @Override
    public final Object d() {
        return c8.j_2.a;
    }
}
