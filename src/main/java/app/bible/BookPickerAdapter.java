/*
 * Shows BookInfo entries in a RecyclerView for picking a book, each row showing its two titles.
 * Rows are inflated from BookItemBinding, and each bound row gets an ActionClickListener of type
 * 1, which passes the book's id to onBookPick. Because the adapter uses the raw
 * RecyclerView.Adapter type, onBindViewHolder casts the holder to BookPickerViewHolder, and the
 * cast holds because onCreateViewHolder creates only that class.
 */
package app.bible;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.handlers.NoteBooksNoteSelectedHandler;
import app.binding.BookItemBinding;
import app.preferences.BookInfo;
import app.util.FontUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BookPickerAdapter extends RecyclerView.Adapter {
    @NotNull
    public final List<BookInfo> books;
    @NotNull
    public final Function1<Integer, Unit> onBookPick;

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        BookInfo book = this.books.get(position);
        ((BookPickerViewHolder)holder).bind(book);
        // ActionClickListener's type 1 branch casts this adapter and the BookInfo back, then calls
        // onBookPick with book.getId().
        holder.itemView.setOnClickListener(new ActionClickListener(this, book, 1));
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BookItemBinding binding = BookItemBinding.inflate(inflater,parent);

        return new BookPickerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }



    /**
     * Stores the NoteBooksNoteSelectedHandler as onBookPick and keeps the list by reference; only
     * the list is checked for null.
     */
    public BookPickerAdapter(@NotNull List books, @NotNull NoteBooksNoteSelectedHandler onBookPick) {
        super();
        Intrinsics.checkNotNullParameter(books, "mBooksList");
        this.books = books;
        this.onBookPick = onBookPick;
    }



    public static final class BookPickerViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final BookItemBinding binding;

        public final void bind(@NotNull BookInfo book) {
            Intrinsics.checkNotNullParameter(book, "book");
            this.binding.geezTitle.setText(book.getTitleGeez());
            this.binding.engTitle.setText(book.getTitle());
        }

        public BookPickerViewHolder(@NotNull BookItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            TextView geezTitleView = this.binding.geezTitle;
            // The typeface is applied once per holder, not on each bind, and only to the first
            // title view.
            geezTitleView.setTypeface(FontUtil.getTypeface());
        }
    }
}
