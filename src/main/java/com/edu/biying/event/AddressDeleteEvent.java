/*
 * Pairs an integer address id with an optional Address; both are set by the constructor and can be
 * replaced through plain accessors.
 */
package com.edu.biying.event;

import android.support.annotation.Nullable;

import com.edu.biying.user.bean.Address;

public class AddressDeleteEvent {

    int address_id;
    /**
     * May be null, and getNextAddress returns it unchecked, so callers must test it.
     */
    @Nullable
    Address nextAddress;

    public AddressDeleteEvent(int address_id, Address nextAddress) {
        this.address_id = address_id;
        this.nextAddress = nextAddress;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public Address getNextAddress() {
        return nextAddress;
    }

    public void setNextAddress(Address nextAddress) {
        this.nextAddress = nextAddress;
    }
}
