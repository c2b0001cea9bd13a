package minovan.android.minovan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minovan.android.minovan.Activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pageExtraPicksTheGroupsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.packsList.getVisibility());
        assertEquals(View.VISIBLE, activity.groupsList.getVisibility());
        assertEquals(1, activity.tabs.getSelectedTabPosition());
    }
}
