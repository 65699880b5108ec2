package com.bridalia.qiqi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bridalia.qiqi.activty.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsFastHomeWithItsModeEntries() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("双边比分", ((TextView) activity.findViewById(ViewIds.scoreDuelEntry)).getText().toString());
    }
}
