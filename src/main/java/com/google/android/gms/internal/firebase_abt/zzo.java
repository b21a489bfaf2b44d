/*
 * Reads one message from input tag by tag, storing each known field and passing any other tag to
 * zzd's unknown-field store. Strings start empty and numbers at zero, so a field absent from the
 * input keeps that default. Parsing ends on a tag of 0, or when the unknown-field step returns
 * false.
 */
package com.google.android.gms.internal.firebase_abt;

import java.io.IOException;

public final class zzo extends zzd<zzo> {
    public String zzaq = "";
    public String zzar = "";
    public long zzas = 0;
    public String zzat = "";
    public long zzau = 0;
    public long zzav = 0;
    private String zzaw = "";
    private String zzax = "";
    private String zzay = "";
    private String zzaz = "";
    private String zzba = "";
    public int zzc = 0;
    /**
     * Starts from zzn.zzo() rather than null, and each tag 106 grows this array instead of
     * replacing it.
     */
    public zzn[] zzbb = zzn.zzo();

    public zzo() {
        this.a = null;
    }

    @Override
    public final zzj zza(zza input) throws IOException {
        while (true) {
            int tag = input.zzd();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.zzaq = input.readString();
                    break;
                case 18:
                    this.zzar = input.readString();
                    break;
                case 24:
                    // Tags 24, 40 and 48 fill long fields through zze, while tag 96 fills the int
                    // zzc through zzf.
                    this.zzas = input.zze();
                    break;
                case 34:
                    this.zzat = input.readString();
                    break;
                case 40:
                    this.zzau = input.zze();
                    break;
                case 48:
                    this.zzav = input.zze();
                    break;
                case 58:
                    this.zzaw = input.readString();
                    break;
                case 66:
                    this.zzax = input.readString();
                    break;
                case 74:
                    this.zzay = input.readString();
                    break;
                case 82:
                    this.zzaz = input.readString();
                    break;
                case 90:
                    this.zzba = input.readString();
                    break;
                case 96:
                    this.zzc = input.zzf();
                    break;
                case 106:
                    // Appends the repeated entries to the existing array.
                    int extraCount = zzm.zzb(input, 106);
                    zzn[] existing = this.zzbb;
                    int length = existing == null ? 0 : existing.length;
                    int i = extraCount + length;
                    zzn[] merged = new zzn[i];
                    if (length != 0) {
                        System.arraycopy(existing, 0, merged, 0, length);
                    }
                    while (length < i - 1) {
                        merged[length] = new zzn();
                        input.zza(merged[length]);
                        input.zzd();
                        length++;
                    }
                    merged[length] = new zzn();
                    input.zza(merged[length]);
                    this.zzbb = merged;
                    break;
                default:
                    // If zzd.a returns false, parsing stops and the message is returned as read so
                    // far.
                    if (super.a(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
