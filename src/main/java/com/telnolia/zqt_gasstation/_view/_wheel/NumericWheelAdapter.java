/*
 * Supplies the consecutive integers from minValue to maxValue, both included.
 */
package com.telnolia.zqt_gasstation._view._wheel;

public class NumericWheelAdapter implements WheelViewAdapter {
	private  int minValue;
	private  int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public Object getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return minValue + index;
		}
		// An index out of range yields 0 rather than an error.
		return 0;
	}

	@Override
	public int getItemsCount() {
		// With minValue 1 and maxValue 5 there are 5 items.
		return maxValue - minValue + 1;
	}

	@Override
	public int indexOf(Object o) {
		try {
			// A value that is not an Integer throws here and yields -1. For example, 3 with
			// minValue 1 gives index 2.
			int value = (Integer) o;
			return value - minValue;
		} catch (Exception e) {
			return -1;
		}
	}

}
