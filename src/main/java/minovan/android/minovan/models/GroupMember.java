package minovan.android.minovan.models;

/**
 * A row of the `group_members` table; `groupId` is the local `_id` of the group.
 */
public class GroupMember {
    public Long id;
    public Long userId;
    public String profilePicture;
    public String name;
    public String role;
    public Long groupId;
}
