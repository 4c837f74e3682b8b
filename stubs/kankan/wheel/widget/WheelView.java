// Replacement for the wheel control's kankan.wheel.widget.WheelView (no registry serves that
// control): shows the adapter's current item; a vertical drag moves the current item, one item
// for each item height, and tells the scrolling listeners when it starts and ends.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * A vertical drag steps the current item by one per item height (twice the density-scaled text
 * size), counted from the item at touch-down and clamped to the adapter's range; changed listeners
 * hear each change, scrolling listeners hear each drag's start and end. Only the current item is
 * drawn, unlike the library's wheel, which shows several items at once.
 */
public class WheelView extends View {
	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float dragStartY;
	private int dragStartItem;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemHeight() {
		return (int) ((adapter == null ? 24 : adapter.getTextSize()) * getResources().getDisplayMetrics().density * 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemText(currentItem) == null) {
			return;
		}
		paint.setTextSize(adapter.getTextSize() * getResources().getDisplayMetrics().density);
		canvas.drawColor(Color.WHITE);
		canvas.drawText(adapter.getItemText(currentItem).toString(), getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragStartY = event.getY();
			dragStartItem = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			setCurrentItem(dragStartItem + (int) ((dragStartY - event.getY()) / itemHeight()));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(itemHeight() * 3, heightMeasureSpec));
	}
}
