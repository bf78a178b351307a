package com.core.util;

/**
 * Drawing layers of the stage, bottom to top.
 */
public enum Layer {
    ui, top
}
