/*
 * Holds a book id with a title and a subtitle, either of which may be null; the no-argument form
 * gives id 0 with both strings null. Equality and hashing cover all three fields and handle the
 * nulls.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class BookTitles {
    public final int id;
    public final String title;
    public final String subTitle;

    public BookTitles(String title, int id, String subTitle) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
    }

    public BookTitles() {
        this(null, 0, null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookTitles)) {
            return false;
        }
        BookTitles bookTitles = (BookTitles) other;
        if (this.id != bookTitles.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, bookTitles.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subTitle, bookTitles.subTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null string adds 0. For example, id 2 with both strings null gives (2 × 31 + 0) × 31 +
        // 0 = 1922.
        int result = this.id * 31;
        String title = this.title;
        int i = 0;
        int hashCode = (result + (title == null ? 0 : title.hashCode())) * 31;
        String subTitle = this.subTitle;
        if (subTitle != null) {
            i = subTitle.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "BookTitles(id=" + this.id + ", title=" + this.title + ", subTitle=" + this.subTitle + ")";
    }
}
