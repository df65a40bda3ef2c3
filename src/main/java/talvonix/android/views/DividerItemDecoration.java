/*
 * Draws a divider drawable under each child of a RecyclerView. The drawable comes either from the
 * theme's list-divider attribute or from a given resource id. getItemOffsets reserves space below
 * every item equal to the drawable's intrinsic height. onDraw then paints the drawable into that
 * gap, spanning the list's width inside its left and right padding.
 */
package talvonix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

	private static final int[] ATTRS   = new int[] { android.R.attr.listDivider };

	private Drawable           divider;

	public DividerItemDecoration( Context context )
	{
		TypedArray a = context.obtainStyledAttributes( ATTRS );
		divider = a.getDrawable( 0 );
		a.recycle();
	}

	public DividerItemDecoration( Context context, int resId )
	{
		divider = ContextCompat.getDrawable( context, resId );
	}


	@Override
	public void getItemOffsets(
			final Rect outRect,
			final View view,
			final RecyclerView parent,
			final RecyclerView.State state )
	{
			// Reserves the same height that onDraw paints, so each divider fills the gap under its
			// item instead of covering the item's content.
			outRect.bottom = divider.getIntrinsicHeight();
	}

	@Override
	public void onDraw( Canvas c, RecyclerView parent, RecyclerView.State state )
	{
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for ( int i = 0; i < childCount; i++ )
		{
			View child = parent.getChildAt( i );

			RecyclerView.LayoutParams params = ( RecyclerView.LayoutParams ) child.getLayoutParams();

			// The bottom margin is skipped so the divider starts where the item's reserved space
			// begins, below any margin.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds( left, top, right, bottom );
			divider.draw( c );
		}
	}
}
