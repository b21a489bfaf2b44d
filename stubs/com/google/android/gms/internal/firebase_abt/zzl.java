/*
 * Stand-in for part of the firebase_abt library, which no registry here serves: a small protobuf
 * reader with the members that zzd and zzo (in src/main) call, doing the real parsing.
 */
package com.google.android.gms.internal.firebase_abt;

// One unknown field: its tag and its bytes as read.
final class zzl {
    final int tag;
    final byte[] bytes;

    zzl(int tag, byte[] bytes) {
        this.tag = tag;
        this.bytes = bytes;
    }
}
