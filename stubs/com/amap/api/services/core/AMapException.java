// Stand-in for the AMap services exception: a failed search with a message.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
