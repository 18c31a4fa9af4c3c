/*
 * Simulates an NFC reader whose card state is static and shared by every instance. putCard sets or
 * removes the card, and each instance must call initSerial before it can select or use it. M1
 * block calls need a successful M1_AUTHENTICATE on the same sector first. Wallet changes go into a
 * transfer buffer through M1_WRITE_WALLET or M1_RESTORE, and M1_TRANSFER then stores that buffer.
 */
package com.telpo.nfc;

import com.common.apiutil.nfc.CardTypeEnum;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for the NFC reader of the device's service package com.common.service. It simulates
 * the card in the field: an M1 card's 64 blocks of 16 bytes in 16 sectors (keys A and B of six
 * 0xFF bytes, value blocks for wallets), or a CPU card that answers APDUs.
 */
public class NfcUtil {

    private static final int KEYA = 0;
    private static final int KEYB = 1;
    private static final int ADD = 1;
    private static final int SUB = 2;
    private static final int FIRMWARE_VERSION = 0x0102;

    private static CardTypeEnum cardType;
    private static byte[] cardUid;
    private static byte[][] blocks;
    private static byte[][][] keys;
    private static boolean[] wallets;

    private boolean open;
    private int authenticatedSector = -1;
    private Long transferBuffer;

    /**
     * Puts a card of the given type and UID into the field, with fresh memory; a null type takes
     * the card away.
     */
    public static void putCard(CardTypeEnum type, byte[] uid) {
        cardType = type;
        cardUid = uid;
        blocks = new byte[64][16];
        keys = new byte[16][2][6];
        for (byte[][] sectorKeys : keys) {
            Arrays.fill(sectorKeys[KEYA], (byte) 0xFF);
            Arrays.fill(sectorKeys[KEYB], (byte) 0xFF);
        }
        wallets = new boolean[64];
    }

    public void setLogShow(boolean logShow) {
    }

    public void initSerial() {
        open = true;
    }

    /**
     * The port and baud rate are ignored; the call only marks this instance open.
     */
    public void initSerial(String uart, int baudrate) {
        open = true;
    }

    public void destroySerial() {
        open = false;
        authenticatedSector = -1;
    }

    public int checkVersion() {
        return FIRMWARE_VERSION;
    }

    public SelectCardReturn selectCard() {
        if (!open || cardType == null) {
            return null;
        }
        return new SelectCardReturn(cardType, cardUid.clone());
    }

    public void selectCard(INfcReceiveCallback callback) {
        SelectCardReturn card = selectCard();
        if (card != null) {
            callback.onReceive(card);
        }
    }

    public SelectCardReturn selectCardUID() {
        return selectCard();
    }

    public byte[] selectCardSuperSim() {
        return open && cardType == CardTypeEnum.CPU ? cardUid.clone() : null;
    }

    /**
     * Answers a command APDU (CLA INS P1 P2 [Lc data]) with its data field and the status word
     * 90 00.
     */
    public byte[] sendAPDU(byte[] cmd, int timeout) {
        if (!open || cardType != CardTypeEnum.CPU || cmd == null || cmd.length < 4) {
            return null;
        }
        int length = cmd.length > 5 ? Math.min(cmd[4] & 0xFF, cmd.length - 5) : 0;
        return merge(Arrays.copyOfRange(cmd, 5, 5 + length), new byte[]{(byte) 0x90, 0x00});
    }

    public boolean M1_AUTHENTICATE(int block, int keyType, byte[] key) throws WrongParamException {
        checkBlock(block);
        if ((keyType != KEYA && keyType != KEYB) || key == null || key.length != 6) {
            throw new WrongParamException();
        }
        if (!m1Present() || !Arrays.equals(keys[block / 4][keyType], key)) {
            authenticatedSector = -1;
            return false;
        }
        authenticatedSector = block / 4;
        return true;
    }

    public boolean M1_WRITE_BLOCK(int block, byte[] data) throws WrongParamException {
        checkBlock(block);
        if (data == null || data.length != 16) {
            throw new WrongParamException();
        }
        if (!authenticated(block)) {
            return false;
        }
        // Unlike a real M1 card, writing a sector trailer here (block 3, 7 and so on up to 63)
        // leaves unchanged the keys that M1_AUTHENTICATE checks, and the trailer reads back
        // exactly as written, key A included.
        blocks[block] = data.clone();
        return true;
    }

    public byte[] M1_READ_BLOCK(int block) throws WrongParamException {
        checkBlock(block);
        return authenticated(block) ? blocks[block].clone() : null;
    }

    public boolean M1_INIT_WALLET(int block, int money) throws WrongParamException {
        checkBlock(block);
        if (!authenticated(block)) {
            return false;
        }
        storeValue(block, money);
        return true;
    }

    public Long M1_READ_WALLET(int block) throws WrongParamException, NotInitWalletException, ReadWalletMoneyWrongException {
        checkBlock(block);
        if (!authenticated(block)) {
            return null;
        }
        if (!wallets[block]) {
            throw new NotInitWalletException();
        }
        Long value = valueOf(block);
        if (value == null) {
            throw new ReadWalletMoneyWrongException();
        }
        return value;
    }

    public boolean M1_WRITE_WALLET(int block, int dealType, int money) throws WrongParamException {
        checkBlock(block);
        if (dealType != ADD && dealType != SUB) {
            throw new WrongParamException();
        }
        Long value = authenticated(block) && wallets[block] ? valueOf(block) : null;
        if (value == null) {
            return false;
        }
        transferBuffer = dealType == ADD ? value + money : value - money;
        return true;
    }

    public boolean M1_TRANSFER(int block) throws WrongParamException {
        checkBlock(block);
        if (!authenticated(block) || transferBuffer == null) {
            return false;
        }
        storeValue(block, transferBuffer.intValue());
        return true;
    }

    public boolean M1_RESTORE(int block) throws WrongParamException {
        checkBlock(block);
        transferBuffer = authenticated(block) && wallets[block] ? valueOf(block) : null;
        return transferBuffer != null;
    }

    public boolean M1_CLOSE_CARD() {
        authenticatedSector = -1;
        transferBuffer = null;
        return true;
    }

    public byte[] toBytes(String string) {
        byte[] bytes = new byte[string.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(string.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public String toHexString(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    public byte[] merge(byte[] hand, byte[] tail) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(hand, 0, hand.length);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    private static void checkBlock(int block) throws WrongParamException {
        if (block < 0 || block > 63) {
            throw new WrongParamException();
        }
    }

    private boolean m1Present() {
        return open && cardType == CardTypeEnum.M1;
    }

    private boolean authenticated(int block) {
        return m1Present() && authenticatedSector == block / 4;
    }

    /**
     * Writes a value block: the value, its inverse and the value again (little-endian), then the
     * block address, its inverse, the address and its inverse.
     */
    private static void storeValue(int block, int money) {
        byte[] data = new byte[16];
        for (int i = 0; i < 4; i++) {
            byte b = (byte) (money >> (8 * i));
            data[i] = b;
            data[4 + i] = (byte) ~b;
            data[8 + i] = b;
        }
        data[12] = (byte) block;
        data[13] = (byte) ~block;
        data[14] = (byte) block;
        data[15] = (byte) ~block;
        blocks[block] = data;
        wallets[block] = true;
    }

    /**
     * The value of a value block, or null when the block does not hold a valid one.
     */
    private static Long valueOf(int block) {
        byte[] data = blocks[block];
        for (int i = 0; i < 4; i++) {
            if (data[i] != data[8 + i] || data[i] != (byte) ~data[4 + i]) {
                return null;
            }
        }
        if (data[12] != data[14] || data[13] != data[15] || data[12] != (byte) ~data[13]) {
            return null;
        }
        return (long) (data[0] & 0xFF | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | data[3] << 24);
    }
}
