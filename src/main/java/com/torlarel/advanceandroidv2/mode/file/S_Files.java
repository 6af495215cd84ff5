/*
 * Converts strings to and from fixed-width two-bytes-per-character layouts. string2int and
 * unicode2String use a 32-slot int array that holds up to 16 UTF-16 units with the low byte first,
 * and the text ends at the first zero unit. string2byte and unicodebyte2String use a byte array
 * with the high byte first, and the text also ends at a zero pair. isFileNameMaxLength reuses
 * string2int to test whether all 16 character slots are filled.
 */
package com.torlarel.advanceandroidv2.mode.file;

public class S_Files {

    public static void testFile() {
    }

    /**
     * Example: "Ab" gives 0x41,0x00,0x62,0x00 followed by 28 zeros. Characters past the sixteenth
     * are dropped, so no input can overflow the 32 slots.
     */
    public static int[] string2int(String str) {
        int[] data = new int[32];
        for (int i = 0; i < 32; i++) {
            data[i] = 0;
        }

        int ch[] = new int[str.length()];
        for (int i = 0; i < str.length(); i++) {
            ch[i] = (int) str.charAt(i);
        }
        int tmpint = 0;
        int iMax = str.length();
        if (iMax > 16) {
            iMax = 16;
        }
        for (int i = 0; i < iMax; i++) {
            data[tmpint++] = ch[i] & 0xff;
            data[tmpint++] = (ch[i] >> 8) & 0xff;
        }
        return data;
    }

    public static String unicode2String(int[] data) {
        StringBuffer st2 = new StringBuffer();
        StringBuffer retstr = new StringBuffer();
        boolean pp = true;
        // An array shorter than 32 makes the first loop throw. The outer catch then returns the
        // still-empty result.
        try {
            for (int jj = 0; jj < 32; jj++) {
                // Only an all-0xff buffer counts as blank and returns the empty string. Any other
                // value falls through to decoding.
                if (data[jj] != 0xff) {
                    pp = false;
                }
            }
            if (pp) return "";
            for (int i = 0; i < 32; i += 2) {
                int str2;
                // Recombines the low byte and then the high byte, so 0x41,0x00 becomes 0x41. A
                // zero unit ends the text early.
                str2 = data[i] | (data[i + 1] << 8);
                if (str2 == 0) {
                    break;
                }
                st2.append("\\u" + Integer.toHexString(str2));
            }
            String str[] = st2.toString().split("\\\\u");
            String rs = "";
            for (int j = 1; j < str.length; j++) {
                int ii = 0;
                try {
                    ii = Integer.parseInt(str[j], 16);
                } catch (Exception ignored) {
                }
                rs += (char) ii;
            }
            retstr.append(rs);
        } catch (Exception ignored) {
        }
        return retstr.toString();
    }

    public static byte[] string2byte(String inString) {
        char[] in = inString.toCharArray();
        // Each char takes two bytes with the high byte first: 'A' becomes 0x00,0x41.
        byte[] out = new byte[2 * in.length];
        for (int i = 0; i < in.length; i++) {
            out[i * 2 + 0] = (byte) ((((int) in[i]) & 0xFF00) >> 8);
            out[i * 2 + 1] = (byte) (((int) in[i]) & 0xFF);
        }
        return out;
    }

    public static String unicodebyte2String(byte[] data) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < data.length / 2; i++) {
            // Stops at the first zero pair. An odd trailing byte is never read because the loop
            // bound is data.length / 2.
            if ((data[i * 2] == 0) && (data[i * 2 + 1] == 0)) {
                break;
            }
            str.append(bytetoChar(data[i * 2], data[i * 2 + 1]));
        }
        return str.toString();
    }

    public static boolean isFileNameMaxLength(String name) {
        int data[] = string2int(name);
        // The last two slots hold the sixteenth character. The result is true only for names of 16
        // or more characters whose sixteenth character is not zero.
        return (data[data.length - 2] | data[data.length - 1]) != 0;
    }

    public static char bytetoChar(byte b1, byte b2) {
        // Masking with 0xFF prevents sign extension, so bytes 0x00,0xE9 yield U+00E9 instead of a
        // corrupted high byte.
        char c = (char) (((b1 & 0xFF) << 8) | (b2 & 0xFF));
        return c;
    }
}
