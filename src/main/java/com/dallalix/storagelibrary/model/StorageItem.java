/*
 * Plain holder pairing a drive's mount path with its display name.
 */
package com.dallalix.storagelibrary.model;

/**
 * A USB drive as listed by StroageManager: where it is mounted and the name to show.
 */
public class StorageItem {

    public String path;
    public String name;
}
