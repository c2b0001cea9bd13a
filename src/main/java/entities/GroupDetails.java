package entities;

import java.util.ArrayList;
import java.util.List;

import minovan.android.minovan.models.Group;
import minovan.android.minovan.models.GroupMember;
import models.Pack;

/**
 * A group with its members and packs.
 */
public class GroupDetails extends Group {
    public List<GroupMember> members = new ArrayList<>();
    public List<Pack> packs = new ArrayList<>();
}
