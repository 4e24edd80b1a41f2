/*
 * Empty interface, usable only as a type tag on implementing classes.
 */
package org.elvanor.book.fragment;

public interface MarkerInterfaceB {
}
