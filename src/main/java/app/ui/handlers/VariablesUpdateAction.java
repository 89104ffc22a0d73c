/*
 * No-argument action that, on each run, passes the view model's loadedVerses to the stored
 * callback and returns Unit. Its code is identical to VariablesRefreshAction; only the class name
 * differs.
 */
package app.ui.handlers;

import androidx.annotation.NonNull;

import app.preferences.TaggedVerseDisplay;

import com.fenrelix.Bible.MainViewModel;

public final class VariablesUpdateAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit>
{
    public final kotlin.jvm.functions.Function1<TaggedVerseDisplay[], kotlin.Unit> callback;
    public final MainViewModel viewModel;

    public VariablesUpdateAction(kotlin.jvm.functions.Function1<TaggedVerseDisplay[], kotlin.Unit> callback, MainViewModel viewModel)
    {
        super(0);
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public final kotlin.Unit invoke()  
    {
        // loadedVerses is read at call time, so each call passes the current array.
        this.callback.invoke(this.viewModel.loadedVerses);
        
        // The callback's own return value is ignored, and Unit is always returned.
        return kotlin.Unit.INSTANCE;
    }
}
