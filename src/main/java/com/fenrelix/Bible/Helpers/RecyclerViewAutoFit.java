/*
 * A RecyclerView that arranges its items in a grid whose column count follows its measured width,
 * with the same spacing around every item.
 */
package com.fenrelix.Bible.Helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Recycler View layout auto fit columns or single.
 *
 */
public final class RecyclerViewAutoFit extends RecyclerView {

	public GridLayoutManager layoutManager;
	public int columnWidth;

	// Constructor
	public RecyclerViewAutoFit(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		Intrinsics.checkNotNullParameter(context, "context");
		Resources resources = context.getResources();
		// The target width of one column in pixels; onMeasure divides the view width by it.
		this.columnWidth = (int)resources.getDimension(R.dimen.column_width);
		byte spanCount = 1;
		// Starts with one column until the first measure sets the real count.
		this.layoutManager = new GridLayoutManager(context, spanCount);
		this.setLayoutManager(this.layoutManager);
		int spacing = resources.getDimensionPixelSize(R.dimen.column_spacing);
		this.addItemDecoration(new SpacingDecoration(spacing));
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		// For example a 1080 pixel wide view with 300 pixel columns gets 3 columns and the
		// remainder is dropped; a view narrower than one column still gets 1.
		int spanCount = Math.max(1, this.getMeasuredWidth() / this.columnWidth);
		GridLayoutManager manager = this.layoutManager;
		if (manager != null) {
			manager.setSpanCount(spanCount);
		}

	}

	public static final class SpacingDecoration extends RecyclerView.ItemDecoration {

		public final int spacing;

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			Intrinsics.checkNotNullParameter(outRect, "outRect");
			Intrinsics.checkNotNullParameter(view, "view");
			Intrinsics.checkNotNullParameter(parent, "parent");
			Intrinsics.checkNotNullParameter(state, "state");
			// The parent must use a GridLayoutManager, as the cast below assumes when reading the
			// span count.
			int spacing = this.spacing;
			outRect.left = spacing;
			outRect.right = spacing;
			outRect.bottom = spacing;
			// Only the items of the first row get spacing on top
			if (parent.getChildLayoutPosition(view) < ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()) {
				// Rows below the first take their top gap from the bottom spacing of the row
				// above, so each gap between rows is one spacing wide.
				outRect.top = spacing;
			}

		}

		public SpacingDecoration(int spacing) {
			this.spacing = spacing;

		}

	}
}
