// Stand-in for LitePal (org.litepal): the query LitePal.where(...) starts. Eager finds also load
// the models that the found models refer to.
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.List;

/**
 * Offers only find; LitePal's FluentQuery also has select, order, limit, offset and count.
 */
public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return LitePalStore.find(modelClass, conditions, isEager);
    }
}
