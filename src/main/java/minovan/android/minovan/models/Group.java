package minovan.android.minovan.models;

/**
 * A row of the `groups` table: `id` is the local `_id`, `groupId` the server's id.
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
}
