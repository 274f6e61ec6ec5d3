// Stand-in for React Native's RetryableMountingLayerException.
package com.facebook.react.bridge;

public class RetryableMountingLayerException extends RuntimeException {
    public RetryableMountingLayerException(String message) {
        super(message);
    }
}
