package app.bible;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.TigrinyaBible.R;

import java.util.List;

import app.preferences.VerseData;

import app.bible.handlers.RelatedContentVerseHandler;

import app.util.FontUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for a cross-reference list. contentId 0 and 1 are heading rows, and every other id is a
 * reference row showing book, chapter, verse and text.
 */
public final class CrossRefAdapter extends RecyclerView.Adapter<CrossRefAdapter.CrossRefBaseViewHolder> {
    private final int VERSE_TYPE_DEFAULT = 2;
    private final int VERSE_TYPE1 = 0;
    private final int VERSE_TYPE2 = 1;

    public final int textSize;
    public final boolean geezNumerals;
    public final Function1<VerseData, Unit> onVerseClick;
    public List<VerseData> verses;
    public String separator;

    public CrossRefAdapter(int currentBook, int textSize, @NonNull List<VerseData> verseList, RelatedContentVerseHandler onVerseClick) {
        this.textSize = textSize;
        this.verses = verseList;
        this.onVerseClick = onVerseClick;
        this.separator = "";

        // Kept as a field because the title holder also needs it to choose the wording of the
        // count suffix.
        this.geezNumerals = currentBook < 4;
        separator = geezNumerals ? "\u1364" : ":";
    }

    @Override
    public int getItemViewType(int position) {
        var contentId = verses.get(position).contentId;
        int result;
        switch (contentId) {
            case 0: result = VERSE_TYPE1; break;
            case 1: result = VERSE_TYPE2; break;
            default: result = VERSE_TYPE_DEFAULT; break;
        }
        return result;
    }

    @NonNull
    @Override
    public CrossRefBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CrossRefBaseViewHolder viewHolder;

        switch (viewType) {
            case VERSE_TYPE1: {
                var view = inflater.inflate(R.layout.verse_chapter_title, parent, false);
                viewHolder = new CrossRefTitleViewHolder(view);
                break;
            }
            // Type 2 uses the same layout and holder as type 1. The two differ only in whether a
            // click listener is attached.
            case VERSE_TYPE2: {
                var view = inflater.inflate(R.layout.verse_chapter_title, parent, false);
                viewHolder = new CrossRefTitleViewHolder(view);
                break;
            }
            default: {
                var view = inflater.inflate(R.layout.verse_cross_ref_item, parent, false);
                viewHolder = new CrossRefViewHolder(view, textSize);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CrossRefBaseViewHolder viewHolder, int position) {
        var viewType = viewHolder.getItemViewType();
        var verse = verses.get(position);
        viewHolder.bindVerse(verse, separator, geezNumerals);

        // Types 1 and 2 get a listener and type 0 does not. Because view types keep holders apart,
        // a type-0 holder never keeps a stale listener.
        if (viewType > 0)
            viewHolder.itemView.setOnClickListener(new ActionClickListener(this, verse, 2));
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    /**
     * chapterView and textView stay null until a subclass assigns them. The title holder never
     * sets chapterView.
     */
    public static class CrossRefBaseViewHolder extends RecyclerView.ViewHolder {
        public final int textSize;
        public TextView chapterView;
        public TextView textView;

        public CrossRefBaseViewHolder(@NonNull View itemView, int textSize) {
            super(itemView);
            this.textSize = textSize;
        }

        public void bindVerse(@NonNull VerseData verse, @NonNull String sDash, boolean geezNumerals) {
        }

        public final TextView getTextView() {
            return textView;
        }
    }

    public static final class CrossRefTitleViewHolder extends CrossRefBaseViewHolder {
        public CrossRefTitleViewHolder(@NonNull View itemView) {
            super(itemView, 0);

            textView = itemView.findViewById(R.id.title);
            getTextView().setTypeface(FontUtil.appTypeface());
        }

        @Override
        public void bindVerse(@NonNull VerseData verse, @NonNull String sDash, boolean geezNumerals) {
            // contentId 1 rows show their text as is. Type-0 rows build a "book chapter<sep>verse
            // (count)" heading.
            if (verse.contentId == 1) {
                getTextView().setText(verse.text);
            } else {
                Context context = BibleApp.utils.getInstance();
                // count holds the number of references. Zero or less drops the suffix entirely.
                var numRefs = verse.count;
                // number of references found
                var foundStr = numRefs > 0
                        ? " (" + numRefs + (geezNumerals ? " " + context.getString(R.string.cr_sub_title) + ")" : " found)")
                        : "";
                // With title "X", chapter 3, separator ":", verseNum 16 and 4 references, and no
                // Ge'ez numerals, this gives "X 3:16 (4 found)".
                var title = new StringBuilder().append(verse.title).append(" ").append(verse.chapterId).append(sDash).append(verse.verseNum)
                        .append(foundStr);
                getTextView().setText(title.toString());
            }
        }
    }

    public static final class CrossRefViewHolder extends CrossRefBaseViewHolder {
        public CrossRefViewHolder(View view, int textSize) {
            super(view, textSize);

            chapterView = itemView.findViewById(R.id.chapter_title);
            textView = itemView.findViewById(R.id.verse_text);
            chapterView.setTypeface(FontUtil.appTypeface());
            // The size is applied even when it is 0, unlike ParallelVerseAdapter, which skips
            // non-positive sizes.
            chapterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            getTextView().setTypeface(FontUtil.appTypeface());
            getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }

        @Override
        public void bindVerse(@NonNull VerseData verse, @NonNull String sDash, boolean geezNumerals) {
            var title = verse.title;
            var chapter = verse.chapterId;
            var verseName = verse.verseName;
            var bookRef = title + " " + chapter + sDash + verseName;
            chapterView.setText(bookRef);

            getTextView().setText(verse.text);
        }
    }
}
