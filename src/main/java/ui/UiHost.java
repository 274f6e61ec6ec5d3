/*
 * Holds one mutable Holder reference, null until something assigns it.
 */
package ui;

import util.Holder;

public class UiHost {
    public Holder holder;
}
