package net.minecraft;

/** Stand-in for Minecraft's ActionResult (class_1269): the outcome of using an item or block. */
public enum class_1269 {
    /** SUCCESS: handled, and the hand swings. */
    field_5812,
    /** CONSUME: handled, without a swing. */
    CONSUME,
    /** PASS: not handled; the next handler may act. */
    field_5811,
    /** FAIL: refused. */
    field_5814
}
