/*
 * Shows an array of verse rows in a RecyclerView. Each row gets one of ten view types from its
 * chapterId, contentId and renderMode, and each type has a holder class and layout. Binding hands
 * the holder its verse, calls bind, then attaches a click listener chosen by contentId. Selection
 * lives in selected, selectedViews and highlightCount: toggleSelection changes them and
 * buildSelectedText reads them. A row's tag indexes backgroundColors to pick its background.
 */
package app.bible

import android.graphics.Color
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrelix.Bible.BibleApp
import com.fenrelix.TigrinyaBible.R
import app.preferences.BookInfo
import app.preferences.TaggedVerseDisplay
import app.preferences.VerseDisplay
import app.util.FontUtil
import java.util.Locale

class VerseAdapter(
    val textSize: Int,
    @JvmField
    val emptyCallback: () -> Unit,
    @JvmField
    val onVerseClick: (VerseDisplay) -> Unit,
    @JvmField
    val onVerseSelect: (VerseDisplay, () -> Unit) -> Unit,
    @JvmField
    val verses: Array<TaggedVerseDisplay>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Delegates to the companion function, so no adapter state is read or changed.
     */
    fun refreshViews(view: RecyclerView, positionList: IntArray) = updateTextColors(view, positionList)

    /**
     * Keys are adapter positions. SparseBooleanArray keeps keys in ascending order, so
     * buildSelectedText walks selected verses in list order, whatever order they were picked in.
     */
    @JvmField
    var selected = SparseBooleanArray()
    /**
     * Holds the row view greyed for each selected position; entries are added and removed together
     * with selected.
     */
    @JvmField
    val selectedViews = SparseArray<View>()
    /**
     * Counts selected rows whose selectionIndex is above 0; the decrement is guarded so it stays
     * at or above 0.
     */
    @JvmField
    var highlightCount = 0


    override fun getItemViewType(position: Int): Int {
        if(verses.isEmpty()) return 0
        val item = verses[position]
        // Example: chapterId 3, contentId 2, renderMode 4 misses every contentId test and gives 8,
        // a RedVerseHolder.
        return when {
            // Order matters. The chapterId 0 case must come before the contentId 0 case. Every
            // contentId test wins over renderMode, so contentId 2 and numbers above 6 are typed by
            // renderMode.
            item.chapterId == 0 && item.contentId == 0 -> 0
            item.contentId == 0 -> 1
            item.contentId == 1 -> 2
            item.contentId == 3 -> 3
            item.contentId == 4 -> 4
            item.contentId == 5 -> 5
            item.contentId == 6 -> 6
            item.renderMode == 0 -> 7
            item.renderMode == 4 -> 8
            else -> 9
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // textSize is the verse text size in dip. Holders apply it only when it is above 0; title and
        // subtitle holders always pass 0.
        val normalVerseSize: Int = textSize
        // Types 7 and 9 share a layout and identical bind code, but updateTextColors only recolors
        // VerseItemHolder (type 7). Type 8 picks its night-mode layout from the app flag when the
        // holder is created.
        return when (viewType) {
            0 -> TitleHolder(inflater.inflate(R.layout.book_intro_header, parent, false))
            1 -> TitleHolder(inflater.inflate(R.layout.book_name_header, parent, false))
            2 -> TitleHolder(inflater.inflate(R.layout.verse_chapter_title, parent, false))
            3 -> PlainSubtitleHolder(inflater.inflate(R.layout.verse_subtitle_plain, parent, false))
            4 -> SubtitleHolder(inflater.inflate(R.layout.verse_subtitle_accessor, parent, false))
            5 -> SectionHolder(inflater.inflate(R.layout.verse_item_sec, parent, false))
            6 -> VerseTextHolder(inflater.inflate(R.layout.verse_item_intro, parent, false), normalVerseSize)
            7 -> VerseItemHolder(inflater.inflate(R.layout.verse_item_plain, parent, false), normalVerseSize)
            8 -> RedVerseHolder(inflater.inflate(if (BibleApp.app().nightMode)
                R.layout.verse_format_red_nightmode
            else
                R.layout.verse_format_red, parent, false), normalVerseSize)
            else -> DefaultVerseHolder(inflater.inflate(R.layout.verse_item_plain, parent, false), normalVerseSize)
        }
    }

    /**
     * Any position outside 0 until size, including -1, gives null.
     */
    fun verseAt(position: Int): TaggedVerseDisplay? {
        return if(position > -1 && position < verses.size)
            verses[position]
        else
            null
    }

    fun getItem(position: Int) = verseAt(position)

    override fun getItemCount(): Int = verses.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder extends BaseVerseHolder, so the cast holds. The
        // !! below requires position to be in range.
        val holderForPosition = (holder as BaseVerseHolder)
        val verse = verseAt(position)!!
        holderForPosition.setVerse(verse)
        holderForPosition.bind()
        val v = holderForPosition.itemView
        // Only contentId 2 rows get a selection listener, and only contentId 4 rows get a click
        // listener.
        // A recycled view first drops the listener of the row it showed before.
        if (v.hasOnClickListeners()) v.setOnClickListener(null)
        // contentId 2 rows are the ones typed by renderMode (types 7 to 9), so only those plain
        // verse rows are selectable.
        if (verse.contentId == 2) {
            v.setOnClickListener(VerseSelectClickListener(holderForPosition, this, verse))
        } else if (verse.contentId == 4) {
            // The holder is passed, not the verse, so a click reports whatever verse the holder is
            // bound to when tapped.
            v.setOnClickListener(ClickListener(this, holderForPosition, 1))
        }
    }

    /**
     * Builds one text block from the selected verses. A heading is written before the first verse
     * of each new book and chapter run, and runs are split by a blank line. Example with version 4
     * and verses 1 and 2 of chapter 3 selected: "Title 3 KJV - Short\n1: text\n2: text".
     */
    fun buildSelectedText(): String {
        var currentBook = 0
        var currentChapterId = 0
        var book: BookInfo? = null
        val selectedBook =  when(BibleApp.bibleVersion) {
            2 -> "ትግ"
            3 -> "ግዕ"
            4 -> "KJV"
            5 -> "SEV"
            else -> "አማ"
        }.uppercase(Locale.getDefault())
        // The leading x keeps every real match above index 0, so > 0 is true only for the three
        // codes listed in the string.
        val isBilingual = "xአማxትግxግዕx".indexOf(selectedBook) > 0
        val result = StringBuilder(2048)
        (0 until selected.size()).forEach {
            val verse = verseAt(selected.keyAt(it))!!
            // The first selected verse gets a heading unless both its bookId and chapterId are 0,
            // since the trackers start at 0.
            if (currentChapterId != verse.chapterId || currentBook != verse.bookId) {
                if (it > 0) result.append("\n\n")
                currentBook = verse.bookId
                currentChapterId = verse.chapterId
                // book info is looked up again only when the book changes
                if (book?.id != currentBook) {
                    book = BibleApp.app().getBookInfo(currentBook)
                }
                if (isBilingual) result.append("${book!!.titleGeezShort} $currentChapterId (${book!!.title})\n")
                else result.append("${book!!.title} $currentChapterId $selectedBook - ${book!!.titleGeezShort}\n")
            } else {
                if (it > 0) result.append("\n")
            }
            // Uses the rendered form when present, otherwise the plain text.
            result.append(verse.verseName).append(": ").append(verse.rendered ?: verse.text)
        }
        return result.toString()
    }

    /**
     * A null container is ignored. select true selects the position and false deselects it.
     */
    fun toggleSelection(container: View?, position: Int, select: Boolean) {
        if(container == null) return
        if (select) {
            selected.put(position, true)
            selectedViews.put(position, container)
            // Only rows with selectionIndex above 0 count toward highlightCount.
            if(verses[position].selectionIndex > 0) highlightCount++
            try {
                // Any exception from setting the background is swallowed, so the selection maps
                // still change.
                container.setBackgroundResource(R.color.grey)
            } catch (_: Exception) {}
        } else {
            selected.delete(position)
            selectedViews.delete(position)
            if(verses[position].selectionIndex > 0 && highlightCount > 0) highlightCount--
            val tag = verses[position].tag
            try {
                // Tag 0 maps to the 0 entry of backgroundColors, which is no resource, so that
                // case is set to transparent instead. A tag must lie in 0 to 7.
                if (tag != 0) container.setBackgroundResource(backgroundColors[tag]) else container.setBackgroundColor(
                    Color.TRANSPARENT
                )
            } catch (_: Exception) {}
        }
    }

    /**
     * nightMode is read once, when the holder is created. textView gets the app typeface, and it
     * gets a dip text size only when normalVerseSize is above 0. mVerse is lateinit, so setVerse
     * must run before bind or getVerse, as onBindViewHolder does.
     */
    open class BaseVerseHolder(view: View, @param:IdRes id: Int, normalVerseSize: Int) : RecyclerView.ViewHolder(view) {
        val nightMode: Boolean = BibleApp.app().nightMode
        private lateinit var mVerse: VerseDisplay
        val textView: TextView = view.findViewById<TextView>(id).apply {
            typeface = FontUtil.getTypeface()
            if(normalVerseSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalVerseSize.toFloat())
        }
        open fun bind() {
            val v = mVerse
            val rendered = v.rendered
            // Shows rendered when it is non-null, otherwise text.
            textView.text = rendered?.toString() ?: v.text
        }
        fun getVerse(): VerseDisplay = mVerse
        fun setVerse(v: VerseDisplay) {
            mVerse = v
        }
    }

    /**
     * Passing 0 keeps the layout's own text size.
     */
    class TitleHolder(view: View) : BaseVerseHolder(view, R.id.title, 0)
    class SubtitleHolder(view: View) : BaseVerseHolder(view, R.id.title, 0) {
        override fun bind() {
            // Empty text clears what the recycled view last showed. Otherwise " (" starts
            // a new line, so "Name (note)" becomes "Name\n(note)".
            textView.text = ""
            if(getVerse().text.isNotEmpty())
                getVerse().apply { textView.text = text.replace(" (", "\n("); }
        }
    }
    class PlainSubtitleHolder(view: View) : BaseVerseHolder(view, R.id.title, 0)
    /**
     * renderMode 2 gives blue text and any other value except 4 gives black. renderMode 4 leaves
     * whatever color the recycled view already had.
     */
    class SectionHolder(view: View) : BaseVerseHolder(view, R.id.verse_text, 0) {
        override fun bind() {
            val text = getVerse().text
            val v = textView
            v.text = text
            if (getVerse().renderMode == 2)
                v.setTextColor(ContextCompat.getColor(v.context, R.color.Blue))
            else if (getVerse().renderMode != 4)
                v.setTextColor(ContextCompat.getColor(v.context, R.color.black))
        }
    }
    class VerseItemHolder(view: View, normalVerseSize: Int) : BaseVerseHolder(view, R.id.verse_text, normalVerseSize) {
        /**
         * lastTag records the tag last bound to this recycled holder. The night-mode text color is
         * reset to white only when a tagged row becomes untagged.
         */
        var lastTag = 0
        val verseNumView = view.findViewById<TextView>(R.id.verse_num)
        /**
         * A tagged row gets its tag's background, and black text in night mode. A row that was
         * tagged and is now untagged turns transparent with white night-mode text. An untagged row
         * that stays untagged only has its background cleared.
         */
        override fun bind() {
            val tag = getVerse().tagValue()
            val nightMode = nightMode
            val v = textView
            val rowView = itemView
            if(tag != 0) {
                rowView.setBackgroundResource(backgroundColors[getVerse().tagValue()])
                lastTag = getVerse().tagValue()
                if(nightMode)
                    v.setTextColor(ContextCompat.getColor(rowView.context, R.color.black))
            } else if(lastTag>0) {
                rowView.setBackgroundResource(R.color.transparent)
                lastTag = 0
                if(nightMode)
                    v.setTextColor(ContextCompat.getColor(rowView.context, R.color.white))
            } else {
                rowView.setBackgroundResource(R.color.transparent)
            }
            verseNumView.text = getVerse().verseName
            v.text = getVerse().rendered
        }
    }
    /**
     * Same bind logic as VerseItemHolder. Being a different class keeps it out of
     * updateTextColors.
     */
    class DefaultVerseHolder(view: View, normalVerseSize: Int) : BaseVerseHolder(view, R.id.verse_text, normalVerseSize) {
        var lastTag = 0
        val verseNumView = view.findViewById<TextView>(R.id.verse_num)
        override fun bind() {
            val tag = getVerse().tagValue()
            val nightMode = nightMode
            val v = textView
            val rowView = itemView
            if(tag != 0) {
                rowView.setBackgroundResource(backgroundColors[getVerse().tagValue()])
                lastTag = getVerse().tagValue()
                if(nightMode)
                    v.setTextColor(ContextCompat.getColor(rowView.context, R.color.black))
            } else if(lastTag > 0) {
                rowView.setBackgroundResource(R.color.transparent)
                lastTag = 0
                if(nightMode)
                    v.setTextColor(ContextCompat.getColor(rowView.context, R.color.white))
            } else {
                rowView.setBackgroundResource(R.color.transparent)
            }
            verseNumView.text = getVerse().verseName
            v.text = getVerse().rendered
        }
    }
    /**
     * Same bind logic as VerseItemHolder. Only the layout, chosen at creation by night mode,
     * differs.
     */
    class RedVerseHolder(view: View, normalVerseSize: Int) : BaseVerseHolder(view, R.id.verse_text, normalVerseSize) {
        var lastTag = 0
        val verseNumView = view.findViewById<TextView>(R.id.verse_num)
        override fun bind() {
            val tag = getVerse().tagValue()
            val nightMode = nightMode
            val v = textView
            val rowView = itemView
            if(tag != 0) {
                rowView.setBackgroundResource(backgroundColors[getVerse().tagValue()])
                lastTag = getVerse().tagValue()
                if(nightMode)
                    v.setTextColor(ContextCompat.getColor(rowView.context, R.color.black))
            } else if(lastTag>0) {
                rowView.setBackgroundResource(R.color.transparent)
                lastTag = 0
                if(nightMode)
                    v.setTextColor(ContextCompat.getColor(rowView.context, R.color.white))
            } else {
                rowView.setBackgroundResource(R.color.transparent)
            }
            verseNumView.text = getVerse().verseName
            v.text = getVerse().rendered
        }
    }
    /**
     * Shows only the rendered text, with no verse number or tag background.
     */
    class VerseTextHolder(view: View, normalVerseSize: Int) : BaseVerseHolder(view, R.id.verse_text, normalVerseSize) {
        override fun bind() {
            textView.text = getVerse().rendered
        }
    }

    companion object {
    /**
     * Index 0 stands for untagged and holds no resource. Tags 1 to 7 map to the bookmark colors.
     */
    val backgroundColors = intArrayOf(0,  R.color.bkm_bkg1, R.color.bkm_bkg2,
        R.color.bkm_bkg3, R.color.bkm_bkg4, R.color.bkm_bkg5, R.color.bkm_bkg6, R.color.bkm_bkg7)
        // negative positions mark verses whose text goes back to white
        @JvmStatic
        fun updateTextColors(view: RecyclerView, positionList: IntArray) {
            for(verseIndex in positionList) {
                try {
                    // Position 0 can't be negated, so it can only be set to black. Off-screen
                    // positions give null and are skipped. The first exception stops the rest of
                    // the list.
                    val v = view.findViewHolderForAdapterPosition(if(verseIndex < 0) -verseIndex else verseIndex)
                    if(v != null && v is VerseItemHolder) {
                        val textColor = if (verseIndex > -1) R.color.black else R.color.white
                        v.textView.setTextColor(ContextCompat.getColor(v.itemView.context, textColor))
                    }
                } catch(_: Exception) { break }
            }
        }
    }
}
