// Replacement for the wheel control's kankan.wheel.widget.OnWheelChangedListener (no registry
// serves that control).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
