package app.bible;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.TigrinyaBible.R;

import java.util.List;

import app.preferences.VerseData;

import app.bible.handlers.ParallelVerseSelectedHandler;

import app.util.FontUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for a mixed verse list. Each item's contentId picks the layout, and therefore the holder
 * class and the click behaviour.
 */
public final class ParallelVerseAdapter extends RecyclerView.Adapter<ParallelVerseAdapter.VerseViewHolder> {
    private final int VERSE_TYPE1 = 0;
    private final int VERSE_TYPE2 = 1;
    private final int VERSE_TYPE3 = 2;
    private final int VERSE_TYPE4 = 3;
    private final int VERSE_TYPE_DEFAULT = 4;

    public final int textSize;
    public final Function1<VerseData, Unit> onVerseClick;
    public String separator;
    public List<VerseData> verses;

    public ParallelVerseAdapter(int currentBook, int textSize, @NonNull List<VerseData> verseList, ParallelVerseSelectedHandler onVerseClick) {
        this.textSize = textSize;
        this.verses = verseList;
        this.onVerseClick = onVerseClick;
        this.separator = "";

        // Books below 4 use a different separator between verse name and text. The choice is made
        // once here and passed to every bind.
        var geezNumerals = currentBook < 4;
        separator = geezNumerals ? "\u1364" : ".";
    }

    @Override
    public int getItemViewType(int position) {
        var contentId = verses.get(position).contentId;
        int result;
        // contentId 3 and 4 share the subtitle type, and contentId 2 or any unknown id falls to plain
        // verse text. A new contentId needs a case here, or it renders as a numbered verse.
        switch (contentId) {
            case 0: result = VERSE_TYPE1; break;
            case 1: result = VERSE_TYPE2; break;
            case 3:
            case 4: result = VERSE_TYPE3; break;
            case 5: result = VERSE_TYPE4; break;
            default: result = VERSE_TYPE_DEFAULT; break;
        }
        return result;
    }

    @NonNull
    @Override
    public VerseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VerseViewHolder viewHolder;

        // Types 1 and 2 both inflate the chapter-title layout. They differ only in click handling
        // in onBindViewHolder.
        switch (viewType) {
            case VERSE_TYPE1:
            case VERSE_TYPE2: {
                var view = inflater.inflate(R.layout.verse_chapter_title, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            }
            case VERSE_TYPE3: {
                var view = inflater.inflate(R.layout.verse_subtitle_plain, parent, false);
                viewHolder = new SubtitleViewHolder(view);
                break;
            }
            case VERSE_TYPE4: {
                // Verse text with the layout's own text size
                var view = inflater.inflate(R.layout.verse_fixed_text, parent, false);
                // A size of 0 is skipped by VerseViewHolder, so the layout's own size is kept.
                viewHolder = new VerseTextViewHolder(view, 0);
                break;
            }
            case VERSE_TYPE_DEFAULT:
            default: {
                // Verse text
                var view = inflater.inflate(R.layout.verse_popup_item, parent, false);
                viewHolder = new VerseTextViewHolder(view, textSize);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VerseViewHolder viewHolder, int position) {
        var verse = verses.get(position);
        viewHolder.bindVerse(verse, separator);

        // Only type-1 titles stay unclickable. View types are never mixed when holders are
        // recycled, so a type-1 holder never inherits a listener from another row.
        if (viewHolder.getItemViewType() != VERSE_TYPE1)
            viewHolder.itemView.setOnClickListener(new ClickListener(this, verse, 2));
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    public static final class SubtitleViewHolder extends VerseViewHolder {
        public SubtitleViewHolder(@NonNull View itemView) {
            super(itemView, R.id.title, 0);
        }

        @Override
        public void bindVerse(@NonNull VerseData verse, @NonNull String sDash) {
            // contentId 3 and 4 both reach this holder, and only 4 gets its text trimmed before
            // display.
            if (verse.contentId == 4) {
                // Show the subtitle without its trailing " (...)" part, if it has one
                var index = verse.text.indexOf(" (");
                var verseText = index < 0 ? verse.text : verse.text.substring(0, index);

                textView.setText(verseText);
            }
            else {
                textView.setText(verse.text);
            }
        }
    }

    public static final class TitleViewHolder extends VerseViewHolder {
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView, R.id.title, 0);
        }

        @Override
        public void bindVerse(@NonNull VerseData verse, @NonNull String sDash) {
            // A verseId of 0 marks the chapter heading row, which shows the title field instead of
            // the text.
            if (verse.verseId == 0) {
                textView.setText(verse.title);
            }
            else {
                textView.setText(verse.text);
            }
        }
    }

    public static final class VerseTextViewHolder extends VerseViewHolder {
        public VerseTextViewHolder(View itemView, int textSize) {
            super(itemView, R.id.verse_text, textSize);
        }

        @Override
        public void bindVerse(@NonNull VerseData verse, @NonNull String sDash) {
            // Type-4 holders are only created for contentId 5, so they always take this branch and
            // never get the verse-number prefix.
            if (verse.contentId == 5) {
                textView.setText(verse.text);
            }
            else {
                itemView.setBackgroundResource(R.color.transparent);
                // With verseName "3" and separator "." this gives "3. " followed by the verse
                // text.
                var verseNum = String.format("%s%s %s", verse.verseName, sDash, verse.text);

                textView.setText(verseNum);
            }
        }
    }

    /**
     * Base holder. It looks up the text view by the given id and applies the app typeface.
     * Subclasses override bindVerse, because this version shows nothing.
     */
    public static class VerseViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public VerseViewHolder(@NonNull View itemView, int resId, int textSize) {
            super(itemView);

            textView = itemView.findViewById(resId);
            textView.setTypeface(FontUtil.appTypeface());
            // Zero or negative keeps the size defined in the layout, and positive values are in
            // dp.
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }

        public void bindVerse(@NonNull VerseData verse, @NonNull String sDash) {
        }
    }
}
