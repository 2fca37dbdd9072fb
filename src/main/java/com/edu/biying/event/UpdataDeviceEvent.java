/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.edu.biying.event;

public class UpdataDeviceEvent {
}
