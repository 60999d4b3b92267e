/*
 * Holds RSA constants: cipher transformation, algorithm name, segment separator bytes and sizes
 * for 1024-bit keys.
 */
package cn.drasanix.yzy.utils;

public class RSAUtils {
    public static final String TRANSFORMATION = "RSA/None/PKCS1Padding";// RSA加密算法，PKCS1Padding为填充方式
    public static final String RSA = "RSA";// RSA加密算法
    public static final byte[] DEFAULT_SPLIT = "#PART#".getBytes();//当要加密的内容超过bufferSize，则采用分段加密

    /**
     * 1024 / 8 = 128 bytes of modulus, minus 11 bytes of PKCS#1 padding, gives 117 bytes per
     * block.
     */
    public static final int DEFAULT_BUFFERSIZE = (1024 / 8) - 11;// 当前秘钥支持加密的最大字节数

    public static final int DEFAULT_KEY_SIZE = 1024;//默认的密钥大小
}
