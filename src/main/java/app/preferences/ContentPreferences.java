/*
 * Holds the reading position (book, chapter, verse number, name and id), the version, the font
 * size, and switches such as redLetters, nightMode and infiniteScroll. The fields are public and
 * mutable. The masked constructor can replace any argument with a default. The getters near the
 * end expose some fields under other names, two of them inverted.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class ContentPreferences {
    public int bookId;
    public int chapterId;
    public int verseNum;
    public String verseName;
    public int verseId;
    public int bibleVersion;
    public int fontSize;
    public boolean previousNext;
    public boolean redLetters;
    public boolean richText;
    public boolean hideToolbar;
    public boolean fullScreen;
    public boolean nightMode;
    public boolean infiniteScroll;
    public int saveHistoryId;
    public int bibleLastVerseId;

    // Each set bit of mask replaces the matching value with its default.
    public ContentPreferences(int bookId, int chapterId, int verseNum, String verseName, int verseId, int bibleVersion, int fontSize, boolean previousNext, boolean redLetters, boolean richText, boolean hideToolbar, boolean fullScreen, boolean nightMode, boolean infiniteScroll, int mask) {
        // The default verse name "0" is chosen before the null check, so a null verseName gets
        // through only when bit 8 is set.
        String name = (mask & 8) != 0 ? "0" : verseName;
        Intrinsics.checkNotNullParameter(name, "verseName");
        // The bits and their defaults are: 1 sets book 1, 2 sets chapter 1, 4 sets verse number 0,
        // 16 sets verse id 0, 32 sets version 1, and 64 sets font size 18. For example, mask 64
        // with fontSize 24 stores 18.
        this.bookId = (mask & 1) != 0 ? 1 : bookId;
        this.chapterId = (mask & 2) != 0 ? 1 : chapterId;
        this.verseNum = (mask & 4) != 0 ? 0 : verseNum;
        this.verseName = name;
        this.verseId = (mask & 16) != 0 ? 0 : verseId;
        this.bibleVersion = (mask & 32) != 0 ? 1 : bibleVersion;
        this.fontSize = (mask & 64) != 0 ? 18 : fontSize;
        // Bits 128, 256 and 512 default their switches to true, while bits 1024 through 8192
        // default theirs to false.
        this.previousNext = (mask & 128) != 0 ? true : previousNext;
        this.redLetters = (mask & 256) != 0 ? true : redLetters;
        this.richText = (mask & 512) != 0 ? true : richText;
        this.hideToolbar = (mask & 1024) != 0 ? false : hideToolbar;
        this.fullScreen = (mask & 2048) != 0 ? false : fullScreen;
        this.nightMode = (mask & 4096) != 0 ? false : nightMode;
        this.infiniteScroll = (mask & 8192) != 0 ? false : infiniteScroll;
        // saveHistoryId has no argument of its own: it is 1 when bit 16384 is set and 0 otherwise.
        // bibleLastVerseId always starts at 0.
        this.saveHistoryId = (mask & 16384) != 0 ? 1 : 0;
        this.bibleLastVerseId = 0;
    }

    public ContentPreferences() {
        // 65535 sets bits 1 through 32768, which covers every bit tested, so all arguments are
        // ignored. The result is book and chapter 1, verse number and id 0, verse name "0",
        // version 1, font size 18, the first three switches true, the other four false, and
        // saveHistoryId 1.
        this(0, 0, 0, null, 0, 0, 0, false, false, false, false, false, false, false, 65535);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentPreferences)) {
            return false;
        }
        ContentPreferences contentPreferences = (ContentPreferences) other;
        if (this.bookId != contentPreferences.bookId) {
            return false;
        }
        if (this.chapterId != contentPreferences.chapterId) {
            return false;
        }
        if (this.verseNum != contentPreferences.verseNum) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verseName, contentPreferences.verseName)) {
            return false;
        }
        if (this.verseId != contentPreferences.verseId) {
            return false;
        }
        if (this.bibleVersion != contentPreferences.bibleVersion) {
            return false;
        }
        if (this.fontSize != contentPreferences.fontSize) {
            return false;
        }
        if (this.previousNext != contentPreferences.previousNext) {
            return false;
        }
        if (this.redLetters != contentPreferences.redLetters) {
            return false;
        }
        if (this.richText != contentPreferences.richText) {
            return false;
        }
        if (this.hideToolbar != contentPreferences.hideToolbar) {
            return false;
        }
        if (this.fullScreen != contentPreferences.fullScreen) {
            return false;
        }
        if (this.nightMode != contentPreferences.nightMode) {
            return false;
        }
        if (this.infiniteScroll != contentPreferences.infiniteScroll) {
            return false;
        }
        if (this.saveHistoryId != contentPreferences.saveHistoryId) {
            return false;
        }
        return this.bibleLastVerseId == contentPreferences.bibleLastVerseId;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order equals uses, counting booleans as 1 or
        // 0. verseName must be non-null here, because its hashCode is called directly. Because
        // every field can be reassigned, the hash shifts after any change.
        int result = ((((((this.bookId * 31) + this.chapterId) * 31) + this.verseNum) * 31) + this.verseName.hashCode()) * 31;
        int result2 = (((((result + this.verseId) * 31) + this.bibleVersion) * 31) + this.fontSize) * 31;
        int result3 = (result2 + (this.previousNext ? 1 : 0)) * 31;
        int result4 = (result3 + (this.redLetters ? 1 : 0)) * 31;
        int result5 = (result4 + (this.richText ? 1 : 0)) * 31;
        int result6 = (result5 + (this.hideToolbar ? 1 : 0)) * 31;
        int result7 = (result6 + (this.fullScreen ? 1 : 0)) * 31;
        int result8 = (result7 + (this.nightMode ? 1 : 0)) * 31;
        return ((((result8 + (this.infiniteScroll ? 1 : 0)) * 31) + this.saveHistoryId) * 31) + this.bibleLastVerseId;
    }

    // The names the reading screen and its drawer read these settings by.
    public final int getZoomLevel() { return this.fontSize; }
    public final int getVersionId() { return this.bibleVersion; }
    public final boolean isInfiniteScroll() { return this.infiniteScroll; }
    public final boolean getHideToolbarOnScroll() { return this.hideToolbar; }
    // The state of the drawer's hide_previous_next switch: checked while the buttons show.
    public final boolean getHidePreviousNext() { return this.previousNext; }
    /**
     * True exactly when previousNext is false, so it is always the opposite of
     * getHidePreviousNext.
     */
    public final boolean isFabsHidden() { return !this.previousNext; }
    // The header stays in place (does not scroll away) unless the toolbar hides on scroll.
    public final boolean isHeaderHidden() { return !this.hideToolbar; }

    @Override
    public final String toString() {
        return "ContentPreferences(bookId=" + this.bookId + ", chapterId=" + this.chapterId + ", verseNum=" + this.verseNum + ", verseName=" + this.verseName + ", verseId=" + this.verseId + ", bibleVersion=" + this.bibleVersion + ", fontSize=" + this.fontSize + ", previousNext=" + this.previousNext + ", redLetters=" + this.redLetters + ", richText=" + this.richText + ", hideToolbar=" + this.hideToolbar + ", fullScreen=" + this.fullScreen + ", nightMode=" + this.nightMode + ", infiniteScroll=" + this.infiniteScroll + ", saveHistoryId=" + this.saveHistoryId + ", bibleLastVerseId=" + this.bibleLastVerseId + ")";
    }
}
