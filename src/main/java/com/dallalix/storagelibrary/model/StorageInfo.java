/*
 * Plain holder pairing a drive's label with its UUID.
 */
package com.dallalix.storagelibrary.model;

/**
 * One drive's entry in the USB name file: its label and its UUID.
 */
public class StorageInfo {

    public String storageName;
    public String uuid;
}
