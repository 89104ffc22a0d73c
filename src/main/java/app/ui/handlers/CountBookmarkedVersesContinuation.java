package app.ui.handlers;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

public final class CountBookmarkedVersesContinuation extends i8.i_2 implements n8.p_2
{
    public final MainActivity activity;
    public final MenuItem menuItem;
    
    public CountBookmarkedVersesContinuation(MainActivity activity, MenuItem menuItem, g8.d_2<? super CountBookmarkedVersesContinuation> continuation)
    {
        super(2, (g8.d_2) continuation);
        this.activity = activity;
        this.menuItem = menuItem;
    }
    
    /**
     * Makes a fresh instance for each run, carrying the same activity and menuItem.
     */
    @Override
    public final g8.d_2<c8.j_2> m(@NonNull Object obj, @NonNull g8.d_2<?> continuation)
    {
        return (g8.d_2<c8.j_2>) (g8.d_2) new CountBookmarkedVersesContinuation(this.activity, this.menuItem, (g8.d_2) continuation);
    }

    @Override
    public final Object j(@NonNull Object coroutineScope, @NonNull Object continuation)
    {
        return ((CountBookmarkedVersesContinuation) m(coroutineScope, (g8.d_2) continuation)).q(c8.j_2.a);
    }

    @Override
    public final Object q(@NonNull Object result)
    {
        a1.b_2.M(result);
        
        int i = MainActivity.EMPTY_FLAG;
        
        MainViewModel viewModel = this.activity.getViewModel();
        final MenuItem menuItem = this.menuItem;
        BookmarkCountObserver observer = new BookmarkCountObserver(menuItem);
        
        // The counting coroutine is handed to e_2.G with the scope from a9.j_2.n(viewModel). q
        // returns right after, without waiting for a count.
        androidx.compose.ui.platform.e_2.G(a9.j_2.n(viewModel), null, 0, new CountBookmarkedVersesCoroutine(viewModel, observer, null), 3);
        
        return c8.j_2.a;
    }
    
    /**
     * Each delivered count updates the menu item. The value must be a Number.
     */
    public static final class BookmarkCountObserver extends o8.j_2 implements n8.l_2
    {
        public final MenuItem menuItem;
        
        public BookmarkCountObserver(MenuItem menuItem)
        {
            super(1);
            this.menuItem = menuItem;
        }
        
        @Override
        public final @NonNull Object c(Object count)
        {
            // Enabled only for a positive count. 0 or a negative value disables the item.
            boolean enabled = ((Number) count).intValue() > 0;
            
            final MenuItem menuItem = this.menuItem;
            menuItem.setEnabled(enabled);
            
            return c8.j_2.a;
        }
    }
}
