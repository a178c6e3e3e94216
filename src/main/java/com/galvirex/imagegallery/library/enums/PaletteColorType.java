/*
 * Has a single constant, and getSwatch maps every value to the vibrant swatch.
 */
package com.galvirex.imagegallery.library.enums;

/**
 * Names the palette swatch whose colour fills the background of each gallery cell.
 */
public enum PaletteColorType {
    VIBRANT
}
