/*
 * Event with no payload; its type alone signals that download lists changed.
 */
package com.edu.biying.db.event;

public class DownloadUpdateEvent {
}
