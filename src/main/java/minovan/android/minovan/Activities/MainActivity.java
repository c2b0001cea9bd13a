package minovan.android.minovan.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import minovan.android.minovan.R;

/**
 * The launcher: page 0 lists the user's packs, page 1 the groups; the "page" extra picks the page.
 */
public class MainActivity extends AppCompatActivity {

    public RecyclerView packsList;
    public RecyclerView groupsList;
    public TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        packsList = findViewById(R.id.packs);
        groupsList = findViewById(R.id.groups);
        packsList.setLayoutManager(new LinearLayoutManager(this));
        groupsList.setLayoutManager(new LinearLayoutManager(this));
        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.my_packs));
        tabs.addTab(tabs.newTab().setText(R.string.groups));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.selectTab(tabs.getTabAt(getIntent().getIntExtra("page", 0)));
    }

    // Shows the list of the given page and hides the other one
    public void showPage(int page) {
        packsList.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        groupsList.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
    }
}
