package app.db.dao;

import entities.Group;
import entities.GroupDetails;

/**
 * In GroupDaoImpl both find methods return null when no row has the given id.
 */
public interface GroupDao {
    void updateGroup(Group group);

    Group findGroup(long groupId);

    GroupDetails findGroupDetails(long groupId);
}
