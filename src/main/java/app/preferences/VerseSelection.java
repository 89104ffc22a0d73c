package app.preferences;

import java.util.ArrayList;

//VerseSelection is a class that stores information about a selected verse/s 
//in the text of the Bible.
public final class VerseSelection {
    public ArrayList<VerseRange> verses = new ArrayList<VerseRange>();
    public int bookId, chapter, verse;

    /**
     * Counts only the entries in verses. The bookId, chapter and verse fields are not included.
     */
    public final int verseCount(){
        return verses.size();
    }

    public VerseSelection(){
        verses = new ArrayList<VerseRange>();
    }

    //starts a selection at the given verse.
    public VerseSelection(final int aBookId, final int aChapter, final int aVerse){
        verses.clear();
        bookId = aBookId;
        chapter = aChapter;
        verse = aVerse;
    }
}
