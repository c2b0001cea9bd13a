/*
 * Shows one group's sticker packs and sends the user on to pack, creation, invite, member and
 * settings screens. onCreate loads the stored group for the inherited groupId and waits for it,
 * closing the screen if none comes back. It then subscribes to the group's messaging topic and
 * uses the saved userId to decide whether the user is an admin of the group. That admin flag,
 * together with the group's adminOnly setting, decides which create buttons and menu items appear,
 * and it is passed on to the pack and settings screens. A paged view model feeds the pack list,
 * and the latest emitted list is kept so that click positions can be resolved.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.stickers2.StickerApi;
import minovan.android.minovan.R;
import minovan.android.minovan.adapters.PacksAdapter;
import minovan.android.minovan.tasks.LeaveGroupTask;
import minovan.android.minovan.tasks.FetchGroupTask;
import models.StickerPack;
import minovan.android.minovan.models.Group;
import minovan.android.minovan.models.GroupMember;
import minovan.android.minovan.viewmodels.GroupPacksViewModel;

public class GroupActivity extends BaseActivity {
    /**
     * Loaded once in onCreate. The later callbacks and the options menu all read it, and onCreate
     * returns early when it is null.
     */
    private Group group;
    private GroupPacksViewModel packsViewModel;
    private PacksAdapter adapter;
    private RecyclerView packsList;
    /**
     * Set in onCreate when any member entry matches the saved user with role "admin". It controls
     * button visibility and the options menu, and it goes into the extras for PackActivity and
     * GroupSettingsActivity.
     */
    private boolean groupAdmin = false;
    /**
     * Starts as an empty list and is replaced by each PagedList the view model emits, so a click
     * position indexes the list the adapter was last given.
     */
    private List<StickerPack> packs;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        /** Toolbar setup */
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(this.groupName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /** Log group id */
        Log.d("Sticker Studio", "Group ID: " + this.groupId);
        // Logs the value after the same int cast that is used when GroupPacksViewModel is built
        // below.
        Log.d("Sticker Studio", "Group ID int: " + (int)this.groupId);

        /** Fetch group object */
        try {
            // get() waits for the task to finish, so the null check below sees its result. Any
            // exception from the task or from the wait leaves group null.
            this.group = new FetchGroupTask(this, null).execute(this.groupId).get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // With no stored group the screen closes with a message
        if (this.group == null) {
            Toast.makeText(this, R.string.error_message, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        /** Subscribe to Firebase channel */
        String fbChannel = "group-" + this.group.getId();
        Log.d("GroupsActivity", fbChannel);
        FirebaseMessaging.getInstance().subscribeToTopic(fbChannel)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Subscribed";
                        if (!task.isSuccessful()) {
                            msg = "Subscribe failed";
                        }
                        Log.d("GroupsActivity", msg);
                    }
                });

        /** Determine if user is group admin */
        long userId = this.prefs.getLong("userId", -1);
        // The loop does not stop at a match, and the flag only ever changes from false to true.
        for (GroupMember member : this.group.getMembers()) {
            if (member.getUserId() == userId && Objects.equals(member.getRole(), "admin")) {
                this.groupAdmin = true;
            }
        }

        com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized();

        /** Init banner ad */
        loadBannerAd(getResources().getString(R.string.mopub_banner_packs));

        /** Init packs list and adapter*/
        this.packs = new ArrayList<StickerPack>();
        this.packsList = findViewById(R.id.packs);
        this.packsList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.packsList.setLayoutManager(llm);
        this.adapter = new PacksAdapter(this);
        this.adapter.setOnPackClickListener(new PacksAdapter.PackClickListener() {
            @Override
            public void onPackClick(final int position) {
                // position is resolved against packs, the list the view model emitted last. Each
                // pack field listed below is copied into the intent extras, along with this
                // screen's admin flag.
                Log.d("GroupsActivity", "lastUpdateHash: " + packs.get(position).getLastUpdateHash());
                Log.d("GroupsActivity", "lastViewedUpdateHash: " + packs.get(position).getLastViewedUpdateHash());
                Intent pack = new Intent(GroupActivity.this, PackActivity.class);
                pack.putExtra("id", packs.get(position).getId());
                pack.putExtra("identifier", packs.get(position).getIdentifier());
                pack.putExtra("name", packs.get(position).getName());
                pack.putExtra("creator", packs.get(position).getCreator());
                pack.putExtra("trayImage", packs.get(position).getTrayImage());
                pack.putExtra("publishedWhatsapp", packs.get(position).isPublishedWhatsapp());
                pack.putExtra("publishedGboard", packs.get(position).isPublishedGboard());
                pack.putExtra("downloaded", packs.get(position).isDownloaded());
                pack.putExtra("shared", packs.get(position).isShared());
                pack.putExtra("sku", packs.get(position).getSku());
                pack.putExtra("animated", packs.get(position).isAnimated());
                pack.putExtra("groupId", packs.get(position).getGroupId());
                pack.putExtra("lastUpdateHash", packs.get(position).getLastUpdateHash());
                pack.putExtra("lastViewedUpdateHash", packs.get(position).getLastViewedUpdateHash());
                pack.putExtra("isGroupAdmin", groupAdmin);
                Log.d("Sticker Studio", "groupId: " + packs.get(position).getGroupId());
                startActivity(pack);
            }
        });
        this.packsList.setAdapter(this.adapter);
        // Shown in place of the list when the view model emits an empty list.
        final RelativeLayout emptyView = findViewById(R.id.empty);

        /** Init packsViewModel */
        this.packsViewModel = new GroupPacksViewModel(this, (int) this.groupId);
        this.packsViewModel.getPacks().observe(this, new Observer<PagedList<StickerPack>>() {
            @Override
            public void onChanged(PagedList<StickerPack> stickerPacks) {
                adapter.submitList(stickerPacks);
                packs = stickerPacks;
                // Any non-empty list shows the RecyclerView and hides the empty view; a list with
                // zero items swaps the two.
                if (stickerPacks.size() > 0) {
                    packsList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    packsList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        /** Create first pack button */
        Button createFirst = findViewById(R.id.createFirst);
        // Creation is hidden only when the group restricts it to admins and this user is not one;
        // otherwise every member sees the button.
        if (this.group.isAdminOnly() && !this.groupAdmin) {createFirst.setVisibility(View.GONE);}
        // CreateActivity gets this group's id under request code 9, the same launch as the
        // floating button below.
        createFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupActivity.this, CreateActivity.class);
                intent.putExtra("hideCreateGroup", true);
                intent.putExtra("showAll", true);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 9);
                overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);
            }
        });

        /** Create pack button */
        FloatingActionButton createFab = findViewById(R.id.create);
        // Uses the same admin-only rule as the first-pack button.
        if (this.group.isAdminOnly() && !this.groupAdmin) {createFab.setVisibility(View.GONE);}
        createFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupActivity.this, CreateActivity.class);
                intent.putExtra("hideCreateGroup", true);
                intent.putExtra("showAll", true);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 9);
                overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);
            }
        });

        /** Show invite dialog for first opening as admin */
        if (this.groupAdmin) {
            // The invite screen opens on its own only for an admin who is the group's sole member,
            // and only once per group for these preferences. The key embeds the group id, as in
            // "firstInviteShown42", and it is written before the launch so later openings skip the
            // invite.
            if (this.group.getMembers().size() == 1 && !this.prefs.getBoolean("firstInviteShown" + this.groupId, false)) {
                this.prefsEditor.putBoolean("firstInviteShown" + this.groupId, true);
                this.prefsEditor.apply();
                Intent intent = new Intent(this, InviteToGroupActivity.class);
                intent.putExtra("inviteToken", this.group.inviteToken);
                startActivityForResult(intent, 17);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.add_members:
                Intent intent = new Intent(this, InviteToGroupActivity.class);
                intent.putExtra("inviteToken", this.group.getInviteToken());
                startActivityForResult(intent, 17);
                overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);
                break;
            case R.id.members:
                Intent members = new Intent(this, GroupMembersActivity.class);
                members.putExtra("groupId", this.groupId);
                startActivity(members);
                break;
            case R.id.settings:
                Intent settings = new Intent(this, GroupSettingsActivity.class);
                settings.putExtra("groupId", this.groupId);
                settings.putExtra("isGroupAdmin", this.groupAdmin);
                startActivity(settings);
                overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);
                break;
            case R.id.leave:
                // The server call comes first. Only its success callback runs LeaveGroupTask with
                // the group, and that task's completion closes this screen. An error is only
                // logged, and the screen stays open.
                try {
                    this.apiClient.leaveGroup(this.group.getId(), new StickerApi.StringCallback() {
                        @Override
                        public void onError(String result) {
                            Log.e("Sticker Studio", "leaveGroup errpr: " + result);
                        }
                        @Override
                        public void onSuccess(String result) {
                            Log.d("Sticker Studio", "leaveGroup: " + result);
                            new LeaveGroupTask(GroupActivity.this, new LeaveGroupTask.LeaveGroupListener() {
                                @Override
                                public void onComplete() {
                                    finish();
                                }
                            }).execute(group);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown. add_members follows the same admin-only rule as the
        // create buttons, while settings is shown to admins only, whatever that rule says.
        if (this.group.isAdminOnly() && !this.groupAdmin) {
            menu.findItem(R.id.add_members).setVisible(false);
        }
        if (!this.groupAdmin) {
            menu.findItem(R.id.settings).setVisible(false);
        }
        return true;
    }
}
