/*
 * Builds outgoing device frames and tokens as hex strings and byte arrays, and sorts and reads
 * incoming response bytes. Outgoing data goes from buildFrame through buildSeedFrame, which wraps
 * the caller's hex data between two random bytes and a CRC-derived verifier, then through
 * calcChecksum, before the 0x19 header, a length byte, the command and a sequence byte are put in
 * front. The token builders mask a little-endian seconds timestamp with fresh random padding by
 * XOR. All methods are static with no shared state, and each frame or token call draws new random
 * bytes, so equal inputs give different output.
 */
package ble.protocol;

import com.orhanobut.logger.Logger;

import java.security.SecureRandom;
import java.util.Random;

/*
 * 协议帧格式
 *
 * 协议帧前导码固定为标志位0x19，即0001 1001。 + 1byte
 * 帧长度 + 1byte
 * 设备地址 +	1byte
 * 命令码
 * 数据
 * 校验
 */

public class ProtocolUtil {

    /**
     * Same value as the "91" that calcChecksum falls back to and the last byte classifyResponse
     * checks for in five-byte frames.
     */
    public static final byte FRAME_MARKER = (byte) 0x91;
    /**
     * Prefixed to every frame buildFrame returns; classifyResponse gives type 0 to input whose
     * first byte is not 0x19.
     */
    private static final String FRAME_HEADER = "19";
    public static final int TYPE_04 = 0x04;
    public static final int TYPE_05 = 0x05;
    public static final int TYPE_06 = 0x06;
    public static final int TYPE_07 = 0x07;
    public static final int TYPE_09 = 0x09;
    public static final int CMD_0F = 0x0F;
    public static final int CMD_01 = 0x01;
    public static final int CMD_07 = 0x07;
    public static final int CMD_05 = 0x05;
    public static final int CMD_12 = 0x12;
    public static final int CMD_16 = 0x16;
    public static final int CMD_06 = 0x06;
    public static final int CMD_0A = 0x0A;
    public static final int CMD_02 = 0x02;
    public static final int CMD_03 = 0x03;
    public static final int CMD_17 = 0x17;
    public static final int CMD_08 = 0x08;
    public static final int CMD_0C = 0x0C;
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    public static final int OPTION_4 = 4;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_9 = 9;
    public static final int FLAG_1 = 1;
    public static final int FLAG_3 = 3;

    public static byte[] buildFrame(String command, String data, int frameNum) {
        // Frame numbers 0 to 15 give one hex digit and get a leading zero, e.g. 10 becomes "0a";
        // values above 255 keep three or more digits.
        String sequenceNum = "" + Integer.toHexString(frameNum);
        if (sequenceNum.length() <= 1)
            sequenceNum = "0" + sequenceNum;
        // A one-digit command such as "1" becomes "01"; an empty command becomes "0".
        if (command.length() <= 1)
            command = "0" + command;
        // The payload is 2 random bytes, then data, then a 2-byte verifier, so it is four bytes
        // longer than data.
        String payload = buildSeedFrame(data);
        String payloadCheckSumCode = calcChecksum(payload);
        // 长度按十进制帧序号计算
        String contentLength = hexToBytes(frameNum + command + payload + payloadCheckSumCode).length + 1 + "";
        contentLength = Integer.toHexString(Integer.valueOf(contentLength));
        if (contentLength.length() <= 1)
            contentLength = "0" + contentLength;
        // Field order is header, length, command, sequence, payload, checksum; the checksum covers
        // only the payload.
        String frameDataNoCS = FRAME_HEADER + contentLength + command + sequenceNum + payload + payloadCheckSumCode;
        return hexToBytes(frameDataNoCS);
    }

    public static String buildPayload(String priKey) {
        // Eight random bytes followed by the byte-swapped CRC of those bytes plus priKey, 20 hex
        // digits in all; priKey itself is not part of the result.
        String payload = buildPadding(8);
        payload += crc16Hex(hexToBytes(payload + priKey));
        return payload;
    }

    private static String calcChecksum(String frameData) {
        byte[] frameDataBytes = hexToBytes(frameData);
        // An empty frameData makes hexToBytes return null, and the fixed "91" is used instead.
        if (frameDataBytes == null)
            return "91";
        int checkSum = 0;
        for (int i = 0; i < frameDataBytes.length; i++)
            checkSum += unsignedByte(frameDataBytes[i]);
        if (checkSum == 0)
            return "91";
        String subCheckSum = Integer.toHexString(checkSum);
        // Keeps the low byte of the sum; bytes 0x12, 0x34 and 0xF0 sum to 0x136, giving "36".
        subCheckSum = subCheckSum.substring(subCheckSum.length() - 2, subCheckSum.length());
        int subCheckSumInt = Integer.valueOf(subCheckSum, 16);
        // Negation yields the byte that brings the low byte of sum plus checksum to zero: 0x36
        // becomes 0xFFFFFFCA, and "ca" is returned, since 0x36 + 0xCA = 0x100.
        checkSum = ~subCheckSumInt + 1;// 按位取反+1
        String checkSumCode = Integer.toHexString(checkSum);
        // A low byte of 0 negates to 0, whose hex "0" is too short for the two-digit substring
        // below, so it is widened to end in "00".
        if (checkSumCode.equals("0"))
            checkSumCode = "ffffff00";
        checkSumCode = checkSumCode.substring(checkSumCode.length() - 2, checkSumCode.length());
        return checkSumCode;
    }

    private static String buildSeedFrame(String priKey) {
        String payload = buildPadding(2);
        payload += priKey;
        // payload already ends with priKey, so the CRC inside buildVerifier runs over padding,
        // priKey, priKey.
        String verifyCode = buildVerifier(payload, priKey);
        payload += verifyCode;
        return payload;
    }

    private static String buildVerifier(String payload, String priKey) {
        String net = crc16Hex(hexToBytes(payload + priKey));
        byte[] netBytes = hexToBytes(net);
        for (int i = 0; i < netBytes.length; i++)
            netBytes[i] ^= (hexToBytes(payload))[i];
        // Adds one to the result read as a little-endian 16-bit value: FF 10 becomes 00 11, 12 34
        // becomes 13 34, and FF FF becomes 00 00 because the byte addition wraps.
        if (netBytes[0] == (byte) 255) {
            netBytes[0] = 0;
            netBytes[1] += 1;
        } else {
            netBytes[0] += 1;
        }

        return bytesToHex(netBytes);
    }

    public static String buildPadding(int length) {
        byte[] frameDataBytes = new byte[length];
        Random rd = new SecureRandom();
        for (int i = 0; i < frameDataBytes.length; i++)
            frameDataBytes[i] = (byte) (rd.nextInt(255) + 1);
        return bytesToHex(frameDataBytes);
    }

    /**
     * 获取状态字节
     */
    public static int getStatusByte(byte[] data) {
        int status = -1;
        // Returns the third byte as 0 to 255, or -1 after logging when there are two bytes or
        // fewer; data must not be null.
        if (data.length > 2) {
            status = data[2] & 0xFF;
        } else {
            Logger.e("command error ---> " + bytesToHex(data));
        }
        return status;
    }

    /**
     * 对设备响应数据的类型进行分类，返回 0 - 4
     */
    public static int classifyResponse(byte[] data) {
        // Five-byte replies starting 0x39 are typed by their last byte: 0x03 or 0x09 give 3, 0x06
        // gives 4; any other last byte falls through and yields 0, since 0x39 is not the 0x19
        // header.
        if (data.length == 5) {
            if (data[0] == (byte) 0x39) {
                if (data[4] == (byte) 0x03) {
                    return 3;
                } else if (data[4] == (byte) 0x06) {
                    return 4;
                } else if (data[4] == (byte) 0x09) {
                    return 3;
                }
            }
        }
        int dataType;
        // Otherwise: no 0x19 header gives 0; a five-byte frame ending 0x91, or one whose second
        // byte equals the count of bytes after the first, gives 2; else 1. E.g. 19 04 A1 B2 C3
        // gives 2, while six bytes with a second byte of 09 give 1. An empty array throws at
        // data[0].
        if ((data[0] & 0xFF) != 0x19)
            dataType = 0;
        else if ((data[data.length - 1] & 0xFF) == 0x91 && data.length == 5)
            dataType = 2;
        else if ((data[1] & 0xFF) == data.length - 1)
            dataType = 2;
        else
            dataType = 1;
        return dataType;
    }

    /**
     * 从设备响应的数据中解析出状态对应的参数 <br/>
     * 状态为6、10、12、22的情况，会解析为数据下标为 4 的值，其余情况返回 {0}。 <br/>
     */
    public static byte[] parseDeviceResponse(byte[] data, int dataType) {
        // The four listed cases read data[4], so those inputs need at least five bytes or indexing
        // throws.
        switch (dataType) {
            case 6:
                return new byte[]{(byte) (data[4] & 0xFF)};
            case 10:
                return new byte[]{(byte) (data[4] & 0xFF)};
            case 12:
                return new byte[]{(byte) (data[4] & 0xFF)};
            case 22:
                return new byte[]{(byte) (data[4] & 0xFF)};
        }
        Logger.d("parse device response error ---> " + bytesToHex(data));
        return new byte[]{0};
    }

    public static String randomAlphanumeric(int count) {
        Random rd = new Random();
        StringBuffer sb = new StringBuffer();
        String chs = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < count; i++)
            sb.append(chs.charAt(rd.nextInt(62)));
        return sb.toString();
    }

    /**
     * crc16校验
     */
    public static String crc16Hex(byte[] buffer) {
        // Bitwise CRC fed most significant bit first, with 0x1021 XORed in as the generator,
        // 0x2018 as the starting register and no final XOR.
        int plo = 0x1021;
        int start = 0x2018;
        int z = start;
        for (int k = 0; k < buffer.length; k++) {
            // 带入的参数
            byte by = buffer[k];
            boolean bo[] = new boolean[8];
            for (int i = 0; i < bo.length; i++) {
                // shr 有符号右移
                bo[i] = ((by >> (7 - i) & 1) == 1);
            }
            for (boolean boo : bo) {
                boolean c15 = ((z >> 15 & 1) == 1);
                // z is an int and grows past 16 bits, but those high bits never feed back into bit
                // 15 or below, so one mask at the end gives the same register.
                z <<= 1;
                if (c15 ^ boo) {
                    z ^= plo;
                }
            }
        }

        // Returns the register low byte first: 0x1A2B becomes "2B1A", and an empty buffer leaves
        // 0x2018, returned as "1820".
        String s = bytesToHex(ProtocolUtil.intToBytes(z & 0xffff, 2));
        String reS = s.substring(0, 2);
        String fixS = s.substring(2, 4);
        return fixS + reS;
    }

    private static byte[] intToBytes(int num, int byteNum) {
        byte[] byteArray = new byte[byteNum];

        for (int index = 0; index < byteNum; index++)
            byteArray[byteNum - index - 1] = (byte) ((num >> (index * 8)) & 0xFF);

        return byteArray;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF keeps a negative byte from printing as eight hex digits.
            String hexString = Integer.toHexString(aByte & 0xFF);
            if (hexString.length() == 1)
                hexString = '0' + hexString;
            hex.append(hexString.toUpperCase());
        }
        return hex.toString();
    }

    private static byte[] hexToBytes(String hexString) {
        // Null or empty input returns null, not an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        if (hexString.length() % 2 != 0) {
            // An odd-length string gets a leading zero, so "ABC" becomes {0x0A, 0xBC}.
            hexString = "0" + hexString;
        }
        // Needed because hexCharToNibble only recognises 0-9 and A-F.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        byte[] result = new byte[length];
        char[] hexChars = hexString.toCharArray();
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            result[i] = (byte) ((hexCharToNibble(hexChars[pos]) << 4) | hexCharToNibble(hexChars[pos + 1]));
        }
        return result;
    }


    /**
     * 生成当前时间token
     */
    public static String buildTimeToken() {
        String netPadding = buildPadding(4);
        byte[] netBytes = hexToBytes(netPadding);
        // 当前时间戳
        long current = System.currentTimeMillis() / 1000;
        // The slicing below needs eight hex digits, which holds for any seconds value of
        // 0x10000000 or more; fewer digits throw.
        String netTime = Integer.toHexString((int) current);
        String time1 = netTime.substring(0, 2);
        String time2 = netTime.substring(2, 4);
        String time3 = netTime.substring(4, 6);
        String time4 = netTime.substring(6, 8);
        // 大端序和小端序
        netTime = time4 + time3 + time2 + time1;
        byte[] timeBytes = hexToBytes(netTime);
        // Each time byte is XORed with the padding byte at the same index; the padding is sent
        // first, so XORing with it again recovers the time. The result is 16 hex digits.
        for (int i = 0; i < timeBytes.length; i++)
            timeBytes[i] = (byte) (netBytes[i] ^ timeBytes[i]);
        return bytesToHex(netBytes) + bytesToHex(timeBytes);
    }

    /**
     * 时间戳+用户信息
     */
    public static String buildLoginToken() {
        String netPadding = buildPadding(8);
        String uid = "010203060405060F";
        byte[] uidBytes = hexToBytes(uid);
        // Masks the fixed 8-byte uid with the 8 padding bytes by XOR.
        for (int i = 0; i < uidBytes.length; i++)
            uidBytes[i] ^= (hexToBytes(netPadding))[i];
        uid = bytesToHex(uidBytes);
        long current = System.currentTimeMillis() / 1000;
        // Same little-endian reversal as buildTimeToken, taken from the first eight hex digits of
        // the seconds value.
        String netTime = Long.toHexString(current);
        String time1 = netTime.substring(0, 2);
        String time2 = netTime.substring(2, 4);
        String time3 = netTime.substring(4, 6);
        String time4 = netTime.substring(6, 8);
        Logger.d("当前的时间戳 ---> " + current);
        netTime = time4 + time3 + time2 + time1;
        Logger.d("用户信息 ---> " + uid + ", 时间--->" + netTime);
        // The time mask is the byte-swapped CRC of the padding followed by that of the masked uid,
        // four bytes, one per time byte.
        String ut = crc16Hex(hexToBytes(netPadding)) + crc16Hex(hexToBytes(uid));
        byte[] utBytes = hexToBytes(netTime);
        byte[] ftBytes = hexToBytes(ut);
        for (int i = 0; i < utBytes.length; i++)
            utBytes[i] = (byte) (utBytes[i] ^ ftBytes[i]);
        netTime = bytesToHex(utBytes);
        // The final four bytes are this constant XORed with the last four bytes of the unmasked
        // uid string, not the masked one.
        byte[] verifyCodeBytes = hexToBytes("e8030000");
        byte[] uidEndBytes = hexToBytes("010203060405060F".substring("010203060405060F".length() - 8, "010203060405060F".length()));
        for (int i = 0; i < verifyCodeBytes.length; i++)
            verifyCodeBytes[i] = (byte) (verifyCodeBytes[i] ^ uidEndBytes[i]);
        // Result: 8 padding bytes, 8 masked uid bytes, 4 masked time bytes, the literal 01010101
        // and 4 verify bytes, 56 hex digits in all.
        return netPadding + uid + netTime + "01010101" + bytesToHex(verifyCodeBytes);
    }

    public static String hexToString(String hexString) {
        // Input must be non-empty, since hexToBytes returns null for an empty string; the signed
        // byte is widened before the char cast, so bytes 0x80 and up map to U+FF80 to U+FFFF.
        byte[] bs = hexToBytes(hexString);
        String key = "";
        for (int i = 0; i < bs.length; i++) {
            key += (char) bs[i];
        }
        return key;
    }

    private static byte hexCharToNibble(char hex) {
        // Gives 0 to 15 for uppercase hex digits and -1 cast to byte for any other character,
        // lowercase included.
        return (byte) "0123456789ABCDEF".indexOf(hex);
    }

    private static int unsignedByte(byte b) {
        // Maps -128..-1 to 128..255 so the checksum adds byte values as unsigned.
        return b & 0xFF;
    }

}
