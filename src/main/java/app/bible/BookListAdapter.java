/*
 * Shows BookTitlePair entries in a RecyclerView, one row per book with the two titles from
 * getTitleGeez and getTitle. onCreateViewHolder inflates a BookItemBinding, the ViewHolder sets
 * the shared FontUtil typeface on the first title view once, and onBindViewHolder fills in the
 * titles and attaches a SearchResultClickListener built from the adapter, the book and type 1. The
 * list and the callback are fixed at construction; the list is read by position on every bind, so
 * changes to it appear only after the adapter is notified.
 */
package app.bible;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.handlers.BookmarkChapterSelectedHandler;
import app.binding.BookItemBinding;
import app.preferences.BookTitlePair;
import app.search.SearchResultClickListener;
import app.util.FontUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {
    @NotNull
    public final List<BookTitlePair> books;
    @NotNull
    public final Function1<Integer, Unit> onBookClick;

    @Override
    public final void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        BookTitlePair book = this.books.get(position);
        holder.bindBook(book);
        // A new listener is created on every bind, so a recycled holder drops the listener tied to
        // its previous book.
        holder.itemView.setOnClickListener(new SearchResultClickListener(this, book, 1));
    }

    @NotNull
    @Override
    public final ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BookItemBinding binding = BookItemBinding.inflate(inflater, parent);

        return new ViewHolder(binding);
    }

    @Override
    public final int getItemCount() {
        return this.books.size();
    }

    /**
     * Keeps the caller's list by reference, without copying, and stores the
     * BookmarkChapterSelectedHandler as onBookClick; only the list is null-checked.
     */
    public BookListAdapter(@NotNull List books, @NotNull BookmarkChapterSelectedHandler onBookClick) {
        super();
        Intrinsics.checkNotNullParameter(books, "mBooksList");
        this.books = books;
        this.onBookClick = onBookClick;
    }


    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final BookItemBinding binding;

        public final void bindBook(@NotNull BookTitlePair book) {
            Intrinsics.checkNotNullParameter(book, "book");
            this.binding.geezTitle.setText(book.getTitleGeez());
            this.binding.engTitle.setText(book.getTitle());
        }

        public ViewHolder(@NotNull BookItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            TextView geezTitleView = this.binding.geezTitle;
            // Only the first title view gets the custom typeface; the second keeps whatever the
            // layout sets.
            geezTitleView.setTypeface(FontUtil.getTypeface());
        }
    }
}
