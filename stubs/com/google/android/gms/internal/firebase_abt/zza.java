/*
 * Stand-in for part of the firebase_abt library, which no registry here serves: a small protobuf
 * reader with the members that zzd and zzo (in src/main) call, doing the real parsing.
 */
package com.google.android.gms.internal.firebase_abt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// Reads protobuf wire format from a byte array.
public final class zza {
    private static final int WIRETYPE_VARINT = 0;
    private static final int WIRETYPE_FIXED64 = 1;
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;
    private static final int WIRETYPE_START_GROUP = 3;
    private static final int WIRETYPE_END_GROUP = 4;
    private static final int WIRETYPE_FIXED32 = 5;

    private final byte[] buffer;
    private int position;
    // End of the message being read: the input's end, or a nested message's.
    private int limit;
    private int lastTag;

    public zza(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    // The next field's tag, or 0 at the end of the message.
    public int zzd() throws IOException {
        if (position == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = (int) readVarint();
        if (lastTag >>> 3 == 0) {
            throw new IOException("Invalid tag " + lastTag);
        }
        return lastTag;
    }

    public long zze() throws IOException {
        return readVarint();
    }

    public int zzf() throws IOException {
        return (int) readVarint();
    }

    public String readString() throws IOException {
        int size = readLength();
        String text = new String(buffer, position, size, StandardCharsets.UTF_8);
        position += size;
        return text;
    }

    // Reads a length-delimited nested message into the given one.
    public void zza(zzj message) throws IOException {
        // No nesting depth is counted, unlike the library's reader, which rejects messages nested
        // more than 64 deep.
        int size = readLength();
        int outerLimit = limit;
        limit = position + size;
        message.zza(this);
        if (lastTag != 0) {
            throw new IOException("Nested message ended by tag " + lastTag);
        }
        limit = outerLimit;
    }

    public int getPosition() {
        return position;
    }

    public byte[] zza(int offset, int length) {
        return Arrays.copyOfRange(buffer, offset, offset + length);
    }

    // Skips the field whose tag was just read; false when the tag ends a group instead.
    public boolean zzb(int tag) throws IOException {
        switch (tag & 7) {
            case WIRETYPE_VARINT:
                readVarint();
                return true;
            case WIRETYPE_FIXED64:
                skip(8);
                return true;
            case WIRETYPE_LENGTH_DELIMITED:
                skip(readLength());
                return true;
            case WIRETYPE_START_GROUP:
                int inner;
                do {
                    inner = zzd();
                } while (inner != 0 && zzb(inner));
                if (lastTag != ((tag >>> 3) << 3 | WIRETYPE_END_GROUP)) {
                    throw new IOException("Group " + (tag >>> 3) + " not ended");
                }
                return true;
            case WIRETYPE_END_GROUP:
                return false;
            case WIRETYPE_FIXED32:
                skip(4);
                return true;
            default:
                throw new IOException("Invalid wire type in tag " + tag);
        }
    }

    // Moves back to a position read earlier.
    void rewind(int position) {
        this.position = position;
    }

    private long readVarint() throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position == limit) {
                throw new IOException("Truncated varint");
            }
            byte b = buffer[position++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new IOException("Malformed varint");
    }

    private int readLength() throws IOException {
        int size = (int) readVarint();
        if (size < 0 || size > limit - position) {
            throw new IOException("Length " + size + " past the end of the message");
        }
        return size;
    }

    private void skip(int size) throws IOException {
        if (size > limit - position) {
            throw new IOException("Field past the end of the message");
        }
        position += size;
    }
}
