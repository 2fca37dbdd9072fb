// Replaces DBFlow's BaseModel: a row that saves, updates and deletes itself through its table's ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * DBFlow's BaseModel also has insert, exists and load.
 */
public class BaseModel {

    public boolean save() {
        return modelAdapter().save(this);
    }

    public boolean update() {
        return modelAdapter().update(this);
    }

    public boolean delete() {
        return modelAdapter().delete(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> modelAdapter() {
        return (ModelAdapter<BaseModel>) (ModelAdapter<?>) FlowManager.getModelAdapter(getClass());
    }
}
