/*
 * Carries the resumption state of BibleRepository.getListOfBooksWithNotes. q records the value it
 * is resumed with, then calls that method again with this object as its continuation.
 */
package app.bible.database;

@i8.e_2(
        c = "com.example.Bible.Database.BibleRepository",
        f = "BibleRepository.kt",
        l = 259,
        m = "getListOfBooksWithNotes")
public final class GetBooksWithNotesContinuation extends i8.c {
    /**
     * Set by q just before it re-enters the repository, so it holds the latest resumed value.
     */
    public Object result;
    /**
     * ORing with Integer.MIN_VALUE in q sets only bit 31, so a label of 1 becomes 0x80000001 while
     * the low bits stay intact.
     */
    public int label;
    public final BibleRepository repository;

    public GetBooksWithNotesContinuation(BibleRepository repository, g8.d_2<? super GetBooksWithNotesContinuation> continuation) {
        super((g8.d_2) continuation);
        this.repository = repository;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        // Flag the call as a resumption so the repository picks up its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getListOfBooksWithNotes(this);
    }
}
