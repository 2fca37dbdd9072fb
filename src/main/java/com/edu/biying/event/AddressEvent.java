/*
 * Holds one Address in a public field, which stays null until a caller assigns it.
 */
package com.edu.biying.event;

import com.edu.biying.user.bean.Address;

public class AddressEvent {
    public Address mAddress;
    public AddressEvent(){}
}
