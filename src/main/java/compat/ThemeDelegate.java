package compat;

import collect.CompactSet;

// nightMode: 2 night, 1 day, anything else the system's
public abstract class ThemeDelegate {
    public static int nightMode = -100;
    public static final Object lock = new Object();
    public static final CompactSet activeDelegates = new CompactSet();
}
