/*
 * Declares get and set methods for one boolean exp-all flag.
 */
package com.pelnevio.items.access;

public interface ExpAllPlayerDataAccessor {
    boolean aps5items$isExpAllEnabled();
    void aps5items$setExpAllEnabled(boolean value);
}
