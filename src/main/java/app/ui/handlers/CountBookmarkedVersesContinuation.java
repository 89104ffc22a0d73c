/*
 * Coroutine body that starts a bookmark count for a menu item and enables the item only when the
 * count is positive. invoke builds a fresh copy through create and runs it at once with Unit.
 * invokeSuspend launches countBookmarkedVersesCoroutine in the bible view model's scope, with a
 * BookmarkCountObserver for the menu item. The observer is the only part that touches the menu
 * item, and it runs if and when the launched coroutine calls it.
 */
package app.ui.handlers;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

public final class CountBookmarkedVersesContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    public final MainActivity activity;
    public final MenuItem menuItem;
    
    public CountBookmarkedVersesContinuation(MainActivity activity, MenuItem menuItem, kotlin.coroutines.Continuation<? super CountBookmarkedVersesContinuation> continuation)
    {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = activity;
        this.menuItem = menuItem;
    }
    
    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(@NonNull Object obj, @NonNull kotlin.coroutines.Continuation<?> continuation)
    {
        // Each create makes a new instance with the same activity and menu item, so each run has
        // its own state.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new CountBookmarkedVersesContinuation(this.activity, this.menuItem, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(@NonNull Object coroutineScope, @NonNull Object continuation)
    {
        return ((CountBookmarkedVersesContinuation) (Object) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result)
    {
        // A failed resume value is rethrown here, before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        
        
        // The launch uses the scope of this view model, which androidx cancels when the view model
        // is cleared, not the scope of this coroutine.
        MainViewModel viewModel = this.activity.getBibleViewModel();
        final MenuItem menuItem = this.menuItem;
        BookmarkCountObserver observer = new BookmarkCountObserver(menuItem);
        
        // The counting coroutine is launched in the view model's scope. invokeSuspend
        // returns right after, without waiting for a count.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> CountBookmarkedVersesCoroutineKt.countBookmarkedVersesCoroutine(viewModel, observer, cont));
        
        return kotlin.Unit.INSTANCE;
    }
    
    public static final class BookmarkCountObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit>
    {
        /**
         * The item whose enabled state follows each reported count.
         */
        public final MenuItem menuItem;
        
        public BookmarkCountObserver(MenuItem menuItem)
        {
            super(1);
            this.menuItem = menuItem;
        }
        
        @Override
        public final @NonNull kotlin.Unit invoke(Integer count)
        {
            // A count of zero or less disables the item; any positive count enables it.
            boolean enabled = count.intValue() > 0;
            
            final MenuItem menuItem = this.menuItem;
            menuItem.setEnabled(enabled);
            
            return kotlin.Unit.INSTANCE;
        }
    }
}
