package util;

/** A box for one value. */
public class Holder {
    public volatile Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
