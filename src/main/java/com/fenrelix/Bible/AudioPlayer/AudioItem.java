/*
 * Identifies one chapter's audio by book and chapter, and checks both ids against the book list
 * from app preferences. From them it derives the display title, the mp3 file name and the zip
 * archive that holds the chapter. Equality and hashing use only book id and chapter, so items from
 * separate lookups compare equal.
 */
package com.fenrelix.Bible.AudioPlayer;

import app.preferences.BookInfo;

import com.fenrelix.Bible.BibleApp;

public final class AudioItem {

    public final BookInfo book;
    public int chapter;

    public String getTitle() {
        // Titles of eight characters or fewer appear in parentheses; longer titles are replaced
        // there by the book's name.
        return (this.book.title.length() <= 8 ? this.book.titleGeezShort + ' ' + chapter + " (" + book.title + ')' : this.book.titleGeezShort + ' ' + chapter + " (" + book.name + ')');
    }

    public String getFileName() {
        int bookId = book.id;
        // Ids below ten are zero-padded to two digits: book 1 chapter 5 gives 01_05.mp3, and book
        // 19 chapter 150 gives 19_150.mp3.
        StringBuilder builder = new StringBuilder().append(bookId < 10 ? "0" + bookId : String.valueOf(bookId)).append('_');
        String chapterText = chapter < 10 ? "0" + chapter : String.valueOf(chapter);
        return builder.append(chapterText).append(".mp3").toString();
    }


    public AudioItem(int bookId, int chapterId) {
        // When both ids are zero, a placeholder book is built and chapter stays 0, with no
        // preferences lookup.
        if (bookId == 0 && chapterId == 0) {
            book = new BookInfo("", 252);
        } else {
            // A book id outside 1..66 falls back to 43, and a chapter outside 1..chapterCount
            // falls back to 1.
            int id = bookId < 1 || bookId > 66 ? 43 : bookId;
            BibleApp.utils.getClass();
            BookInfo book = BibleApp.Companion.getPreferences().getBook(id);
            this.book = book;
            chapter = chapterId > book.chapterCount || chapterId < 1 ? 1 : chapterId;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof AudioItem)) {
            return false;
        }
        AudioItem audio = (AudioItem) obj;
        return book.id == audio.book.id && chapter == audio.chapter;
    }

    @Override
    public final int hashCode() {
        return ((book.id * 31) + getFileName().hashCode()) * 31 + chapter;
    }

    @Override
    public final String toString() {
        int id = book.id;
        int chapterCount = book.chapterCount;
        String path = getFileName();
        return "AudioItem: bookId=" + id + " chapterId=" + chapter + " chapters=" + chapterCount + " path=" + path;
    }

    public static final class ZipNames {

        // Some ranges of books share one archive.
        public static String zipFileName(int bookId) {
            boolean obadiahToHaggai = (31 <= bookId) && (bookId < 38);
            if (obadiahToHaggai) {
                return "3137.zip";
            }
            boolean thessaloniansToPhilemon = (52 <= bookId) && (bookId < 58);
            if (thessaloniansToPhilemon) {
                return "5257.zip";
            }
            boolean jamesToJude = (59 <= bookId) && (bookId < 66);
            if (jamesToJude) {
                return "5965.zip";
            }

            // Any other book gets its own archive, e.g. 5 gives 05.zip and 66 gives 66.zip.
            return bookId < 10 ? "0" + bookId + ".zip" : bookId + ".zip";
        }
    }
}
