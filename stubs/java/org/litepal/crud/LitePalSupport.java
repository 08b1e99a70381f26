// Stand-in for LitePal (org.litepal): the base class of stored models. save() inserts a new row,
// or updates the model's row once it has one; delete() removes that row.
package org.litepal.crud;

/**
 * Offers only save and delete; LitePal's LitePalSupport also has saveThrows, update, saveOrUpdate,
 * isSaved and getBaseObjId.
 */
public class LitePalSupport {

    /** Row id in the model's table; 0 until the model is saved or when it was read without one. */
    long baseObjId;

    public boolean save() {
        return LitePalStore.save(this);
    }

    public int delete() {
        return LitePalStore.delete(this);
    }
}
