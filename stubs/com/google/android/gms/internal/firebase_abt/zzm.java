/*
 * Stand-in for part of the firebase_abt library, which no registry here serves: a small protobuf
 * reader with the members that zzd and zzo (in src/main) call, doing the real parsing.
 */
package com.google.android.gms.internal.firebase_abt;

import java.io.IOException;

public final class zzm {
    // How many fields with this tag follow in a row, counting the one whose tag was just read;
    // the input is left where it was.
    public static int zzb(zza input, int tag) throws IOException {
        int start = input.getPosition();
        int count = 1;
        input.zzb(tag);
        while (input.zzd() == tag) {
            input.zzb(tag);
            count++;
        }
        input.rewind(start);
        return count;
    }
}
