/*
 * Stand-in for part of the firebase_abt library, which no registry here serves: a small protobuf
 * reader with the members that zzd and zzo (in src/main) call, doing the real parsing.
 */
package com.google.android.gms.internal.firebase_abt;

import java.util.Map;
import java.util.TreeMap;

// A message's unknown fields by field number.
public final class zzf implements Cloneable {
    final TreeMap<Integer, zzg> fields = new TreeMap<>();

    zzg b(int fieldNumber) {
        return fields.get(fieldNumber);
    }

    void a(int fieldNumber, zzg data) {
        fields.put(fieldNumber, data);
    }

    @Override
    public zzf clone() {
        zzf copy = new zzf();
        for (Map.Entry<Integer, zzg> entry : fields.entrySet()) {
            copy.a(entry.getKey(), entry.getValue().clone());
        }
        return copy;
    }
}
