/*
 * Hex-string and byte helpers that assemble protocol frames and tokens, with hex strings as the
 * working format. Values are converted with hexToBytes and bytesToHex and checked with a CRC-16
 * (polynomial 0x1021, start 0x2018, result byte-swapped) or a one-byte two's-complement checksum.
 * They are masked with random nonces from SecureRandom. buildFrame chains these: wrapWithNonce
 * adds a nonce and a CRC-derived tag to the data, checksumHex adds the checksum, and a header with
 * a length byte goes in front. The file readers turn file contents into hex, and readFileHex also
 * adds to the static hexLog and byteCount.
 */
package com.evlerio.lkkm.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class HexPacketUtil {


    // 可以存储文件内容的String
    public static String hexLog = "";
    // 统计文件内容的字节数
    public static int byteCount;


    // 将16进制转换为字节数组
    public static byte[] hexToBytes(String hexString) {
        byte[] result;
        // Null or empty input returns null rather than an empty array. An odd-length string gets a
        // leading zero and is uppercased, so 'abc' becomes '0ABC' and yields {0x0A, 0xBC}.
        if (hexString != null && (!(hexString.equals("")))) {
            if ((hexString.length() % 2) != 0) {
                hexString = "0" + hexString;
            }
            hexString = hexString.toUpperCase();
            int len = hexString.length() / 2;
            result = new byte[len];
            char[] hexChars = hexString.toCharArray();
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                // The first digit of each pair is the high nibble: 'BC' gives 0xB << 4 | 0xC =
                // 0xBC, stored as the signed byte -68.
                result[i] = (byte) (hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos + 1]));
            }
        } else {
            result = null;
        }
        return result;
    }


    // 将字符转换为16进制数字
    private static byte hexDigitValue(char hexChar) {
        return (byte) "0123456789ABCDEF".indexOf(hexChar);
    }


    // 将字节数组转换为16进制数
    public static String bytesToHex(byte[] bytes) {
        // Each byte is masked to 0..255 and padded to two uppercase digits, so {0x0A, -68} gives
        // '0ABC'; an empty array gives ''.
        String data = "";
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() == 1) {// 如果长度是1，则前边补一个0
                s = "0" + s;
            }
            data += s.toUpperCase();
        }
        return data;
    }


    /**
     * 16进制转换成为crc校验码
     *
     * @param bytes
     * @return
     */
    public static String crc16Hex(byte[] bytes) {
        // CRC寄存器初始值
        int crc = 0x2018;
        // 多项式校验值
        int polynomial = 0x1021;
        // Processes each byte most significant bit first. The register shifts left and is XORed
        // with the polynomial when its bit 15 differs from the input bit. Bits above 15 may build
        // up in the int, but they are never tested and the mask after the loop cuts them off. An
        // empty array leaves 0x2018, which is returned as '1820'.
        for (int index = 0; index < bytes.length; index++) {
            byte b = bytes[index];
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                // 如果两个值不一样，则异或多项式
                if (c15 ^ bit)
                    crc ^= polynomial;

            }
        }
        crc &= 0xffff;
        // crc 值
        String hexValue = bytesToHex(intToBytes(crc, 2));
        // 高低位互换
        return hexValue.substring(2, 4) + hexValue.substring(0, 2);
    }

    // int转换为byte数组
    public static byte[] intToBytes(int value, int len) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            // Writes big-endian, keeping only the low len bytes: intToBytes(0x1234, 2) gives
            // {0x12, 0x34}, and with len 1 it gives {0x34}.
            b[len - i - 1] = (byte) ((value >> 8 * i) & 0xff);
        }
        return b;
    }


    /**
     * 将字节数组转换成CRC校验码
     */
    public static byte[] crc16Bytes(byte[] bytes) {
        // CRC寄存器初始值
        int crc = 0x2018;
        // 多项式校验值
        int polynomial = 0x1021;
        // Same register update as crc16Hex. The swapped hex is turned back into two bytes, low
        // byte first, so a CRC of 0x1234 gives {0x34, 0x12}.
        for (int index = 0; index < bytes.length; index++) {
            byte b = bytes[index];
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                // 如果两个值不一样，则异或多项式
                if (c15 ^ bit)
                    crc ^= polynomial;

            }
        }
        crc &= 0xffff;
        // crc 值
        String hexValue = bytesToHex(intToBytes(crc, 2));
        // 高低位互换
        String crc_hex = hexValue.substring(2, 4) + hexValue.substring(0, 2);
        return hexToBytes(crc_hex);
    }


    /**
     * 读取文件的16进制数据，并转换为字符串
     *
     * @return 文件数据的16进制数格式
     */
    public static String readFileHex(String filePath) {
        String fileHex = "";
        File file = new File(filePath);
        try {
            int temp = 0;
            System.out.println("以字节为单位读取文件内容，一次读一个字节：");
            InputStream is = new FileInputStream(file);
            int count = 1;
            // Reads one byte per call. Each byte adds to byteCount and hexLog, both static and
            // never reset here, so they keep growing across calls. The returned string is
            // lowercase and gets 'XX' after every eighth byte, while hexLog has no separators. On
            // IOException, '' is returned.
            while ((temp = is.read()) != -1) {
                // 统计文件字节的个数
                byteCount++;

                if (Integer.toHexString(temp).length() == 1) {
                    fileHex += "0" + Integer.toHexString(temp);
                    hexLog += "0" + Integer.toHexString(temp);
                } else {
                    fileHex += Integer.toHexString(temp);
                    hexLog += Integer.toHexString(temp);
                }
                if (count % 8 == 0) {
                    fileHex += "XX";
                }
                count++;

            }
            is.close();
            return fileHex;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取文件的16进制数据，并转换为字节
     *
     * @return 文件数据的字节数组
     */
    public static byte[] readFileBytes(String filePath) {
        String fileHex = "";
        File file = new File(filePath);
        try {
            int temp = 0;
            System.out.println("以字节为单位读取文件内容，一次读一个字节：");
            InputStream is = new FileInputStream(file);
            // Builds lowercase hex and converts it back with hexToBytes, so an empty file returns
            // null, as does an IOException.
            while ((temp = is.read()) != -1) {
                if (Integer.toHexString(temp).length() == 1)
                    fileHex += "0" + Integer.toHexString(temp);
                else
                    fileHex += Integer.toHexString(temp);
            }
            is.close();
            return hexToBytes(fileHex);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    // 16进制数值转换为字符串
    public static String hexToString(String hexString) {
        byte[] bytes = hexToBytes(hexString);
        String string = "";
        // Each decoded byte becomes one char of the result.
        for (int i = 0; i < bytes.length; i++) {
            string += (char) bytes[i];
        }
        return string;
    }

    // 字符串转换为16进制字符串
    public static String stringToHex(String string) {
        String hexString = "";
        // Each char's code is written in hex without padding, so 'AB' gives '4142'.
        for (int i = 0; i < string.length(); i++) {
            hexString += Integer.toHexString(string.charAt(i));
        }
        return hexString;
    }

    // 返回空字符串
    public static String empty() {
        return "";
    }

    // key异或 指令的

    public static String xorWithKey(String key, String dataField) {
        // Takes the CRC of the key followed by the data and XORs it bytewise with the key. It then
        // adds one to the first byte, or, when that byte is 0xFF, sets it to 0 and adds one to the
        // second: {0xFF, 0x10} becomes {0x00, 0x11}. The key needs at least two bytes, since one
        // key byte is used per CRC byte.
        byte[] crc16 = crc16Bytes(hexToBytes(key + dataField));
        for (int i = 0; i < crc16.length; i++) {
            crc16[i] ^= hexToBytes(key)[i];
        }
        // 如果第一位是0xff，则向下一位进位
        if (crc16[0] == ((byte) 0xff)) {
            crc16[0] = (byte) 0x00;
            crc16[1] += (byte) 1;
        } else {
            crc16[0] += (byte) 1;
        }

        return bytesToHex(crc16);
    }

    /**
     * 首字节减一后与55AAAA55异或
     *
     * @param crc
     * @return
     */
    public static String maskBytesHex(byte[] crc) {
        // Changes the passed array in place; the mask has four bytes, so crc can be at most four
        // bytes long.
        crc[0] -= (byte) 1;
        for (int i = 0; i < crc.length; i++) {
            crc[i] ^= hexToBytes("55AAAA55")[i];
        }
        return bytesToHex(crc);
    }

    // 二次和校验计算
    public static String checksumHex(String hexString) {
        // Returns '91' for null or empty input and when all bytes sum to zero.
        byte[] data = hexToBytes(hexString);
        if (data == null) {
            return "91";
        }
        int intVal = 0;
        for (int i = 0; i < data.length; i++) {
            intVal += unsignedByte(data[i]);
        }
        if (intVal == 0) {
            return "91";
        } else {
            String doc = "ffffff00";
            String temp = Integer.toHexString(intVal);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            // 取末尾两位
            temp = temp.substring(temp.length() - 2, temp.length());
            // Takes the low byte of the sum and returns its two's complement as two lowercase hex
            // digits: bytes 01 02 sum to 3, and ~3 + 1 is fffffffd, giving 'fd'. A low byte of 00
            // negates to 0, printed as '0', which the branch below turns into '00'.
            String temp2 = Integer.toHexString(~Integer.valueOf(temp, 16) + 1);
            if (temp2.equals("0")) {
                temp2 = doc.substring(doc.length() - 2, doc.length());
            } else {
                // 取末尾两位
                temp2 = temp2.substring(temp2.length() - 2, temp2.length());
            }
            return temp2;
        }
    }

    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }


    /**
     * 构建标准帧数据
     *
     * @param frameFlag 帧的标志字段
     * @param frameData 帧的数据字段
     * @param frameNum 帧的序号
     * @return 帧数据字节数组
     */
    public static byte[] buildFrame(String frameFlag, String frameData, int frameNum) {
        // 帧序号
        String sequenceNum = Integer.toHexString(frameNum) + "";
        // Frame numbers below 16 are padded to two digits; 255 gives 'ff', and larger values give
        // more than two digits.
        if (sequenceNum.length() <= 1) {
            sequenceNum = "0" + sequenceNum;
        }
        // data is a 2-byte nonce, then frameData, then the 2-byte tag from xorWithKey; the
        // checksum covers all of it.
        String 	data=wrapWithNonce(frameData);
        // 和校验CS
        String cs = checksumHex(data);
        // 帧内内容的长度
        int frameContentLength = hexToBytes(sequenceNum + frameFlag + data + cs).length + 1;

        String frameHeader = "19";
        String frameContentLengthHex = Integer.toHexString(frameContentLength);
        if (frameContentLengthHex.length() <= 1) {
            frameContentLengthHex = "0" + frameContentLengthHex;
        }
        // The flag comes before the sequence number here, while the length above joins them in the
        // other order; only their byte count matters there.
        String allFrameData = frameHeader + frameContentLengthHex + frameFlag + sequenceNum + data + cs;
        return hexToBytes(allFrameData);
    }

    /**
     * 在数据域前加随机数，尾部加校验
     *
     */
    public static String wrapWithNonce(String dataField) {
        String rand = makeNonce(2);
        return rand + dataField + xorWithKey(rand, dataField);
    }

    /**
     * 返回指定字节长度的随机数十六进制串
     */
    public static String makeNonce(int len) {
        byte[] array = new byte[len];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < array.length; i++) {
            // nextInt(255) + 1 yields 1 to 255, so no nonce byte is ever zero.
            array[i] = (byte) (random.nextInt(255) + 1);
        }
        return bytesToHex(array);
    }

    // 随机数与小端时间戳异或后拼接
    public static String generateToken() {
        byte[] nonce = hexToBytes(makeNonce(4));
        long timeStamp = System.currentTimeMillis();

        // 转换成秒
        timeStamp /= 1000;

        // The seconds count is cut to int and printed as hex. The four substrings take its bytes,
        // and joining them as d c b a puts the low byte first.
        String timeStampHex = Integer.toHexString((int)timeStamp);

        String a = timeStampHex.substring(0, 2);
        String b = timeStampHex.substring(2, 4);
        String c = timeStampHex.substring(4, 6);
        String d = timeStampHex.substring(6, 8);
        byte[] timeStampByte = hexToBytes(d + c + b + a);

        // Each little-endian time byte is XORed with the nonce byte at the same position. The
        // token is the 4 nonce bytes followed by the 4 masked bytes, 16 hex digits in all.
        for (int i = 0; i < timeStampByte.length; i++) {
            timeStampByte[i] = (byte) (nonce[i]^timeStampByte[i]);
        }
        Log.d("daleita", "当前的时间搓"+ bytesToHex(nonce)+bytesToHex(timeStampByte));

        return bytesToHex(nonce) + bytesToHex(timeStampByte);

    }

    /**
     * 在尾部构建crc16
     */
    public static String sealWithCrc(String dataField) {
        // 生成一个8字节的盐
        String rand8 = makeNonce(8);
        // The result holds the nonce and the CRC over nonce plus data, but not the data itself: 8
        // + 2 bytes, 20 hex digits.
        return rand8 + crc16Hex(hexToBytes(rand8 + dataField));
    }


    // 设置用户信息
    public static String buildUserInfo() {
        // 盐
        String randomSalt = makeNonce(8);
        // Fixed context code, XORed byte by byte with the 8-byte salt.
        byte[] contextCode = hexToBytes("010203060405060F");
        for (int i = 0; i < contextCode.length; i++) {
            contextCode[i] ^= hexToBytes(randomSalt)[i];
        }
        // context_hex
        String contextCodeHex = bytesToHex(contextCode);

        long timeStamp = System.currentTimeMillis();

        // 转换成秒
        timeStamp /= 1000;

        String timeStampHex = Integer.toHexString((int)timeStamp);

        String a = timeStampHex.substring(0, 2);
        String b = timeStampHex.substring(2, 4);
        String c = timeStampHex.substring(4, 6);
        String d = timeStampHex.substring(6, 8);
        Log.d("daleita", "当前的时间搓"+timeStampHex);

        byte[] timeStampByte = hexToBytes(d + c + b + a);
        String lowTime=d + c + b + a;
        Log.d("daleita", "用户信息"+contextCodeHex+"___和时间是"+lowTime);
        // Two 2-byte CRCs give 4 bytes, which mask the 4 little-endian time bytes.
        String combinedHex = crc16Hex(hexToBytes(randomSalt))
                + crc16Hex(hexToBytes(contextCodeHex));

        byte[] combined = hexToBytes(combinedHex);
        for (int i = 0; i < timeStampByte.length; i++) {
            timeStampByte[i] ^= combined[i];
        }

        String timeStampHexCombine = bytesToHex(timeStampByte);

        String combined3Hex = "e8030000";
        // 取固定上下文码的末尾4字节
        byte[] randomByte = hexToBytes("010203060405060F".substring("010203060405060F".length()-8,"010203060405060F".length() ));
        byte[] combined3 = hexToBytes(combined3Hex);
        for (int i = 0; i < combined3.length; i++) {
            combined3[i] = (byte) (randomByte[i] ^ combined3[i]);
        }
        String combined3HexCombine = bytesToHex(combined3);

        // Output layout is salt 8 bytes, masked context 8, masked time 4, constant 4 and masked
        // constant 4: 28 bytes or 56 hex digits in all.
        return randomSalt + contextCodeHex  + timeStampHexCombine + "01010101" + combined3HexCombine;
    }

    public static Object[] splitBytes(byte[] bytes, int sp) {
        // Chunk count, rounded up: 10 bytes with sp 4 give 3 chunks of 4, 4 and 2 bytes, each
        // returned as a byte[] in the Object array. An empty input gives an empty array.
        int mod = (bytes.length % sp == 0) ? bytes.length / sp : (bytes.length
                / sp + 1);
        List<List<Byte>> copy = new ArrayList<List<Byte>>();
        for (int i = 0; i < mod; i++) {
            List<Byte> list = new ArrayList<Byte>();
            int start = i * sp;
            for (int j = 0; j < sp; j++, start++) {
                if (start >= bytes.length)
                    break;
                list.add(bytes[start]);
            }
            copy.add(list);
        }
        Object[] objArr = new Object[copy.size()];
        for (int i = 0; i < copy.size(); i++) {
            List<Byte> list = copy.get(i);
            byte[] bt = new byte[list.size()];
            for (int j = 0; j < list.size(); j++) {
                bt[j] = list.get(j);
            }
            objArr[i] = bt;
        }
        return objArr;
    }

}
