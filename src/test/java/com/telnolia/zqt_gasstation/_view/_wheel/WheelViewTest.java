package com.telnolia.zqt_gasstation._view._wheel;

import com.telnolia.zqt_gasstation.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WheelViewTest extends AppTestBase {

    private final List<Integer> selected = new ArrayList<>();

    /** Flings and waits (the wheel runs on a Timer thread) until it reports the item it stopped on. */
    private int flingAndSettle(WheelView wheel, float velocityY) {
        selected.clear();
        wheel.fling(velocityY);
        waitFor(() -> !selected.isEmpty());
        assertEquals(0, wheel.scrollOffset);
        assertEquals(wheel.getCurrentItem(), (int) selected.get(0));
        return selected.get(0);
    }

    @Test
    public void flingSettlesOnAnItemAlsoAfterSetCurrentItem() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new WheelAdapter(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")));
        wheel.onItemSelectedListener = selected::add;
        assertEquals(1, flingAndSettle(wheel, -400));    // a light swipe up moves on one item
        wheel.setCurrentItem(5);
        assertEquals(5, wheel.getCurrentItem());
        assertEquals(4, flingAndSettle(wheel, 400));     // and a light swipe down one item back
    }
}
