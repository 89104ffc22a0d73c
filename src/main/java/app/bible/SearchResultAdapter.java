package app.bible;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.TigrinyaBible.R;

import java.util.List;

import app.preferences.VerseData;

import app.search.SearchResultClickListener;

import app.util.FontUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for search results. Rows with verseId 0 are book headers, contentId 3 or 4 are title rows,
 * and everything else is a verse row.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchBaseViewHolder> {
    /**
     * Indexed directly by VerseData.tagged, so tagged must be in 0..7. Any other value throws when
     * bound. Index 0 means no highlight.
     */
    public static final int[] highlightColors = new int[] {
            R.color.transparent,
            R.color.bkm_bkg1,
            R.color.bkm_bkg2,
            R.color.bkm_bkg3,
            R.color.bkm_bkg4,
            R.color.bkm_bkg5,
            R.color.bkm_bkg6,
            R.color.bkm_bkg7
    };

    public final Function1<VerseData, Unit> onVerseClick;
    public final int textSize;
    public final List<VerseData> verses;

    public SearchResultAdapter(int textSize, @NonNull List<VerseData> mVerseList, Function1<? super VerseData, Unit> onVerseClick) {
        this.textSize = textSize;
        verses = mVerseList;
        this.onVerseClick = (Function1<VerseData, Unit>) onVerseClick;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list returns the header type without touching the list.
        if (verses.isEmpty()) {
            return 0;
        }

        var verse = verses.get(position);
        int result;
        // verseId 0 is checked before contentId, so a header row is never treated as a title or
        // verse row.
        if (verse.verseId == 0) {
            result = 0;
        }
        else {
            var contentId = verse.contentId;
            switch (contentId) {
                case 3:
                case 4: {
                    result = 1;
                    break;
                }
                default: {
                    result = 2;
                    break;
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public SearchBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int textSize = this.textSize;

        SearchBaseViewHolder viewHolder;

        switch (viewType) {
            case 0: {
                var view = inflater.inflate(R.layout.search_header_item, parent, false);
                viewHolder = new SearchHeaderViewHolder(view, textSize);
                break;
            }
            case 1: {
                var view = inflater.inflate(R.layout.search_list_item_title, parent, false);
                viewHolder = new SearchTitleViewHolder(view, textSize);
                break;
            }
            default: {
                var view = inflater.inflate(R.layout.search_list_item, parent, false);
                viewHolder = new SearchItemViewHolder(view, textSize);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchBaseViewHolder viewHolder, int position) {
        var verse = verses.get(position);
        viewHolder.bindVerse(verse);

        // Header rows, and any row with verseId 0 or less, get no listener.
        if (verse.verseId > 0) {
            viewHolder.rootView.setOnClickListener(new SearchResultClickListener(this, verse, 3));
        }
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    public static final class SearchHeaderViewHolder extends SearchBaseViewHolder {
        public final TextView titleView;

        public SearchHeaderViewHolder(@NonNull View itemView, int textSize) {
            super(itemView);

            titleView = itemView.findViewById(R.id.geezEngTitle);
            titleView.setTypeface(FontUtil.appTypeface());
        }

        @Override
        public void bindVerse(@NonNull VerseData verse) {
            var geezEngTitle = new StringBuilder().append(verse.titleGeez).append(" - ").append(verse.title);
            titleView.setText(geezEngTitle.toString());
        }
    }

    public static final class SearchItemViewHolder extends SearchBaseViewHolder {
        public final TextView chapterView;
        public final TextView verseView;
        public final boolean nightMode;
        public int highlightState;

        public SearchItemViewHolder(@NonNull View itemView, int textSize) {
            super(itemView);

            var app = BibleApp.utils.getInstance();
            // Read once when the holder is built. Holders created before a night-mode change keep
            // the old value.
            this.nightMode = app.nightMode;

            chapterView = itemView.findViewById(R.id.chapter_title);
            verseView = itemView.findViewById(R.id.verse_text);
            chapterView.setTypeface(FontUtil.appTypeface());
            verseView.setTypeface(FontUtil.appTypeface());
            verseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }

        @Override
        public void bindVerse(@NonNull VerseData verse) {
            // Read on every bind, so the separator follows the current book rather than the book
            // of the result.
            var geezNumerals = BibleApp.bibleVersion < 4;
            var separator = geezNumerals ? "\u1361" : ":" ;
            var reference = new StringBuilder().append(verse.titleGeez).append(" ").append(verse.chapterId).append(separator).append(verse.verseNum);
            chapterView.setText(reference.toString());

            var nightMode = this.nightMode;
            var verseView = this.verseView;
            var colors = SearchResultAdapter.highlightColors;

            // apply item highlights
            var rootView = this.rootView;
            // highlightState records whether this recycled holder last showed a highlight. That
            // record lets the night-mode text colour be set back to white only when it was changed
            // to black earlier.
            if (verse.tagged != 0) {
                rootView.setBackgroundResource(colors[verse.tagged]);
                highlightState = 1;
                if (nightMode) {
                    verseView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.black));
                }
            } else if (highlightState > 0) {
                highlightState = 0;
                rootView.setBackgroundResource(colors[0]);
                if (nightMode) {
                    verseView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
                }
            } else {
                // With no current or earlier highlight, only the background is reset and the text
                // colour is left as it was.
                rootView.setBackgroundResource(colors[0]);
            }

            verseView.setText(verse.text);
        }
    }

    public static final class SearchTitleViewHolder extends SearchBaseViewHolder {
        public final TextView chapterTitleView;
        public final TextView verseTitleView;

        public SearchTitleViewHolder(@NonNull View itemView, int textSize) {
            super(itemView);

            chapterTitleView = itemView.findViewById(R.id.chapter_title);
            verseTitleView = itemView.findViewById(R.id.verse_title);
            chapterTitleView.setTypeface(FontUtil.appTypeface());
            verseTitleView.setTypeface(FontUtil.appTypeface());
        }

        @Override
        public void bindVerse(@NonNull VerseData verse) {
            var titleGeez = new StringBuilder().append(verse.titleGeez);
            // Title rows always use ":", whatever the current book.
            titleGeez.append(" ").append(verse.chapterId).append(":").append(verse.verseNum);
            chapterTitleView.setText(titleGeez.toString());

            // contentId 3 text is shown unchanged. Only contentId 4 text goes through the bracket
            // rewrite.
            if (verse.contentId == 3) {
                verseTitleView.setText(verse.text);
            }
            else if (verse.text.length() > 0) {
                // put the bracketed part on its own line
                var titleStr = verse.text;
                var title = titleStr.replace(" (", "\n(");
                verseTitleView.setText(title);
            }
            else {
                // Cleared explicitly so a recycled holder does not keep an earlier row's title.
                verseTitleView.setText("");
            }
        }
    }

    public static class SearchBaseViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public SearchBaseViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
        }

        public void bindVerse(@NonNull VerseData verse) {
        }
    }
}
