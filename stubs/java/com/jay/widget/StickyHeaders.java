/*
 * Stand-in for the sticky-headers layout manager library (com.jay.widget, not served): the
 * adapter side, which tells which rows are headers.
 */
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
