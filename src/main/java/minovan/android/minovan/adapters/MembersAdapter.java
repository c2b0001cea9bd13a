/*
 * Binds paged GroupMember rows to a name, a role and a remove button, and passes remove taps back
 * to the listener as adapter positions. DIFF treats rows with the same id as one member and
 * redraws them only when the name or role has changed.
 */
package minovan.android.minovan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import minovan.android.minovan.R;
import minovan.android.minovan.models.GroupMember;

/**
 * A paged list of group members: name and role; an admin gets a remove button on the others.
 */
public class MembersAdapter extends PagedListAdapter<GroupMember, MembersAdapter.MemberViewHolder> {
    private final boolean groupAdmin;
    private MemberRemoveListener listener;

    public interface MemberRemoveListener {
        void onRemove(int position);
    }

    private static final DiffUtil.ItemCallback<GroupMember> DIFF = new DiffUtil.ItemCallback<GroupMember>() {
        @Override
        public boolean areItemsTheSame(@NonNull GroupMember a, @NonNull GroupMember b) {
            return Objects.equals(a.id, b.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull GroupMember a, @NonNull GroupMember b) {
            return Objects.equals(a.name, b.name) && Objects.equals(a.role, b.role);
        }
    };

    public MembersAdapter(Context context, boolean groupAdmin) {
        super(DIFF);
        this.groupAdmin = groupAdmin;
    }

    public void setOnMemberRemoveListener(MemberRemoveListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        GroupMember member = getItem(position);
        // A paged list yields null for placeholders that are not loaded yet, and such rows are not
        // bound.
        if (member == null) {
            return;
        }
        holder.name.setText(member.getName());
        holder.role.setText(member.getRole());
        // The button shows only when this viewer is an admin and the row's role is not exactly
        // "admin", so admin rows never offer removal.
        boolean removable = groupAdmin && !"admin".equals(member.getRole());
        // Visibility is set both ways because holders are reused for other members.
        holder.remove.setVisibility(removable ? View.VISIBLE : View.GONE);
        holder.remove.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it follows later inserts and removals; it
                // is RecyclerView.NO_POSITION once the row is no longer in the adapter.
                listener.onRemove(holder.getAdapterPosition());
            }
        });
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView role;
        final Button remove;

        MemberViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            role = view.findViewById(R.id.role);
            remove = view.findViewById(R.id.remove);
        }
    }
}
