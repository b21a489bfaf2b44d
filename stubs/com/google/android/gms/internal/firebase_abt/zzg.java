/*
 * Stand-in for part of the firebase_abt library, which no registry here serves: a small protobuf
 * reader with the members that zzd and zzo (in src/main) call, doing the real parsing.
 */
package com.google.android.gms.internal.firebase_abt;

import java.util.ArrayList;
import java.util.List;

// The unknown fields that share one field number, in the order read.
final class zzg implements Cloneable {
    List<zzl> fields = new ArrayList<>();

    void a(zzl field) {
        fields.add(field);
    }

    @Override
    public zzg clone() {
        zzg copy = new zzg();
        copy.fields.addAll(fields);
        return copy;
    }
}
