/*
 * Shows two lists behind two tabs and starts the flows that add to them. Packs come from a view
 * model's live list, which fills the adapter on every change. Groups are re-read from the database
 * on each resume by a background task, which rebuilds a name list and a parallel list of Group
 * objects. Taps open a pack or group screen with extras, the menu starts sticker or group
 * creation, and a group result opens that group.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import minovan.android.minovan.Helpers.StickerStudioDB;
import app.stickers.viewmodel.StickerStudioViewModel;
import minovan.android.minovan.R;
import minovan.android.minovan.adapters.PacksAdapter;
import minovan.android.minovan.models.Group;
import models.StickerPack;

/**
 * The launcher: page 0 lists the user's packs, page 1 the groups; the "page" extra picks the page.
 */
public class MainActivity extends BaseActivity {

    public RecyclerView packsList;
    public PacksAdapter packsAdapter;
    public ListView groupsList;
    public TabLayout tabs;
    private final List<Group> groups = new ArrayList<>();
    private ArrayAdapter<String> groupsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        packsList = findViewById(R.id.packs);
        packsList.setLayoutManager(new LinearLayoutManager(this));
        packsAdapter = new PacksAdapter(this);
        // The position indexes the adapter's current list, which is the last list the observer
        // submitted.
        packsAdapter.setOnPackClickListener(position -> openPack(packsAdapter.getCurrentList().get(position)));
        packsList.setAdapter(packsAdapter);
        // Because this activity is the lifecycle owner, updates stop once it is destroyed.
        new StickerStudioViewModel(this).getPacks().observe(this, packsAdapter::submitList);
        groupsList = findViewById(R.id.groups);
        groupsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        groupsList.setAdapter(groupsAdapter);
        groupsList.setOnItemClickListener((parent, view, position, id) -> {
            Intent group = new Intent(this, GroupActivity.class);
            // groups and groupsAdapter are filled together in the same order, so a list position
            // picks the matching Group.
            group.putExtra("groupId", groups.get(position).id);
            group.putExtra("name", groups.get(position).getName());
            startActivity(group);
        });
        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.my_packs));
        tabs.addTab(tabs.newTab().setText(R.string.groups));
        // The listener is added after both tabs, so it never sees the first tab being selected
        // automatically by addTab.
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
        // For page 0 this is a reselect rather than a selection, so showPage does not run and the
        // lists keep the layout's visibility. For page 1, showPage(1) switches to the groups list.
        tabs.selectTab(tabs.getTabAt(getIntent().getIntExtra("page", 0)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up groups that were added while another screen was open.
        new GroupsLoadTask().execute();
    }

    // Opens a pack with the extras the pack screen reads
    private void openPack(StickerPack pack) {
        Intent intent = new Intent(this, PackActivity.class);
        intent.putExtra("id", pack.getId());
        intent.putExtra("identifier", pack.getIdentifier());
        intent.putExtra("name", pack.getName());
        intent.putExtra("creator", pack.getCreator());
        intent.putExtra("trayImage", pack.getTrayImage());
        intent.putExtra("publishedWhatsapp", pack.isPublishedWhatsapp());
        intent.putExtra("publishedGboard", pack.isPublishedGboard());
        intent.putExtra("downloaded", pack.isDownloaded());
        intent.putExtra("shared", pack.isShared());
        intent.putExtra("sku", pack.getSku());
        intent.putExtra("animated", pack.isAnimated());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.make_sticker) {
            // Under request 16, CreateActivity may return 9 or 15; only 15 is acted on below.
            startActivityForResult(new Intent(this, CreateActivity.class), 16);
        } else if (item.getItemId() == R.id.create_group) {
            startActivityForResult(new Intent(this, CreateWithFriendsActivity.class), 15);
        } else if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class).putExtras(new Bundle()));
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a group was made: open it
        if (resultCode == 15 && data != null) {
            // Only the result code decides here. Both a direct request 15 and a 15 forwarded by
            // CreateActivity under request 16 open the group.
            startActivity(new Intent(this, GroupActivity.class).putExtras(data));
        }
    }

    // Shows the list of the given page and hides the other one
    public void showPage(int page) {
        // Any page other than 0 or 1 hides both lists.
        packsList.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        groupsList.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
    }

    // Reads the stored groups off the main thread, then shows their names
    private class GroupsLoadTask extends AsyncTask<Void, Void, List<Group>> {
        @Override
        protected List<Group> doInBackground(Void... voids) {
            // The Room query runs here, off the main thread, because Room rejects main-thread
            // queries by default.
            return StickerStudioDB.getInstance(MainActivity.this).getGroupDao().getGroups();
        }

        @Override
        protected void onPostExecute(List<Group> result) {
            // Both lists are cleared before refilling. A repeat load therefore leaves no
            // duplicates, and positions stay aligned.
            groups.clear();
            groups.addAll(result);
            groupsAdapter.clear();
            for (Group group : result) {
                groupsAdapter.add(group.getName());
            }
        }
    }
}
