/*
 * Draws and reports swipe-to-delete gestures on RecyclerView rows. The constructor enables left
 * swipes only, turns drags off and loads the delete icon once. onSwiped drops the direction and
 * hands the row to the subclass's one-argument onSwiped. While a row moves, onChildDraw paints a
 * red rounded box that widens from the right edge as dX grows more negative, draws the icon over
 * it, then lets the superclass translate the row.
 */
package app.bible.handlers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeleteSwipeCallback extends ItemTouchHelper.SimpleCallback {
	public final boolean swipeEnabled;
	public final Paint backgroundPaint;
	public final Drawable deleteIcon;
	public final int iconWidth;
	public final int iconHeight;
	public final int backgroundColor;
	
	public DeleteSwipeCallback(Context context) {
		super(0, ItemTouchHelper.LEFT);
		swipeEnabled = true;
		
		Drawable drawable = ContextCompat.getDrawable(
			context, R.drawable.delete_white_24);
		// A missing drawable resource throws NullPointerException at construction instead of
		// failing later in onChildDraw.
		Intrinsics.checkNotNull(drawable);
		deleteIcon = drawable;
		iconWidth = deleteIcon.getIntrinsicWidth();
		iconHeight = deleteIcon.getIntrinsicHeight();
		backgroundColor = Color.parseColor("#f44336");
		backgroundPaint = new Paint();
		
	}
	
	@Override
	public final boolean onMove(
		RecyclerView recyclerView,
		RecyclerView.ViewHolder viewHolder,
		RecyclerView.ViewHolder target) {
		
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		// Returning false refuses every move; drags are already off because the drag flags passed
		// to super are 0.
		return false;
	}
	
	// Only left swipes are enabled, so the direction is not passed on.
	@Override
	public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		onSwiped(viewHolder);
	}
	
	public abstract void onSwiped(RecyclerView.ViewHolder viewHolder);
	
	@Override
	public final void onChildDraw(
		Canvas c,
		RecyclerView recyclerView,
		RecyclerView.ViewHolder viewHolder,
		float dX,
		float dY,
		int actionState,
		boolean isCurrentlyActive) {
		
		Intrinsics.checkNotNullParameter(c, "c");
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		
		View itemView = viewHolder.itemView;
		Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
		int itemHeight = itemView.getHeight();
		
		// Draw background with rounded corners
		RectF background = new RectF(
			itemView.getRight() + dX + 32.0F,
			(float) itemView.getTop() + 16.0F,
			(float) itemView.getRight() + 32.0F,
			(float) itemView.getBottom() - 16.0F
		);
		
		// The box's left edge is right + dX + 32: with dX = -200 and right = 1000 it spans 832 to
		// 1032, inset 16 px top and bottom, with corner radius 20.
		backgroundPaint.setColor(backgroundColor);
		c.drawRoundRect(background, 20.0F, 20.0F, backgroundPaint);
		
		// Draw delete icon
		int iconTop = itemView.getTop() +
			(itemHeight - iconHeight) / 2;
		// Example: a 120 px item with a 48 px icon gives a margin of 36, so the icon spans
		// right-84 to right-36 and top+36 to top+84; its position depends only on the item's
		// bounds, not on dX.
		int iconMargin = (itemHeight - iconHeight) / 2;
		int iconLeft = itemView.getRight() - iconMargin - iconWidth;
		int iconRight = itemView.getRight() - iconMargin;
		int iconBottom = iconTop + iconHeight;
		
		deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
		deleteIcon.draw(c);
		
		// Call superclass to finish drawing behavior
		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
	}
}
