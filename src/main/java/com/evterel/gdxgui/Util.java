/*
 * Declares an empty class with no fields or methods.
 */
package com.evterel.gdxgui;

public class Util {
}
