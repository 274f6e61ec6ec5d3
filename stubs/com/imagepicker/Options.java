// Stand-in for the image picker's launch options.
package com.imagepicker;

public class Options {
    public boolean includeBase64;
}
