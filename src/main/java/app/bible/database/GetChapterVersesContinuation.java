/*
 * Carries the resumption state of BibleRepository.getChapterVerses. q saves the resumed value,
 * then re-enters that method with zeros for both int arguments and this object as the
 * continuation.
 */
package app.bible.database;

@i8.e_2(
        c = "com.example.Bible.Database.BibleRepository",
        f = "BibleRepository.kt",
        l = 374,
        m = "getChapterVerses")
public final class GetChapterVersesContinuation extends i8.c {
    public Object result;
    /**
     * q ORs in Integer.MIN_VALUE, which sets only the top bit; for example, 1 becomes 0x80000001
     * and the lower bits are kept.
     */
    public int label;
    public final BibleRepository repository;

    public GetChapterVersesContinuation(BibleRepository repository, g8.d_2<? super GetChapterVersesContinuation> continuation) {
        super((g8.d_2) continuation);
        this.repository = repository;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        // Flag the call as a resumption so the repository picks up its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getChapterVerses(0, 0, this);
    }
}
