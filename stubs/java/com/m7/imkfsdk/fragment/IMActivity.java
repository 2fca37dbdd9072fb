// Stands in for 7moor's customer-service chat screen: an empty screen, as there is no chat service here.
package com.m7.imkfsdk.fragment;

import android.app.Activity;

public class IMActivity extends Activity {
}
