// Replacement for the wheel control's kankan.wheel.widget.OnWheelScrollListener (no registry
// serves that control).
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
