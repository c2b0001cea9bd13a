/*
 * Lists the members of one group, lets members be removed through the adapter's remove callback,
 * and opens the invite screen. onCreate loads the stored group for the inherited groupId and
 * closes the screen if none is found. It then uses the saved userId to decide whether the user is
 * an admin and hands that flag to MembersAdapter. Members come from a paged view model, and each
 * emission updates both the adapter and the members field, which removal positions index into. A
 * removal asks the server first and runs RemoveMemberTask only after the server succeeds.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.stickers2.StickerApi;
import minovan.android.minovan.R;
import minovan.android.minovan.adapters.MembersAdapter;
import minovan.android.minovan.tasks.FetchGroupTask;
import minovan.android.minovan.tasks.RemoveMemberTask;
import minovan.android.minovan.models.Group;
import minovan.android.minovan.models.GroupMember;
import minovan.android.minovan.viewmodels.GroupMembersViewModel;

public class GroupMembersActivity extends BaseActivity {
    private Group group;
    private RecyclerView membersList;
    private MembersAdapter membersAdapter;
    private GroupMembersViewModel membersViewModel;
    /**
     * Replaced by each list the view model emits; removal positions are resolved against it.
     */
    private List<GroupMember> members;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);

        /** Toolbar setup */
        setSupportActionBar(findViewById(R.id.toolbar));
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.members));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /** Init banner ad */
        loadBannerAd(getResources().getString(R.string.mopub_banner_packs));

        /** Fetch group object */
        try {
            // get() waits for FetchGroupTask to finish. Any exception leaves group null, which is
            // handled just below.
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

        // Kept local, because only the adapter receives it.
        boolean isGroupAdmin = false;

        /** Determine if user is group admin */
        long userId = this.prefs.getLong("userId", -1);
        for (GroupMember member : this.group.getMembers()) {
            if (member.getUserId() == userId && Objects.equals(member.getRole(), "admin")) {
                isGroupAdmin = true;
            }
        }

        /** Init members list and adapter*/
        this.members = new ArrayList<GroupMember>();
        this.membersList = findViewById(R.id.members);
        this.membersList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.membersList.setLayoutManager(llm);
        this.membersAdapter = new MembersAdapter(this, isGroupAdmin);
        this.membersAdapter.setOnMemberRemoveListener(new MembersAdapter.MemberRemoveListener() {
            @Override
            public void onRemove(final int position) {
                // position indexes members, the list last emitted by the view model. Before the
                // first emission it is the empty ArrayList.
                // The member is taken now, so a list emitted while the request runs changes nothing
                final GroupMember member = members.get(position);
                Log.d("GroupMembersActivity", "removeGroupMember: " + group.getId() + "/" + members.get(position).getUserId());
                try {
                    // The server removal runs first. Only its success starts RemoveMemberTask with
                    // the captured member, and that task's completion does nothing here. An error
                    // is only logged, and nothing changes locally.
                    apiClient.removeGroupMember(group.getId(), members.get(position).getUserId(), new StickerApi.StringCallback() {
                        @Override
                        public void onError(String result) {
                            Log.e("GroupMembersActivity", "error: " + result);
                        }
                        @Override
                        public void onSuccess(String result) {
                            Log.d("GroupMembersActivity", "response: " + result);
                            new RemoveMemberTask(GroupMembersActivity.this, new RemoveMemberTask.RemoveMemberListener() {
                                @Override
                                public void onComplete() {

                                }
                            }).execute(member);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.membersList.setAdapter(this.membersAdapter);

        /** Init membersViewModel */
        this.membersViewModel = new GroupMembersViewModel(this, this.groupId);
        // Observed with this activity as the lifecycle owner. Each emission goes to the adapter
        // and to members together, so removal positions match what is displayed.
        this.membersViewModel.getMembers().observe(this, new Observer<PagedList<GroupMember>>() {
            @Override
            public void onChanged(PagedList<GroupMember> groupMembers) {
                membersAdapter.submitList(groupMembers);
                members = groupMembers;
            }
        });

        FloatingActionButton createFab = findViewById(R.id.invite_user);
        // Opens the invite screen with the group's invite token under request code 17. The result
        // of that screen goes only to the superclass.
        createFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMembersActivity.this, InviteToGroupActivity.class);
                intent.putExtra("inviteToken", group.getInviteToken());
                startActivityForResult(intent, 17);
                overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and true is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
