/*
 * Holds one verse record: its ids, format, tag, text and two titles, plus a count that no
 * constructor sets. The mask constructor picks defaults field by field. cleanText strips verse
 * markup, and toStub reduces the record to a VerseStub.
 */
package app.preferences;

import java.util.regex.Pattern;

public final class VerseData {
    public final int contentId, verseId, bookId, chapterId, verseNum;

    public int formatId, tagged, count;

    public String text, title, titleGeez, verseName;

    public VerseData(int verseId, int bookId, int chapterId, int formatId, int tagged, int verseNum, String verseName, int contentId, String text, String title,
            String titleGeez) {
        this.verseId = verseId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.formatId = formatId;
        this.tagged = tagged;
        this.verseNum = verseNum;
        this.verseName = verseName;
        this.contentId = contentId;

        this.text = text;

        this.title = title;
        this.titleGeez = titleGeez;
    }

    // Every argument whose bit is set in mask takes its default value.
    public VerseData(int bookId, int chapterId, int verseNum, int contentId, String title, String titleGeez, int mask) {
        // verseId, formatId and tagged are always 0. verseName and text have no parameter, so they
        // are null unless bits 0x40 or 0x100 give "0" and "".
        this(0, (mask & 2) != 0 ? 0 : bookId, (mask & 4) != 0 ? 0 : chapterId, 0, 0, (mask & 0x20) != 0 ? 0 : verseNum,
                (mask & 0x40) != 0 ? "0" : null, (mask & 0x80) != 0 ? 0 : contentId, (mask & 0x100) != 0 ? "" : null,
                (mask & 0x200) != 0 ? "" : title, (mask & 0x400) == 0 ? titleGeez : "");
    }

    public VerseData() {
        // 2047 is 0x7FF, which sets every bit the mask constructor tests, so the ids are 0,
        // verseName is "0", and text and both titles are "".
        this(0, 0, 0, 0, null, null, 2047);
    }

    public static String cleanText(String text) {
        // Unlike VerseDisplay.cleanText, "¶ " becomes a line break here, not a space. Example: "a
        // ¶ b#<c>" gives "a \nbc".
        String s = Pattern.compile("\u00b6 ").matcher(text).replaceAll("\n");
        s = Pattern.compile("#").matcher(s).replaceAll("");
        s = Pattern.compile("<").matcher(s).replaceAll("");
        s = Pattern.compile(">").matcher(s).replaceAll("");
        return s;
    }

    public static String stripMarkers(String text) { return cleanText(text); }

    public final VerseStub toStub() {
        // Mask 96 is 0x20 plus 0x40; VerseStub reads only 0x20 of these, which zeroes bibleId, so
        // verseName is kept and tagged is 0.
        return new VerseStub(verseId, bookId, chapterId, verseNum, verseName, 0, 96);
    }
}
