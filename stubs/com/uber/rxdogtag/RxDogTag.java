// Stand-in for RxDogTag (com.uber.rxdogtag): install() adds no subscribe-site tagging; RxJava's own errors are unchanged.
package com.uber.rxdogtag;

public final class RxDogTag {
    private RxDogTag() {
    }

    public static void install() {
    }
}
