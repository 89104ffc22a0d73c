package app.ui.handlers;

import androidx.annotation.NonNull;

import app.preferences.TaggedVerseDisplay;

import com.fenrelix.Bible.MainViewModel;

public final class VariablesRefreshAction extends o8.j_2 implements n8.a_2
{
    public final n8.l_2<TaggedVerseDisplay[], c8.j_2> callback;
    public final MainViewModel viewModel;

    public VariablesRefreshAction(n8.l_2<TaggedVerseDisplay[], c8.j_2> callback, MainViewModel viewModel)
    {
        super(0);
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public final Object d()  
    {
        // Passes the view model's verseBookmarks as they are when d runs, not when this action was
        // built.
        this.callback.c(this.viewModel.verseBookmarks);
        
        return c8.j_2.a;
    }
}
