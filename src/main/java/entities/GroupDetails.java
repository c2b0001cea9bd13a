package entities;

import java.util.ArrayList;
import java.util.List;

import minovan.android.minovan.models.Group;
import models.Pack;

/**
 * A group with its packs (and, as every group, its members).
 */
public class GroupDetails extends Group {
    public List<Pack> packs = new ArrayList<>();
}
