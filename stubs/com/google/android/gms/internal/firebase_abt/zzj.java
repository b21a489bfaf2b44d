/*
 * Stand-in for part of the firebase_abt library, which no registry here serves: a small protobuf
 * reader with the members that zzd and zzo (in src/main) call, doing the real parsing.
 */
package com.google.android.gms.internal.firebase_abt;

import java.io.IOException;

// A protobuf message.
public abstract class zzj implements Cloneable {

    // Reads this message's fields from the input until its end.
    public abstract zzj zza(zza input) throws IOException;

    // A shallow copy.
    public zzj zzj() throws CloneNotSupportedException {
        return (zzj) super.clone();
    }
}
