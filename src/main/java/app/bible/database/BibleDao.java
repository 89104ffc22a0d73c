package app.bible.database;

/**
 * Each method takes a prebuilt query plus a continuation and returns Object. The continuation type
 * differs per method, so callers must pass the matching class.
 */
public interface BibleDao {

    Object queryVerseSummaries(w4.a_2 query, i8.c continuation);

    Object queryVerseIds(w4.a_2 query, QueryVerseIdsContinuation continuation);

    Object queryVerseNumbers(w4.a_2 query, g8.d_2 continuation);

    Object queryVerseRefs(w4.a_2 query, QueryVerseRefsContinuation continuation);

    Object queryVerseNames(w4.a_2 query, QueryVerseNamesContinuation continuation);

    Object queryVerseTextsByChapter(w4.a_2 query, i8.c continuation);

    Object queryVerseTagged(w4.a_2 query, QueryVerseTaggedContinuation continuation);

    Object queryVerseCounts(w4.a_2 query, i8.c continuation);

    Object queryVerseNameStrings(w4.a_2 query, GetChapterVerseNumbersContinuation continuation);

    Object queryVerseRows(w4.a_2 query, i8.c continuation);

    Object queryFirstVerseNumber(w4.a_2 query, QueryFirstVerseNumberContinuation continuation);

    Object queryVerseBookInfo(w4.a_2 query, QueryVerseBookInfoContinuation continuation);
}
