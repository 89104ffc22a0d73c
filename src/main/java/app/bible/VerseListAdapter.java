/*
 * Lists tagged verses in a RecyclerView, each row with a coloured reference label and the verse
 * text. The constructor stores the list and the click callback and resolves the book and the
 * chapter-name string. onBindViewHolder passes the book title and that string to ViewHolder.bind,
 * which picks the reference style from a layout flag captured per holder and picks a background
 * from CHAPTER_BACKGROUNDS by the verse's tag. Each row gets a ClickListener built from the
 * adapter, the verse and 0.
 */
package app.bible;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.handlers.BookmarkVerseSelectedHandler;
import app.layouts.VerseItemBinding;
import app.preferences.BookInfo;
import app.preferences.TaggedVerseDisplay;
import app.preferences.VerseDisplay;
import app.util.FontUtil;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.TigrinyaBible.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VerseListAdapter extends RecyclerView.Adapter {
    public final List<TaggedVerseDisplay> verses;
    @NotNull
    public final Function1<VerseDisplay, Unit> onVerseClick;
    public final BookInfo book;
    public final int textSize;
    @NotNull
    public final String geezChapterName;
    /**
     * Maps a verse tag to a background colour resource. Tag 0 maps to 0, which
     * setBackgroundResource treats as no background, and tags 1 to 7 each have a colour; any other
     * tag throws on bind.
     */
    public static final int[] CHAPTER_BACKGROUNDS;

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        TaggedVerseDisplay verse = this.verses.get(position);
        ((ViewHolder)holder).bind(verse, this.book.getTitle(), this.geezChapterName);
        holder.itemView.setOnClickListener(new ClickListener(this, verse, 0));
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflates through VerseItemBinding.inflate(inflater, parent) and passes the adapter's
        // text size on to the holder.
        VerseItemBinding binding = VerseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);

        return new ViewHolder(binding, this.textSize);

    }

    @Override
    public int getItemCount() {
        return this.verses.size();
    }



    public VerseListAdapter(int bookId, int textSize, @NotNull List verses, @NotNull BookmarkVerseSelectedHandler onVerseClick) {
        super();
        Intrinsics.checkNotNullParameter(verses, "versesList");
        this.textSize = textSize;
        this.verses = verses;
        this.onVerseClick = onVerseClick;

        BibleApp app = BibleApp.Companion.getInstance();
        String geezChapter = app.getString(R.string.chapter_name_geez);
        Intrinsics.checkNotNullExpressionValue(geezChapter, "app.getString(R.string.chapter_name_geez)");
        this.geezChapterName = geezChapter;
        // The book's title is read on every bind, so getBookInfo must return a book for bookId or
        // binding fails.
        this.book = app.getBookInfo(bookId);
    }


    static {
        CHAPTER_BACKGROUNDS = new int[]{0, R.color.bkm_bkg1, R.color.bkm_bkg2, R.color.bkm_bkg3, R.color.bkm_bkg4, R.color.bkm_bkg5, R.color.bkm_bkg6, R.color.bkm_bkg7};
    }



    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final VerseItemBinding binding;
        public final boolean isLegacyLayout;

        @SuppressLint("SetTextI18n")
        public final void bind(@NotNull TaggedVerseDisplay verse, @NotNull String bookName, @NotNull String geezChapName) {
            Intrinsics.checkNotNullParameter(verse, "verse");
            Intrinsics.checkNotNullParameter(geezChapName, "geezChapName");

            String finalText;

            if(this.isLegacyLayout) {
                int chapterId = verse.getChapterId();
                int verseNum = verse.getVerseNum();
                String verseName = verse.getVerseName();
                finalText = geezChapName + " " + chapterId;
                finalText = Intrinsics.areEqual(verseName, "0") ? finalText + "\u1361" + verseNum : finalText + "\u1361" + verseName;

            } else {
                int chapterId = verse.getChapterId();
                int verseNum = verse.getVerseNum();
                String verseName = verse.getVerseName();
                finalText = bookName + " " + chapterId;
                finalText = Intrinsics.areEqual(verseName, "0") ? finalText + ":" + verseNum : finalText + ":" + verseName;
            }

            // The background is set on every bind, so a recycled row never keeps the colour of a
            // previous verse.
            this.binding.reference.setBackgroundResource(VerseListAdapter.CHAPTER_BACKGROUNDS[verse.getTag()]);
            this.binding.reference.setText(finalText);
            this.binding.text.setText(verse.getText());

        }

        public ViewHolder(@NotNull VerseItemBinding binding, int textSize) {
            super(binding.getRoot());
            this.binding = binding;

            // Read from the global BibleApp.bibleVersion when the holder is created. Holders built
            // before bibleVersion changes keep the old layout choice.
            this.isLegacyLayout = BibleApp.bibleVersion < 4;

            TextView referenceView = this.binding.reference;
            referenceView.setTypeface(FontUtil.getTypeface());

            TextView textView = this.binding.text;
            textView.setTypeface(FontUtil.getTypeface());
            // The text size, in density-independent pixels, applies only to the verse text.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }
}
