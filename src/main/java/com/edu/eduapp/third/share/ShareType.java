/*
 * Kind of content a ShareBean carries, which selects the fields to share.
 */
package com.edu.eduapp.third.share;

public enum ShareType {
    TEXT,
    IMAGE,
    URL,
}
