/*
 * Encodes protobuf wire-format payloads by hand and checks how zzo parses them, keeps unrecognised
 * fields and copies them on clone. The chained helpers append varints, tags and length-delimited
 * values to one stream held by the test instance, and parse hands the finished bytes to zzo
 * through zza. Tests cover every declared field, unknown fields of each wire type, stopping at a
 * top-level end-group tag, and rejection of truncated or malformed input.
 */
package com.google.android.gms.internal.firebase_abt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class zzoTest {

    /**
     * JUnit creates a new instance for each test, so every test starts from an empty stream.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Writes seven bits at a time, lowest first, with 0x80 set on every byte but the last: 300
     * becomes 0xAC (44 | 0x80) then 0x02, and a negative value such as -5 keeps high bits set
     * through >>> and takes ten bytes.
     */
    private zzoTest varint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
        return this;
    }

    private zzoTest tag(int field, int wireType) {
        // The key packs the field number above a three-bit wire type: field 3 with type 0 gives
        // 24.
        return varint(field << 3 | wireType);
    }

    private zzoTest bytes(int field, byte[] data) {
        // Length-delimited layout: a tag with wire type 2, the byte count as a varint, then the
        // raw bytes.
        tag(field, 2).varint(data.length);
        out.write(data, 0, data.length);
        return this;
    }

    private zzoTest string(int field, String text) {
        // UTF-8 makes "é" two bytes, and the length written is the byte count, not the character
        // count.
        return bytes(field, text.getBytes(StandardCharsets.UTF_8));
    }

    private static zzo parse(byte[] payload) throws IOException {
        return (zzo) new zzo().zza(new zza(payload));
    }

    private static Object privateField(zzo message, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = zzo.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(message);
    }

    private static byte[] entry(String id) {
        // A fresh instance gives the nested message its own stream, so its bytes are not appended
        // to the outer payload.
        zzoTest nested = new zzoTest().string(1, id);
        return nested.out.toByteArray();
    }

    @Test
    public void parsesEveryFieldKeepsUnknownOnesAndClonesThem() throws Exception {
        for (int field = 1; field <= 11; field++) {
            if (field == 3) {
                // 1_700_000_000_123 needs more than 32 bits, so field 3 must be read as a 64-bit
                // value.
                tag(3, 0).varint(1_700_000_000_123L);
            } else if (field == 5 || field == 6) {
                tag(field, 0).varint(field * 1000);
            } else {
                string(field, "f" + field + "é");
            }
        }
        // Field 12 gets a ten-byte negative varint, which the check below expects to read back as
        // -5.
        tag(12, 0).varint(-5);
        bytes(13, entry("exp-a")).bytes(13, entry("exp-b"));
        tag(20, 0).varint(300);

        zzo message = parse(out.toByteArray());
        assertEquals("f1é", message.zzaq);
        assertEquals("f2é", message.zzar);
        assertEquals(1_700_000_000_123L, message.zzas);
        assertEquals("f4é", message.zzat);
        assertEquals(5000, message.zzau);
        assertEquals(6000, message.zzav);
        String[] privateNames = {"zzaw", "zzax", "zzay", "zzaz", "zzba"};
        for (int i = 0; i < privateNames.length; i++) {
            assertEquals("f" + (7 + i) + "é", privateField(message, privateNames[i]));
        }
        assertEquals(-5, message.zzc);
        assertEquals(2, message.zzbb.length);
        byte[] entryB = entry("exp-b");
        // Dropping the entry's first byte (its tag) gives what the nested message stores for its
        // unknown field 1: length and payload without the tag, as the field-20 check also shows.
        assertArrayEquals(java.util.Arrays.copyOfRange(entryB, 1, entryB.length), message.zzbb[1].a.b(1).fields.get(0).bytes);
        zzl unknown = message.a.b(20).fields.get(0);
        assertEquals(20 << 3, unknown.tag);
        assertArrayEquals(new byte[]{(byte) 0xAC, 0x02}, unknown.bytes);

        zzo copy = (zzo) message.clone();
        // The clone must hold its own containers all the way down to the field entry, while the
        // bytes stay equal.
        assertNotSame(message.a, copy.a);
        assertNotSame(message.a.b(20), copy.a.b(20));
        assertArrayEquals(unknown.bytes, copy.a.b(20).fields.get(0).bytes);
    }

    @Test
    public void skipsUnknownFieldsOfEveryWireTypeAndStopsAtGroupEnd() throws Exception {
        // varint(0) writes one zero byte, which with the seven that follow makes the eight bytes
        // of wire type 1; wire type 5 then takes four.
        tag(30, 1).varint(0);
        out.write(new byte[7], 0, 7);
        tag(31, 5);
        out.write(new byte[4], 0, 4);
        // A group from its start tag to the matching end tag, nested field included, must be kept
        // as a single entry.
        tag(32, 3).tag(1, 0).varint(9).tag(32, 4);
        string(1, "after");
        // A top-level end-group tag stops parsing, so field 33 is not recorded and the string
        // after it stays unread.
        tag(33, 4);
        string(2, "not read");

        zzo message = parse(out.toByteArray());
        assertEquals(8, message.a.b(30).fields.get(0).bytes.length);
        assertEquals(4, message.a.b(31).fields.get(0).bytes.length);
        assertEquals(1, message.a.b(32).fields.size());
        assertEquals("after", message.zzaq);
        assertNull(message.a.b(33));
        assertEquals("", message.zzar);
    }

    @Test
    public void truncatedOrMalformedPayloadIsRejected() {
        string(1, "abc");
        byte[] whole = out.toByteArray();
        // Cutting the last byte leaves the declared length of 3 longer than the bytes that remain.
        byte[] cut = java.util.Arrays.copyOf(whole, whole.length - 1);
        assertThrows(IOException.class, () -> parse(cut));

        // These hand-written sequences must also throw rather than yield a partial message.
        byte[] badEntry = {106, 2, 0x0C, 0x00};
        assertThrows(IOException.class, () -> parse(badEntry));
        byte[] groupNotEnded = {(byte) 0xA3, 0x01, 0x08, 0x01};
        assertThrows(IOException.class, () -> parse(groupNotEnded));
    }
}
