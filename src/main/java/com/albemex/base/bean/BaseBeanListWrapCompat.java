/*
 * List wrapper that keeps a public resultList field beside the inherited data field and writes
 * both when set.
 */
package com.albemex.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseBeanListWrapCompat<T extends Serializable, H extends BaseListInfoMap> extends BaseBeanListWrap<T, H> {
    public ArrayList<T> resultList;

    @Override
    public ArrayList<T> getResultList() {
        // Reads only the field, so a list stored through setData alone is not returned here.
        return resultList;
    }

    @Override
    public void setResultList(ArrayList<T> resultList) {
        this.resultList = resultList;
        setData(resultList);
    }
}
