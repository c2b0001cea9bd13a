/*
 * Declares the group storage operations: find, insert, update and delete groups, load one group as
 * GroupDetails, list all groups, and insert, delete and page through one group's members.
 */
package app.db.dao;

import minovan.android.minovan.models.Group;
import entities.GroupDetails;
import minovan.android.minovan.models.GroupMember;

import androidx.paging.DataSource;

import java.util.List;

public interface GroupDao {
    void updateGroup(Group group);

    Group findGroup(long groupId);

    GroupDetails findGroupDetails(long groupId);

    long insertGroup(Group group);

    void deleteGroup(Group group);

    List<Group> getGroups();

    long insertMember(GroupMember member);

    void deleteMember(GroupMember member);

    DataSource.Factory<Integer, GroupMember> getPagedMembers(long groupId);
}
