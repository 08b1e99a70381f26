// Stand-in for the devil media selector library: which kind of files the picker offers.
package com.devil.library.media.enumtype;

public enum DVMediaType {
    VIDEO
}
