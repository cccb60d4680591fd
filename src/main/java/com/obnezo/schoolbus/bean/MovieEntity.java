/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.obnezo.schoolbus.bean;

public class MovieEntity {
}
