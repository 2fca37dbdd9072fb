/*
 * An empty class with no members, adding no state or behavior.
 */
package com.edu.biying.interfaces;

public class IPickerViewData{
}
