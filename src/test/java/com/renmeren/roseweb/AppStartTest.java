/*
 * Checks under Robolectric that the manifest starts RoseApp, and that MainActivity opened with
 * ACTION_MAIN and a true Value extra shows the show_video text. It also checks that every id in
 * the generated R class still resolves to a resource of the same type and name in the linked app.
 */
package com.renmeren.roseweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import com.renmeren.roseweb.common.RoseApp;
import com.renmeren.roseweb.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsRoseAppAndMainActivity() {
        // RoseApp.onCreate must have run before the test body for the static context to be set;
        // assertSame requires it to be the very application object.
        assertSame(RuntimeEnvironment.getApplication(), RoseApp.getContext());
        // setup() moves the activity through create, start, resume and visible, so its layout is
        // inflated before the view lookup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("Value", true)).setup().get();
        TextView info = activity.findViewById(R.id.tv_info);
        assertEquals(activity.getString(R.string.show_video), info.getText().toString());
    }

    @Test
    public void everyIdOfTheCommittedRIsTheLinkedResourceOfThatName() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Styleable entries are int arrays and attribute indexes, not resource ids, so
            // getResourceName could not resolve them.
            if (type == R.styleable.class) continue;
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                // R field names carry underscores where resource names have dots, so the theme
                // name is mapped back before comparing; for example, style/Theme_RoseWeb must
                // resolve to com.renmeren.roseweb:style/Theme.RoseWeb. The name is the assertion
                // message, so a mismatch names its field.
                assertEquals(name, "com.renmeren.roseweb:" + name.replace("Theme_RoseWeb", "Theme.RoseWeb"),
                        resources.getResourceName(field.getInt(null)));
            }
        }
    }
}
