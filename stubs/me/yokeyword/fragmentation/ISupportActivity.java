package me.yokeyword.fragmentation;

/**
 * Stand-in for Fragmentation's ISupportActivity (me.yokeyword:fragmentation is not served by any
 * registry): an activity that hands out its support delegate.
 */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();
}
