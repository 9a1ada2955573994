/*
 * Enumerates four layout kinds; declaration order fixes each constant's ordinal.
 */
package com.oblazo.android.models;

public enum Layout {
    basic_native,
    custom,
    half_width,
    full_width
}
