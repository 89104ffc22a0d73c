/*
 * Holds the result and a resume flag for BibleRepository's suspended getAllHistory call, and
 * passes itself back to that call as its continuation when resumed.
 */
package app.bible.database;

@i8.e_2(c = "com.examplepublisher.Bible.Database.BibleRepository", f = "BibleRepository.kt", l = {224}, m = "getAllHistoryList")
public final class GetAllHistoryListContinuation extends i8.c {
    public Object result;
    // An int whose top bit q sets on every resumption while keeping the lower bits.
    public int label;
    public final BibleRepository repository;

    public GetAllHistoryListContinuation(BibleRepository repository, g8.d_2<? super GetAllHistoryListContinuation> continuation) {
        super((g8.d_2) continuation);
        this.repository = repository;
    }

    // Stores the result, flags the resumption and re-enters the suspended call.
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAllHistory(this);
    }
}
