package app.bible;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.fenrelix.TigrinyaBible.databinding.BooksChapterItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Grid adapter for chapter numbers. Each label comes straight from the list, and clicks report
 * spanCount, which holds the book id, and position.
 */
public final class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    public final Function2<Integer, Integer, Unit> onChapterSelected;
    @NotNull
    public final List<String> chapterNumbers;
    public final int spanCount;

    public ChapterAdapter(int spanCount, @NotNull ArrayList<String> mChapterNumbersList, @NotNull Function2<Integer, Integer, Unit> onChapterSelected) {
        this.onChapterSelected =  onChapterSelected;
        this.chapterNumbers = mChapterNumbersList;
        this.spanCount = spanCount;
    }

    @NotNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BooksChapterItemBinding binding = BooksChapterItemBinding.inflate(layoutInflater, parent, false);
        return new ChapterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
       return this.chapterNumbers.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ChapterViewHolder holder, int position) {
        String text = this.chapterNumbers.get(position);
        var view = holder.binding.chapterNumberItem;
        view.setText(text);
        // The listener is replaced on every bind, so the position it holds always matches the row
        // currently shown.
        holder.itemView.setOnClickListener(new ChapterClickListener(this,  position));
    }

    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final BooksChapterItemBinding binding;

        public ChapterViewHolder(@NotNull BooksChapterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
