package minovan.android.minovan.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the `groups` table: `id` is the local `_id`, `groupId` the server's id. `image` holds
 * the local image file, `imageHash` the server's image URL it came from.
 */
public class Group {
    public Long id;
    public Long groupId;
    public String image;
    public String imageHash;
    public String name;
    public String description;
    public String inviteToken;
    public String lastUpdateHash;
    public Integer viewOnly = 0;
    public List<GroupMember> members = new ArrayList<>();

    // The server's id
    public long getId() {
        return groupId;
    }

    public void setId(long id) {
        this.groupId = id;
    }

    public void setLocalId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInviteToken() {
        return inviteToken;
    }

    public void setInviteToken(String inviteToken) {
        this.inviteToken = inviteToken;
    }

    public void setViewOnly(int viewOnly) {
        this.viewOnly = viewOnly;
    }

    public boolean isViewOnly() {
        return viewOnly != null && viewOnly == 1;
    }

    // Only admins may add packs and members to a view-only group
    public boolean isAdminOnly() {
        return isViewOnly();
    }

    public String getImagePath() {
        return image;
    }

    public void setImagePath(String path) {
        this.image = path;
    }

    public void setImageUrl(String url) {
        this.imageHash = url;
    }

    public List<GroupMember> getMembers() {
        return members;
    }
}
