/*
 * Carries the resumption state of BibleRepository.getChapterVerseNumbers. q stores the resumed
 * value in result and re-enters that method with this object, passing 0 for both int arguments.
 */
package app.bible.database;

@i8.e_2(
        c = "com.example.Bible.Database.BibleRepository",
        f = "BibleRepository.kt",
        l = 362,
        m = "getChapterVerseNumbers")
public final class GetChapterVerseNumbersContinuation extends i8.c {
    public Object result;
    /**
     * q sets bit 31 here without touching the other bits; for example, a label of 2 becomes
     * 0x80000002.
     */
    public int label;
    public final BibleRepository repository;

    public GetChapterVerseNumbersContinuation(BibleRepository repository, g8.d_2<? super GetChapterVerseNumbersContinuation> continuation) {
        super((g8.d_2) continuation);
        this.repository = repository;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        // Flag the call as a resumption so the repository picks up its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getChapterVerseNumbers(0, 0, this);
    }
}
