/*
 * Holds a search string and its values, with equals, hashCode and toString comparing and printing
 * the array by contents rather than by array identity.
 */
package app.preferences

class SearchFormatResults(
    var searchStr: String? = null,
    var searchValues: Array<String?> = arrayOf()
) {
    override fun equals(other: Any?): Boolean = this === other || other is SearchFormatResults &&
        searchStr == other.searchStr &&
        searchValues contentEquals other.searchValues

    /**
     * A null searchStr hashes as 0, so only the array contents vary the result.
     */
    override fun hashCode(): Int = searchStr.hashCode() * 31 + searchValues.contentHashCode()

    override fun toString(): String = "SearchFormatResults(searchStr=$searchStr, searchValues=${searchValues.contentToString()})"
}
