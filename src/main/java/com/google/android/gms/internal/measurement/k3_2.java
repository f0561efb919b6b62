package com.google.android.gms.internal.measurement;

/** Holds the loading dialog a screen shows while it waits (C: the dialog). */
public final class k3_2 {
    public Object C;
}
