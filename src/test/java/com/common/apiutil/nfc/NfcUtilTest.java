/*
 * Drives the library's NfcUtil against the reader in the service package. Before each test, that
 * package is installed as a system package and an M1 card with UID 12 34 56 78 is put in the
 * field. The tests cover select by return value and by callback, refusal of a service package
 * without the system flag, and the null results for no card or a closed port. They also cover APDU
 * exchange with a CPU card, M1 sector authentication, wallet value blocks, and the mapping of
 * reader exceptions onto the library's own exception types.
 */
package com.common.apiutil.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.common.CommonConstants.PasswordType;
import com.common.CommonConstants.WalletOperate;
import com.common.apiutil.nfc.exception.NotInitWalletException;
import com.common.apiutil.nfc.exception.ReadWalletMoneyWrongException;
import com.common.apiutil.nfc.exception.WrongParamException;
import com.common.host.DeviceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NfcUtilTest {

    private static final byte[] UID = {0x12, 0x34, 0x56, 0x78};
    /**
     * Six 0xFF bytes, the key each sector starts with whenever a card is put in the field.
     */
    private static final byte[] KEY = {-1, -1, -1, -1, -1, -1};

    private NfcUtil nfc;

    @Before
    public void setUp() {
        DeviceHost.installServicePackage();
        com.telpo.nfc.NfcUtil.putCard(CardTypeEnum.M1, UID);
        nfc = new NfcUtil(RuntimeEnvironment.getApplication());
        // The port is opened here so each test starts with a reader ready to select.
        nfc.initSerial();
    }

    @Test
    public void selectsCardDirectlyAndThroughCallback() {
        SelectCardReturn card = nfc.selectCard();
        assertEquals(CardTypeEnum.M1, card.getCardType());
        assertArrayEquals(UID, card.getCardNum());

        List<SelectCardReturn> received = new ArrayList<>();
        // The list's add method serves as the callback. The assertion right after expects the card
        // to be delivered before selectCard returns.
        nfc.selectCard(received::add);
        assertEquals(CardTypeEnum.M1, received.get(0).getCardType());
        assertArrayEquals(UID, received.get(0).getCardNum());
    }

    @Test
    public void appUnderServiceNameIsNotLoaded() {
        // Clears FLAG_SYSTEM on the installed package, leaving it present but no longer a system
        // package.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.common.service").applicationInfo.flags &= ~ApplicationInfo.FLAG_SYSTEM;
        // A new instance, made after the flag change, with the card still in the field. The null
        // result means the package's reader was not used.
        NfcUtil untrusted = new NfcUtil(RuntimeEnvironment.getApplication());
        untrusted.initSerial();
        assertNull(untrusted.selectCard());
    }

    @Test
    public void noCardOrClosedReaderGivesNull() {
        // A null type removes the card. Putting the card back below also gives it fresh memory.
        com.telpo.nfc.NfcUtil.putCard(null, null);
        assertNull(nfc.selectCard());
        assertNull(nfc.selectCardUID());

        com.telpo.nfc.NfcUtil.putCard(CardTypeEnum.M1, UID);
        // Closing the port makes select fail even with a card present; the two-argument initSerial
        // opens it again.
        nfc.destroySerial();
        assertNull(nfc.selectCard());
        nfc.initSerial("/dev/ttyS1", 115200);
        assertEquals(CardTypeEnum.M1, nfc.selectCard().getCardType());
    }

    @Test
    public void cpuCardAnswersApdu() {
        com.telpo.nfc.NfcUtil.putCard(CardTypeEnum.CPU, UID);
        assertEquals(CardTypeEnum.CPU, nfc.selectCardUID().getCardType());
        assertArrayEquals(UID, nfc.selectCardSuperSim());
        // A SELECT command with Lc 02 and data 3F 00. The expected reply is those two data bytes
        // followed by the status word 90 00.
        byte[] select = {0x00, (byte) 0xA4, 0x04, 0x00, 0x02, 0x3F, 0x00};
        assertArrayEquals(new byte[]{0x3F, 0x00, (byte) 0x90, 0x00}, nfc.sendAPDU(select, 1000));
    }

    @Test
    public void m1BlockNeedsItsSectorAuthenticated() throws WrongParamException {
        byte[] data = nfc.toBytes("00112233445566778899AABBCCDDEEFF");
        assertFalse(nfc.M1_WRITE_BLOCK(5, data));
        // Six zero bytes do not match key B, so authentication fails.
        assertFalse(nfc.M1_AUTHENTICATE(5, PasswordType.KEYB, new byte[6]));

        assertTrue(nfc.M1_AUTHENTICATE(5, PasswordType.KEYA, KEY));
        // Block 5 lies in sector 1 (blocks 4 to 7), which the authentication covers. Block 8
        // starts sector 2, hence the null read below.
        assertTrue(nfc.M1_WRITE_BLOCK(5, data));
        assertArrayEquals(data, nfc.M1_READ_BLOCK(5));
        assertNull(nfc.M1_READ_BLOCK(8));

        // Closing the card drops the authentication, so the same block reads null again.
        assertTrue(nfc.M1_CLOSE_CARD());
        assertNull(nfc.M1_READ_BLOCK(5));
    }

    @Test
    public void walletAddsTransfersAndRestores() throws Exception {
        assertTrue(nfc.M1_AUTHENTICATE(9, PasswordType.KEYA, KEY));
        assertTrue(nfc.M1_INIT_WALLET(9, 100));
        // ADD only stages 100 + 50 = 150. The block still reads 100 until M1_TRANSFER writes the
        // staged value.
        assertTrue(nfc.M1_WRITE_WALLET(9, WalletOperate.ADD, 50));
        assertEquals(Long.valueOf(100), nfc.M1_READ_WALLET(9));
        assertTrue(nfc.M1_TRANSFER(9));
        assertEquals(Long.valueOf(150), nfc.M1_READ_WALLET(9));

        assertTrue(nfc.M1_RESTORE(9));
        // Restore loads block 9's value of 150 back into staging. Transfer then stores it in block
        // 10, which is in the same sector 2 (blocks 8 to 11).
        assertTrue(nfc.M1_TRANSFER(10));
        assertEquals(Long.valueOf(150), nfc.M1_READ_WALLET(10));
    }

    @Test
    public void readerExceptionsArriveAsLibraryTypes() throws WrongParamException {
        // Block 64 is past the last block, 63.
        assertThrows(WrongParamException.class, () -> nfc.M1_AUTHENTICATE(64, PasswordType.KEYA, KEY));
        // 3 matches neither wallet operation. The exception comes even though no sector is
        // authenticated yet, so the parameter check runs first.
        assertThrows(WrongParamException.class, () -> nfc.M1_WRITE_WALLET(9, 3, 1));

        assertTrue(nfc.M1_AUTHENTICATE(9, PasswordType.KEYA, KEY));
        // The sector is authenticated, but block 9 was never set up as a wallet.
        assertThrows(NotInitWalletException.class, () -> nfc.M1_READ_WALLET(9));
        assertTrue(nfc.M1_INIT_WALLET(9, 100));
        // Sixteen zero bytes overwrite the value block, and they no longer form a valid one.
        assertTrue(nfc.M1_WRITE_BLOCK(9, new byte[16]));
        assertThrows(ReadWalletMoneyWrongException.class, () -> nfc.M1_READ_WALLET(9));
    }

    @Test
    public void conversions() {
        // Lower-case hex is accepted. toHexString writes upper case, with two digits per byte.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, nfc.toBytes("0aff"));
        assertEquals("0AFF", nfc.toHexString(new byte[]{0x0A, (byte) 0xFF}));
        assertArrayEquals(new byte[]{1, 2, 3}, nfc.merge(new byte[]{1}, new byte[]{2, 3}));
        assertEquals(0x0102, nfc.checkVersion());
    }
}
