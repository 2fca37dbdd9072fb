/*
 * An empty class with no members, adding no state or behavior.
 */
package com.edu.biying.manager;

public class ConfigManager {
}
