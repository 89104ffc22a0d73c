/*
 * Holds the result and a resume flag for BibleRepository's suspended getBookmarkedVerses call, and
 * passes itself back to that call with two int arguments when resumed.
 */
package app.bible.database;

@i8.e_2(c = "com.examplepublisher.Bible.Database.BibleRepository", f = "BibleRepository.kt", l = {180}, m = "getBookmarkedVersesListFor")
public final class GetBookmarkedVersesListForContinuation extends i8.c {
    public Object result;
    // An int whose top bit q sets on every resumption while keeping the lower bits.
    public int label;
    public final BibleRepository repository;

    public GetBookmarkedVersesListForContinuation(BibleRepository bible, g8.d_2<? super GetBookmarkedVersesListForContinuation> continuation) {
        super((g8.d_2) continuation);
        repository = bible;
    }

    // Stores the result, flags the resumption and re-enters the suspended call.
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.getBookmarkedVerses(0, 0, this);
    }
}
