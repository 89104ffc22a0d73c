/*
 * Holds the settings of a text search: a first and last book id, a searchTitles number, a search
 * type and search string, and a Geez flag. The main constructor takes a bit mask that swaps chosen
 * arguments for default values. The other two constructors delegate to it, one keeping every
 * argument and one taking every default. equals, hashCode and toString all work over the same
 * seven fields, so two instances are equal exactly when all seven match.
 */
package app.preferences;

public final class SearchSettings {
    /**
     * The field is public and is also reached through isGeez and setGeez; both routes read and
     * write this same field.
     */
    public boolean isGeezText;
    public boolean isGeez() { return isGeezText; }
    public void setGeez(boolean geez) { isGeezText = geez; }
    /**
     * Every constructor ends in the masked one, which sets this to false, so every instance built
     * here holds false.
     */
    public final boolean isModified;
    public int firstBookId, lastBookId, searchTitles;
    public String searchStr, searchType;

    // each set bit of mask replaces the matching argument with its default value
    public SearchSettings(int firstBookId, int lastBookId, int searchTitles, String searchType, String searchStr, boolean isGeezText, int mask) {
        // Defaults are applied before the null checks below. A null searchType or searchStr
        // therefore passes only when its mask bit (8 or 16) is set. For example, mask 3 gives
        // firstBookId 40 and lastBookId 66 and keeps the other arguments as passed.
        firstBookId = (mask & 1) != 0 ? 40 : firstBookId;
        lastBookId = (mask & 2) != 0 ? 66 : lastBookId;
        searchTitles = (mask & 4) != 0 ? 200 : searchTitles;
        searchType = (mask & 8) !=0 ? "all" : searchType;
        searchStr = (mask & 16) != 0 ? "" : searchStr;
        // These checks throw at once on a null string that no mask bit replaced.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchType, "searchType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchStr, "searchStr");
        this.firstBookId = firstBookId;
        this.lastBookId = lastBookId;
        this.searchTitles = searchTitles;
        this.searchType = searchType;
        this.searchStr = searchStr;
        // Bit 32 forces true, so the mask can set the flag but never clear it.
        this.isGeezText =  (mask & 32) != 0 ? true : isGeezText;
        this.isModified = false;
    }
    public SearchSettings(int firstBookId, int lastBookId, int searchTitles, String searchType, String searchStr, boolean isGeezText) {
        // Mask 0 keeps every argument, so both strings must be non-null here.
        this(firstBookId, lastBookId, searchTitles, searchType, searchStr, isGeezText, 0);
    }
    public SearchSettings(){
        // Mask 127 sets every bit the main constructor reads (1 through 32). The result is 40, 66,
        // 200, "all", "" and isGeezText true, and the nulls passed in are replaced before they are
        // checked.
        this(0,0,0,null,null,false,127);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchSettings)) {
            return false;
        }
        SearchSettings searchSettings = (SearchSettings) obj;
        if (this.firstBookId != searchSettings.firstBookId) {
            return false;
        }
        if (this.lastBookId != searchSettings.lastBookId) {
            return false;
        }
        if (this.searchTitles != searchSettings.searchTitles) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.searchType, searchSettings.searchType)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.searchStr, searchSettings.searchStr)) {
            return false;
        }
        if (this.isGeezText != searchSettings.isGeezText) {
            return false;
        }
        return this.isModified == searchSettings.isModified;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals compares them, multiplying by 31 at each step.
        // hashCode is called on both strings directly, so this throws if either public field was
        // set to null after construction.
        return (((((((((this.firstBookId * 31) + this.lastBookId) * 31) + this.searchTitles) * 31 + this.searchType.hashCode()) * 31) + this.searchStr.hashCode()) * 31 + (this.isGeezText ? 1 : 0)) * 31) + (this.isModified ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SearchPreferences(firstBookId=" + this.firstBookId + ", lastBookId=" + this.lastBookId + ", searchTitles=" + this.searchTitles + ", searchType=" + this.searchType + ", searchStr=" + this.searchStr + ", isGeezText=" + this.isGeezText + ", isModified=" + this.isModified + ')';
    }
}
