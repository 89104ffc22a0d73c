package com.fenrelix.Bible.Helpers;

import android.text.style.ForegroundColorSpan;

/** Colours the titles, subtitles and search matches that the screens highlight. */
public final class HighlightSpan extends ForegroundColorSpan {
    public HighlightSpan() {
        super(0xFF1565C0);
    }
}
