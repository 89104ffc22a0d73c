package app.bible.handlers;

import app.util.LifecycleScopes;

import com.fenrelix.Bible.Fragments.SelectBookFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectBookChangeHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final SelectBookFragment fragment;

    @Override
    public final Unit invoke(Integer obj) {
        int index = obj.intValue();
        // Same steps as SelectBookHandler: the index is kept in selectedBookId even if navigation
        // throws and the exception is ignored.
        fragment.selectedBookId = index;
        try {
            ShowSelectChapterAction action = new ShowSelectChapterAction(index);
            LifecycleScopes.findNavController(fragment).navigate(action);
        } catch (IllegalArgumentException ignored) {
        }
        return Unit.INSTANCE;
    }

    public SelectBookChangeHandler(SelectBookFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
