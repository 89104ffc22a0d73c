package app.bible;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenrelix.TigrinyaBible.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.bible.databinding.ChapterItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Grid adapter for chapter numbers. Each label comes straight from the list, and clicks report
 * bookId and position.
 */
public final class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    public final Function2<Integer, Integer, Unit> onChapterSelected;
    @NotNull
    public final List<String> chapterNumbers;
    public final int bookId;

    public ChapterAdapter(int bookId, @NotNull ArrayList<String> chapterNumbers, @NotNull Function2<Integer, Integer, Unit> onChapterSelected) {
        this.onChapterSelected =  onChapterSelected;
        this.chapterNumbers = chapterNumbers;
        this.bookId = bookId;
    }

    @NotNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.books_chapter_item, parent, false);
        // The chapter number view is required. Without it the layout fails fast with the missing
        // resource name.
        TextView chapterNumberView = (TextView) ViewBindings.findChildViewById(view, R.id.chapter_number_item);
        if (chapterNumberView == null) {
            String resourceName = view.getResources().getResourceName(R.id.chapter_number_item);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ChapterItemBinding binding = new ChapterItemBinding((ConstraintLayout) view, chapterNumberView, 2);
        return new ChapterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
       return this.chapterNumbers.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ChapterViewHolder holder, int position) {
        String text = this.chapterNumbers.get(position);
        var view = holder.binding.chapterNumber;
        view.setText(text);
        // The listener is replaced on every bind, so the position it holds always matches the row
        // currently shown.
        holder.itemView.setOnClickListener(new ChapterClickListener(this,  position));
    }

    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ChapterItemBinding binding;

        public ChapterViewHolder(@NotNull ChapterItemBinding binding) {
            super(layoutOf(binding));
            this.binding = binding;
        }


        /**
         * The root must be a ConstraintLayout, otherwise the cast throws whatever rootType holds.
         */
        private static final ConstraintLayout layoutOf(ChapterItemBinding binding) {
        switch(binding.rootType) {
            case  2 :
                return (ConstraintLayout)binding.root;
            default:
                return (ConstraintLayout)binding.root;
        }
        }
    }
}
