/*
 * Response wrapper whose payload is an ArrayList, exposed under the resultList name and tested for
 * emptiness.
 */
package com.albemex.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseBeanListWrap<T extends Serializable, H extends BaseListInfoMap> extends BaseBeanWrap<ArrayList<T>, H> {
    public ArrayList<T> getResultList() {
        return getData();
    }

    public void setResultList(ArrayList<T> resultList) {
        setData(resultList);
    }

    /**
     * True when the list is null or empty; both halves read the same data field unless a subclass
     * overrides getResultList.
     */
    public boolean isEmpty() {
        return (getData() == null || getData().size() <= 0) && (getResultList() == null || getResultList().size() <= 0);
    }
}
