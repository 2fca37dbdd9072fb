// Stands in for Polyv's PolyvDownloaderErrorReason: a failed download (here: its file could not be written).
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {

    PolyvDownloaderErrorReason() {
    }
}
