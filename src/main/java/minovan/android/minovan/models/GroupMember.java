package minovan.android.minovan.models;

/**
 * A row of the `group_members` table; `groupId` is the local `_id` of the group. The server's
 * member id is the user's id.
 */
public class GroupMember {
    public Long id;
    public Long userId;
    public String profilePicture;
    public String name;
    public String role;
    public Long groupId;

    public void setId(long id) {
        this.userId = id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
