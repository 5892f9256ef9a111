/*
 * Lists the subtypes a place can have; ACCESS is the only constant, and places are filtered by it
 * with ==.
 */
package com.ixmerex.fan.model;

public enum PlaceSubTypeEnum {
    ACCESS
}
