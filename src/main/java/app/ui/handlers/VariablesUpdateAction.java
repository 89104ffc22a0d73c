package app.ui.handlers;

import androidx.annotation.NonNull;

import app.preferences.TaggedVerseDisplay;

import com.fenrelix.Bible.MainViewModel;

public final class VariablesUpdateAction extends o8.j_2 implements n8.a_2
{
    public final n8.l_2<TaggedVerseDisplay[], c8.j_2> callback;
    public final MainViewModel viewModel;

    public VariablesUpdateAction(n8.l_2<TaggedVerseDisplay[], c8.j_2> callback, MainViewModel viewModel)
    {
        super(0);
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public final Object d()  
    {
        // verseBookmarks is read at call time, so each call passes the current array.
        this.callback.c(this.viewModel.verseBookmarks);
        
        return c8.j_2.a;
    }
}
