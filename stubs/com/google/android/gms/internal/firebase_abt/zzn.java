/*
 * Stand-in for part of the firebase_abt library, which no registry here serves: a small protobuf
 * reader with the members that zzd and zzo (in src/main) call, doing the real parsing.
 */
package com.google.android.gms.internal.firebase_abt;

import java.io.IOException;

// An entry of zzo's repeated field 13; its fields are kept as unknown fields.
public final class zzn extends zzd<zzn> {
    private static final zzn[] EMPTY = new zzn[0];

    public static zzn[] zzo() {
        return EMPTY;
    }

    @Override
    public final zzj zza(zza input) throws IOException {
        int tag;
        do {
            tag = input.zzd();
        } while (tag != 0 && super.a(input, tag));
        return this;
    }
}
