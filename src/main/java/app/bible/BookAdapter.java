package app.bible;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.TigrinyaBible.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.preferences.BookTitles;

import app.bible.databinding.BookItemBinding;

import app.util.FontUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base adapter for a testament's book list. bookCount holds the testament's book count, set by the subclass, and
 * that count decides the numbering offset.
 */
public abstract class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

    public final Function1<Integer, Unit> bookSelectCallback;
    @NotNull
    public final List<BookTitles> booksList;
    public final int selectedIndex;
    public int bookCount;

    public BookAdapter(int selectedIndex, @NotNull ArrayList<BookTitles> bookTitles, Function1<Integer, Unit> bookSelectCallback) {
        this.bookSelectCallback =  bookSelectCallback;
        this.booksList = bookTitles;
        this.selectedIndex = selectedIndex;
    }

    @NotNull
    @Override
    public BookViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.books_book_item, parent, false);
        // missingId tracks which lookup failed, so the exception names the view that is absent.
        // Subtitle is checked first, then title.
        int missingId = R.id.book_subtitle;
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.book_subtitle);
        if (subtitleView != null) {
            missingId = R.id.book_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.book_title);
            if (titleView != null) {
                BookItemBinding binding = new BookItemBinding((ConstraintLayout) view, subtitleView, titleView, 2);
                return new BookViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getItemCount() {
        return this.booksList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull BookViewHolder holder, int position) {
        BookTitles bookItem = this.booksList.get(position);
        var pos = position + 1;
        var isCurrent = false;
        // The New Testament adapter sets 27 and so gets the offset, while the Old Testament
        // adapter sets 39 and does not. For example, New Testament position 0 becomes book 40.
        if (bookCount <= 30) {
            pos += 39;
        }
        // selectedIndex is compared in the same 1-based, cross-testament numbering.
        if (pos == this.selectedIndex) {
            isCurrent = true;
        }
        var binding = holder.binding;
        binding.bookTitle.setText(bookItem != null ? bookItem.title : null);
        binding.bookSubtitle.setText(bookItem != null ? bookItem.subTitle : null);
        // Every bind sets a background, so recycled rows never keep another row's selection
        // colour.
        if (isCurrent) {
            var app = BibleApp.utils.getInstance();
            if (app.nightMode) {
                binding.getRoot().setBackgroundResource(R.color.blueish);
            } else {
                binding.getRoot().setBackgroundResource(R.color.cde);
            }
        } else {
            binding.getRoot().setBackgroundResource(R.color.transparent);
        }

        // The offset number is what gets passed on, not the adapter position.
        holder.itemView.setOnClickListener(new BookClickListener(this, pos));
    }

    public static final class BookViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final BookItemBinding binding;

        public BookViewHolder(@NotNull BookItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.bookTitle.setTypeface(FontUtil.appTypeface());
        }
    }
}
