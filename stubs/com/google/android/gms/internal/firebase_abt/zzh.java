/*
 * Stand-in for part of the firebase_abt library, which no registry here serves: a small protobuf
 * reader with the members that zzd and zzo (in src/main) call, doing the real parsing.
 */
package com.google.android.gms.internal.firebase_abt;

final class zzh {
    // Gives the clone its own copy of the source's unknown fields.
    static void zza(zzd<?> source, zzd<?> copy) {
        copy.a = source.a == null ? null : source.a.clone();
    }
}
