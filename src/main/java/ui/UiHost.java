package ui;

import util.Holder;

/** Holds the UI's holder, replaced on the UI thread only. */
public class UiHost {
    public Holder holder;
}
