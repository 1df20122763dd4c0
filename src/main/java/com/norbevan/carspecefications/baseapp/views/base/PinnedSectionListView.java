package com.norbevan.carspecefications.baseapp.views.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norbevan.carspecefications.baseapp.utils.Tools;

/**
 * A ListView whose section headers (items of a pinned view type) stay pinned: the header of the
 * section at the top is drawn over the top of the list while the section scrolls under it, and
 * the next header pushes it up. A shadow is drawn under the pinned header when it is visible.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x50000000, 0x00000000});
    private final int shadowHeight;
    private boolean shadowVisible = true;

    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowHeight = Tools.dpToPx(context, 8);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // Nothing to pin above the first header, or while the header itself lies fully in place.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        View header = getPinnedView(adapter, section);
        int headerBottom = getPaddingTop() + header.getHeight();
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(adapter, first + i)) {
                offset = Math.min(0, getChildAt(i).getTop() - headerBottom);
                break;
            }
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        header.draw(canvas);
        if (shadowVisible) {
            shadow.setBounds(0, header.getHeight(), header.getWidth(), header.getHeight() + shadowHeight);
            shadow.draw(canvas);
        }
        canvas.restore();
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return position < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private View getPinnedView(PinnedSectionListAdapter adapter, int position) {
        if (pinnedPosition != position) {
            pinnedView = adapter.getView(position, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
            pinnedPosition = position;
        }
        return pinnedView;
    }
}
