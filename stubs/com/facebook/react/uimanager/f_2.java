// Stand-in for React Native's exception for an illegal view operation.
package com.facebook.react.uimanager;

public class f_2 extends RuntimeException {
    public f_2(String message) {
        super(message);
    }

    public f_2(String message, int unused) {
        super(message);
    }
}
