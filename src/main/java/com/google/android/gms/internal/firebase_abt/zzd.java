/*
 * Base for messages that keep fields they do not parse: field a maps field numbers to groups of
 * raw-byte records and is created on the first such field.
 */
package com.google.android.gms.internal.firebase_abt;

import java.io.IOException;

public abstract class zzd<M extends zzd<M>> extends zzj {
    protected zzf a;

    // Keeps the raw bytes of an unrecognized field, grouped by field number.
    protected final boolean a(zza input, int tag) throws IOException {
        // The position is taken before zzb, so the slice up to the new position holds exactly the
        // bytes zzb passed over; a false result stops the caller's parse.
        int position = input.getPosition();
        if (!input.zzb(tag)) {
            return false;
        }
        // For tag 106, 106 >>> 3 gives field number 13, and every record with one number joins the
        // same group.
        int fieldNumber = tag >>> 3;
        zzl unknownField = new zzl(tag, input.zza(position, input.getPosition() - position));
        zzf fields = this.a;
        zzg fieldData = null;
        if (fields == null) {
            this.a = new zzf();
        } else {
            fieldData = fields.b(fieldNumber);
        }
        if (fieldData == null) {
            fieldData = new zzg();
            this.a.a(fieldNumber, fieldData);
        }
        fieldData.a(unknownField);
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        zzd copy = (zzd) super.zzj();
        zzh.zza(this, copy);
        return copy;
    }

    @Override
    public final zzj zzj() throws CloneNotSupportedException {
        return (zzd) clone();
    }
}
