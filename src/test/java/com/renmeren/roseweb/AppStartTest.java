package com.renmeren.roseweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.TextView;

import com.renmeren.roseweb.common.RoseApp;
import com.renmeren.roseweb.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsRoseAppAndMainActivity() {
        assertSame(RuntimeEnvironment.getApplication(), RoseApp.getContext());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("Value", true)).setup().get();
        TextView info = activity.findViewById(R.id.tv_info);
        assertEquals(activity.getString(R.string.show_video), info.getText().toString());
    }
}
