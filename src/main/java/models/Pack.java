/*
 * Maps one row of the packs table to public fields. The published, downloaded, shared and animated
 * flags are Integers that start at 0, and the is... getters return them as ints rather than
 * booleans. Fields and getters are both public, so callers may read or write either way.
 */
package models;

/**
 * A row of the `packs` table. group_id holds the local `_id` of the group the pack belongs to.
 */
public class Pack {
    public Long id;
    public String identifier;
    public String name;
    public String creator;
    public String trayImage;
    /**
     * The defaults of 0 matter: the int getters unbox these fields, and a null here would throw
     * there.
     */
    public Integer published = 0;
    public Integer publishedGboard = 0;
    public Integer downloaded = 0;
    public Integer shared = 0;
    public String sku;
    public Integer animated = 0;
    public Long groupId;
    public String lastUpdateHash;
    public String lastViewedUpdateHash;
    public String lastViewedUpdateHash22;
    public String lastViewedUpdateHash23;
    public String lastViewedUpdateHash24;

    public Pack() {
    }

    /**
     * The primitive id is boxed into the Long field; groupId stays a Long and may be null.
     */
    public Pack(long id, String identifier, String name, String creator, String trayImage, int published,
                int publishedGboard, int downloaded, int shared, String sku, int animated, Long groupId) {
        this.id = id;
        this.identifier = identifier;
        this.name = name;
        this.creator = creator;
        this.trayImage = trayImage;
        this.published = published;
        this.publishedGboard = publishedGboard;
        this.downloaded = downloaded;
        this.shared = shared;
        this.sku = sku;
        this.animated = animated;
        this.groupId = groupId;
    }

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getTrayImage() {
        return trayImage;
    }

    public int isPublished() {
        return published;
    }

    /**
     * Returns the same published field as isPublished.
     */
    public int isPublishedWhatsapp() {
        return published;
    }

    public int isPublishedGboard() {
        return publishedGboard;
    }

    public int isDownloaded() {
        return downloaded;
    }

    public int isShared() {
        return shared;
    }

    public String getSku() {
        return sku;
    }

    public int isAnimated() {
        return animated;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getLastUpdateHash() {
        return lastUpdateHash;
    }

    public String getLastViewedUpdateHash() {
        return lastViewedUpdateHash;
    }

    /**
     * Takes a primitive, so this setter cannot set the id to null; code that needs that writes the
     * public field.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setTrayImageName(String trayImage) {
        this.trayImage = trayImage;
    }
}
