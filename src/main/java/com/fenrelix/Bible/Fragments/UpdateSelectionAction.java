/*
 * Closes the fragment's action mode, refreshes its bookmark state, then recolors the given verses
 * in its recycler view; an empty id array skips the recoloring.
 */
package com.fenrelix.Bible.Fragments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.bible.VerseAdapter;

public final class UpdateSelectionAction extends Lambda implements Function0 {

    public final MainFragment fragment;
    public final int[] ids;

    @Override
    public final Unit invoke() {
        fragment.finishActionMode();
        MainFragment.Companion.collectBookmarkState(fragment);

        // The adapter check runs only when ids are given, so an empty selection works even before
        // the adapter is set.
        if ( !(ids.length == 0)) {
            if (fragment.adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            VerseAdapter.updateTextColors(fragment.getRecyclerView(), ids);
        }

        return Unit.INSTANCE;
    }

    public UpdateSelectionAction(MainFragment fragment, int[] verseIds) {
        super(0);
        this.fragment = fragment;
        this.ids = verseIds;
    }
}
