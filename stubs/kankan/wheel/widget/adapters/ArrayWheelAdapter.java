// Replacement for the wheel control's kankan.wheel.widget.adapters.ArrayWheelAdapter (no
// registry serves that control): the items a WheelView shows, and their text size.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private final T[] items;
	private int textSize = 24;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
	}
}
