/*
 * Lists ChapterNotes in a RecyclerView as a chapter reference plus a shortened one-line preview of
 * each note. The constructor resolves the book and the chapter-name string and uses the global
 * bibleVersion to decide whether references use that string or the book title. onBindViewHolder
 * builds the reference, trims and flattens the note text, cuts it to 100 characters and sets both
 * on a NoteViewHolder. Each row is wired to a SearchResultClickListener with type 2.
 */
package app.bible;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.handlers.NoteChaptersShowNoteAction;
import app.layouts.VerseItemBinding;
import app.preferences.BookInfo;
import app.preferences.ChapterNotes;
import app.search.SearchResultClickListener;
import app.util.FontUtil;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.TigrinyaBible.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class NoteListAdapter extends RecyclerView.Adapter {
    @NotNull
    public final List<ChapterNotes> notes;
    @NotNull
    public final Function1<ChapterNotes, Unit> onNoteClick;
    public final int textSize;
    @NotNull
    public final String geezChapterName;
    public BookInfo book;
    public boolean isLegacyLayout;

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        String finalText = "";
        String noteText = "";

        ChapterNotes note = this.notes.get(position);
        // The legacy layout labels a row with the chapter-name string and number, such as that
        // string + " 5"; otherwise it uses the book title + " 5", which requires book to be
        // non-null.
        if(this.isLegacyLayout) {
            int chapterId = note.getChapterId();
            finalText = this.geezChapterName + " " + chapterId;
        } else {
            finalText = this.book.getTitle() + " " + note.getChapterId();
        }

        String noteValue = note.getNote();
        // A null note gives an empty preview, while the reference is still shown.
        if(noteValue != null) {
            String str = noteValue;

            // trim leading and trailing characters up to and including the space
            int end = str.length() - 1;
            int start = 0;
            boolean startFound = false;
            // Inline trim: start first moves past leading characters with code 32 or below
            // (spaces, tabs, newlines and other control characters), then end moves back past
            // trailing ones. An all-blank note leaves start past end, so the substring is empty.
            while (start <= end) {
                boolean isBlank = Intrinsics.compare(str.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!isBlank) {
                        break;
                    }
                    end--;
                }
            }

            // Each newline becomes a space, and then each non-overlapping pair of spaces becomes
            // one, so "a\n\nb" turns into "a  b" and then "a b"; a run of three spaces still
            // leaves two.
            str = StringsKt.replace(str.subSequence(start, end + 1).toString(), "\n", " ", false);
            Pattern pattern = Pattern.compile(" {2}");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
            Matcher matcher = pattern.matcher(str);
            String collapsed = matcher.replaceAll(" ");
            Intrinsics.checkNotNullExpressionValue(collapsed, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
            // Previews over 100 characters are cut to the first 100, trimmed again so no blank
            // sits before the suffix, and end with "....", so a 150-character note shows at most
            // 104 characters.
            if (collapsed.length() > 100) {
                String truncated = collapsed.substring(0, 100);

                int truncatedEnd = truncated.length() - 1;
                int truncatedStart = 0;
                boolean truncatedStartFound = false;
                while (truncatedStart <= truncatedEnd) {
                    boolean isBlank = Intrinsics.compare(truncated.charAt(!truncatedStartFound ? truncatedStart : truncatedEnd), 32) <= 0;
                    if (!truncatedStartFound) {
                        if (!isBlank) {
                            truncatedStartFound = true;
                        } else {
                            truncatedStart++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        truncatedEnd--;
                    }
                }

                noteText = truncated.subSequence(truncatedStart, truncatedEnd + 1).toString() + "....";
            } else {
                noteText = collapsed;
            }
        } else {
            noteText = "";
        }

        Intrinsics.checkNotNullParameter(finalText, "chapText");
        Intrinsics.checkNotNullParameter(noteText, "noteText");


        ((NoteViewHolder)holder).binding.reference.setText(finalText);
        ((NoteViewHolder)holder).binding.text.setText(noteText);
        // SearchResultClickListener receives this adapter, the note and type 2.
        holder.itemView.setOnClickListener(new SearchResultClickListener(this, note, 2));
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VerseItemBinding binding = VerseItemBinding.inflate(inflater,parent);

        // Each holder receives the adapter's text size when it is created.
        return new NoteViewHolder(binding, this.textSize);
    }

    @Override
    public int getItemCount() {
        return this.notes.size();
    }



    public NoteListAdapter(int bookId, int textSize, @NotNull List notes, @NotNull NoteChaptersShowNoteAction onNoteClick) {
        super();
        // Starts as the legacy layout until the version check at the end of the constructor
        // replaces the value.
        this.isLegacyLayout = true;
        Intrinsics.checkNotNullParameter(notes, "mNotesList");
        this.textSize = textSize;
        this.notes = notes;
        this.onNoteClick = onNoteClick;

        BibleApp app = BibleApp.Companion.getInstance();
        String geezChapter = app.getString(R.string.chapter_name_geez);
        Intrinsics.checkNotNullExpressionValue(geezChapter, "app.getString(R.string.chapter_name_geez)");
        this.geezChapterName = geezChapter;
        // Looked up once here; in the legacy layout the book is not read during binding.
        this.book = app.getBookInfo(bookId);
        // Taken from the global BibleApp.bibleVersion at construction. Later changes to bibleVersion
        // do not affect this adapter.
        this.isLegacyLayout = BibleApp.bibleVersion < 4;
    }



    public static final class NoteViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final VerseItemBinding binding;
        public NoteViewHolder(@NotNull VerseItemBinding binding, int textSize) {
            super(binding.getRoot());
            this.binding = binding;
            TextView referenceView = this.binding.reference;
            referenceView.setTypeface(FontUtil.getTypeface());

            TextView textView = this.binding.text;
            textView.setTypeface(FontUtil.getTypeface());
            // The size is in density-independent pixels and applies only to the note text, not to
            // the reference.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }
}
