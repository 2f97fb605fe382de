// Stands in for OpenImage's com.flyjingfish.openimagelib.enums.MediaType (FlyJingFish OpenImage, not
// served by Maven Central): the kind of media being opened.
package com.flyjingfish.openimagelib.enums;

public enum MediaType {
    IMAGE
}
