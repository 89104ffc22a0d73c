/*
 * Adds a mutable int tag to VerseDisplay and returns it from tagValue, where the base returns 0;
 * every other field and all rendering come from VerseDisplay.
 */
package app.preferences;

public final class TaggedVerseDisplay extends VerseDisplay {
    public int tag;

    @Override
    public final int tagValue() {
        return tag;
    }

    public TaggedVerseDisplay(int verseId, int bookId, int chapterId, int contentId, int renderMode, int verseNum, String verseName, String text, int tag) {
        super(verseId, bookId, chapterId, contentId, renderMode, verseNum, verseName, text);
        this.tag = tag;
    }

    public int getTag() { return tag; }
}
